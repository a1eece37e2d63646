/*
 * Proto3 login request carrying a uid and a token, with the Wire adapter that sizes, writes, reads
 * and redacts it. An empty string in either field is left off the wire and decodes back as "".
 * Tags the adapter does not know are kept as unknownFields and written after the known ones. The
 * message is immutable: copy derives variants, and the adapter is the object the Message base uses
 * for encoding.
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
 * Registers the account's uid and token with the WuKong IM server.
 */
public class PbWkLoginReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val token: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkLoginReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This builder always throws; create instances with the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality covers unknownFields, uid and token, so two requests with the same uid and token but
   * different unknown tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkLoginReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (token != other.token) return false
    return true
  }

  /**
   * The hash is cached in the base class's field, with 0 meaning not computed; the fields are
   * folded in declaration order as result * 37 + hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + token.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """token=${sanitize(token)}"""
    return result.joinToString(prefix = "PbWkLoginReq{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep their current values, e.g. copy(token = "t2") keeps uid and
   * unknownFields.
   */
  public fun copy(
    uid: String = this.uid,
    token: String = this.token,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkLoginReq = PbWkLoginReq(uid, token, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkLoginReq> = object : ProtoAdapter<PbWkLoginReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkLoginReq::class, 
      "type.googleapis.com/pb.PbWkLoginReq", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      // For uid "u1" and an empty token the size is 4: one tag byte, one length byte and two UTF-8
      // bytes, with nothing added for the token.
      override fun encodedSize(`value`: PbWkLoginReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.token)
        return size
      }

      // Tag 1 is written before tag 2, then the preserved unknown bytes; the emptiness checks are
      // the same as in encodedSize.
      override fun encode(writer: ProtoWriter, `value`: PbWkLoginReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse order, since this writer fills from the end.
      override fun encode(writer: ReverseProtoWriter, `value`: PbWkLoginReq) {
        writer.writeBytes(value.unknownFields)
        if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      // Both locals start empty, so a frame missing a tag yields "" for that field; when a tag
      // appears twice, the later value replaces the earlier one.
      override fun decode(reader: ProtoReader): PbWkLoginReq {
        var uid: String = ""
        var token: String = ""
        // Tags other than 1 and 2 are read by readUnknownField and collected into the returned
        // bytes, which the new message keeps.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkLoginReq(
          uid = uid,
          token = token,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; the token is not redacted.
      override fun redact(`value`: PbWkLoginReq): PbWkLoginReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
