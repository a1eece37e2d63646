/*
 * Models a login reply as an immutable protobuf message holding an optional user record, two token
 * strings and any unrecognised bytes in unknownFields. The companion ADAPTER does all the wire
 * work. encodedSize and both encoders write only the fields that differ from their defaults,
 * decode rebuilds an instance from a reader, and redact clears the unknown bytes and hands u to
 * the user adapter. equals, hashCode and copy treat unknownFields like any other field, so bytes
 * kept from decode take part in comparison and survive a copy.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Result of a phone login: the user and the token pair of the new session.
 */
public class PbAuthLoginResp(
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbUserInfoResp#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val u: PbUserInfoResp? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val token: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val refreshToken: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbAuthLoginResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin code derives changed instances with copy, and the HIDDEN level keeps
   * this override out of reach of Kotlin callers.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields first and then each declared field, so two replies with the same user
   * and tokens but different unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbAuthLoginResp) return false
    if (unknownFields != other.unknownFields) return false
    if (u != other.u) return false
    if (token != other.token) return false
    if (refreshToken != other.refreshToken) return false
    return true
  }

  override fun hashCode(): Int {
    // 0 means the cached hash is not computed yet.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (u?.hashCode() ?: 0)
      result = result * 37 + token.hashCode()
      result = result * 37 + refreshToken.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Both tokens go through sanitize; u is left out when null.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (u != null) result += """u=$u"""
    result += """token=${sanitize(token)}"""
    result += """refreshToken=${sanitize(refreshToken)}"""
    return result.joinToString(prefix = "PbAuthLoginResp{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance with only the named fields replaced; unknownFields is carried over
   * unless a value is passed, which is how redact empties it.
   */
  public fun copy(
    u: PbUserInfoResp? = this.u,
    token: String = this.token,
    refreshToken: String = this.refreshToken,
    unknownFields: ByteString = this.unknownFields,
  ): PbAuthLoginResp = PbAuthLoginResp(u, token, refreshToken, unknownFields)

  public companion object {
    // ADAPTER is the single codec for this type, handed to the Message constructor above, and
    // JvmField exposes it to Java as a static field; its arguments give the nested encoding, the
    // type URL, proto3 syntax, no identity value and the source schema file.
    @JvmField
    public val ADAPTER: ProtoAdapter<PbAuthLoginResp> = object : ProtoAdapter<PbAuthLoginResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbAuthLoginResp::class, 
      "type.googleapis.com/pb.PbAuthLoginResp", 
      Syntax.PROTO_3, 
      null, 
      "auth.proto"
    ) {
      // Must skip exactly the fields that encode skips, since the forward writer uses this total
      // as the length prefix when the message is nested. Example: no user, a 20-character ASCII
      // token and an empty refreshToken give 1 key byte + 1 length byte + 20 = 22 bytes, plus
      // unknownFields.
      override fun encodedSize(`value`: PbAuthLoginResp): Int {
        var size = value.unknownFields.size
        if (value.u != null) size += PbUserInfoResp.ADAPTER.encodedSizeWithTag(1, value.u)
        if (value.token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.token)
        if (value.refreshToken != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.refreshToken)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbAuthLoginResp) {
        // A non-null u is written even when its own fields are all defaults, so it decodes back as
        // non-null instead of being lost.
        if (value.u != null) PbUserInfoResp.ADAPTER.encodeWithTag(writer, 1, value.u)
        if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token)
        if (value.refreshToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.refreshToken)
        // Unknown bytes are appended as one block after the known tags.
        writer.writeBytes(value.unknownFields)
      }

      // Tags are written 3, 2, 1, since this writer fills from the end.
      override fun encode(writer: ReverseProtoWriter, `value`: PbAuthLoginResp) {
        writer.writeBytes(value.unknownFields)
        if (value.refreshToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.refreshToken)
        if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token)
        if (value.u != null) PbUserInfoResp.ADAPTER.encodeWithTag(writer, 1, value.u)
      }

      // Missing tags keep the proto3 defaults, so an empty input decodes to a null user and empty
      // tokens, equal to PbAuthLoginResp().
      override fun decode(reader: ProtoReader): PbAuthLoginResp {
        var u: PbUserInfoResp? = null
        var token: String = ""
        var refreshToken: String = ""
        // A repeated tag 1 replaces the earlier user rather than merging into it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> u = PbUserInfoResp.ADAPTER.decode(reader)
            2 -> token = ProtoAdapter.STRING.decode(reader)
            3 -> refreshToken = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbAuthLoginResp(
          u = u,
          token = token,
          refreshToken = refreshToken,
          unknownFields = unknownFields
        )
      }

      // u goes through its own adapter's redact; the tokens are kept.
      override fun redact(`value`: PbAuthLoginResp): PbAuthLoginResp = value.copy(
        u = value.u?.let(PbUserInfoResp.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Version id that Java serialization reads for this class.
    private const val serialVersionUID: Long = 0L
  }
}
