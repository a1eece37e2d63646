/*
 * Defines a proto3 heart response holding two string ids, a creation time in milliseconds and an
 * optional nested user record, along with the ADAPTER that encodes and decodes it. ADAPTER hands
 * field 4 to PbUserInfoResp.ADAPTER for sizing, writing, reading and redaction. Unknown tags
 * survive a decode-encode round trip through unknownFields, which equals, hashCode and copy also
 * take into account.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Tags run from 1 to 4 in declaration order. uid, heartUid and createMs are skipped on the wire
 * when they hold their defaults, and user is skipped when it is null.
 */
class PbHeartResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val heartUid: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val createMs: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "io.modifier.kmp.chat.pb.PbUserInfoResp#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val user: PbUserInfoResp? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHeartResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHeartResp) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (heartUid != other.heartUid) return false
    if (createMs != other.createMs) return false
    if (user != other.user) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A null
   * user contributes 0, and each step multiplies the running total by 37 before adding the next
   * field.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + heartUid.hashCode()
      result = result * 37 + createMs.hashCode()
      result = result * 37 + (user?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Strings pass through sanitize, and user is listed only when it is set.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """heartUid=${sanitize(heartUid)}"""
    result += """createMs=$createMs"""
    if (user != null) result += """user=$user"""
    return result.joinToString(prefix = "PbHeartResp{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps its current value, so copy(createMs = 0L) changes only the
   * timestamp and keeps the same user reference.
   */
  fun copy(
    uid: String = this.uid,
    heartUid: String = this.heartUid,
    createMs: Long = this.createMs,
    user: PbUserInfoResp? = this.user,
    unknownFields: ByteString = this.unknownFields,
  ): PbHeartResp = PbHeartResp(uid, heartUid, createMs, user, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbHeartResp> = object : ProtoAdapter<PbHeartResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHeartResp::class, 
      "type.googleapis.com/pb.PbHeartResp", 
      Syntax.PROTO_3, 
      null, 
      "heart.proto"
    ) {
      // Worked example: createMs 1 adds one tag byte and a one-byte varint, 2 in all. A negative
      // createMs takes a ten-byte varint, because INT64 does not zigzag-encode. This sum has to
      // match both encode methods.
      override fun encodedSize(value: PbHeartResp): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.heartUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.heartUid)
        if (value.createMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3,
            value.createMs)
        if (value.user != null) size += PbUserInfoResp.ADAPTER.encodedSizeWithTag(4, value.user)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbHeartResp) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.heartUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.heartUid)
        if (value.createMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.createMs)
        if (value.user != null) PbUserInfoResp.ADAPTER.encodeWithTag(writer, 4, value.user)
        writer.writeBytes(value.unknownFields)
      }

      // Tags are written highest first because the reverse writer prepends. This gives the same
      // order as the forward encode: tags 1 to 4, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: PbHeartResp) {
        writer.writeBytes(value.unknownFields)
        if (value.user != null) PbUserInfoResp.ADAPTER.encodeWithTag(writer, 4, value.user)
        if (value.createMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.createMs)
        if (value.heartUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.heartUid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      // user starts null and becomes non-null only if tag 4 appears. The other fields keep their
      // defaults when absent, and a repeated tag keeps the last value read.
      override fun decode(reader: ProtoReader): PbHeartResp {
        var uid: String = ""
        var heartUid: String = ""
        var createMs: Long = 0L
        var user: PbUserInfoResp? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> heartUid = ProtoAdapter.STRING.decode(reader)
            3 -> createMs = ProtoAdapter.INT64.decode(reader)
            4 -> user = PbUserInfoResp.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHeartResp(
          uid = uid,
          heartUid = heartUid,
          createMs = createMs,
          user = user,
          unknownFields = unknownFields
        )
      }

      // Unlike the request, redaction here also passes the nested user through its own adapter's
      // redact, and a null user stays null. Both ids and createMs are left unchanged.
      override fun redact(value: PbHeartResp): PbHeartResp = value.copy(
        user = value.user?.let(PbUserInfoResp.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
