/*
 * Models a proto3 request that carries two string ids, uid and otherUid, and converts it to and
 * from protobuf bytes through the companion ADAPTER. The adapter's encodedSize and both encode
 * methods must agree on which fields they emit. Each of them skips a field whose value is the
 * empty string, so an empty id and an absent id decode the same way. Bytes for tags the decoder
 * does not recognise are kept in unknownFields and written back out on encode. Those bytes also
 * count in equals and hashCode.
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
import kotlin.DeprecationLevel
import okio.ByteString

class PbUnBlackUserReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val otherUid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbUnBlackUserReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbUnBlackUserReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (otherUid != other.otherUid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose combined hash is exactly 0 recomputes it on every call. It starts from the
    // unknownFields hash and folds in each field as result * 37 plus that field's hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + otherUid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // unknownFields are left out of the text, so two messages that differ only in unknown bytes
    // print alike.
    result += """uid=${sanitize(uid)}"""
    result += """otherUid=${sanitize(otherUid)}"""
    return result.joinToString(prefix = "PbUnBlackUserReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    uid: String = this.uid,
    otherUid: String = this.otherUid,
    unknownFields: ByteString = this.unknownFields,
  ): PbUnBlackUserReq = PbUnBlackUserReq(uid, otherUid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbUnBlackUserReq> = object :
        ProtoAdapter<PbUnBlackUserReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbUnBlackUserReq::class, 
      "type.googleapis.com/pb.PbUnBlackUserReq", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      override fun encodedSize(`value`: PbUnBlackUserReq): Int {
        var size = value.unknownFields.size
        // Counts a field only when it is non-empty, the same condition both encode methods use, so
        // the size reported matches the bytes actually written.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.otherUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.otherUid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbUnBlackUserReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse: unknown
      // bytes, then tag 2, then tag 1. The result has the same byte order as the forward encoder,
      // which is tag 1, tag 2, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: PbUnBlackUserReq) {
        writer.writeBytes(value.unknownFields)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbUnBlackUserReq {
        var uid: String = ""
        var otherUid: String = ""
        // If a tag appears more than once, the later value overwrites the earlier one. Tags other
        // than 1 and 2 are read and collected into the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> otherUid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbUnBlackUserReq(
          uid = uid,
          otherUid = otherUid,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared here; uid and otherUid keep their values.
      override fun redact(`value`: PbUnBlackUserReq): PbUnBlackUserReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
