/*
 * Holds one uid string as a proto3 message and converts it to and from protobuf bytes with the
 * Wire runtime. The companion ADAPTER does sizing, encoding, decoding and redaction for Message.
 * It writes uid under tag 1 only when it is non-empty and keeps any other tags in unknownFields.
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
 * pb.PbWomanTaskCenterReq
 */
public class PbWomanTaskCenterReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWomanTaskCenterReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin callers; use the constructor or copy to make values.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(
      "Builders are deprecated and only available in a javaInterop build; " +
          "see https://square.github.io/wire/wire_compiler/#kotlin"
      )

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWomanTaskCenterReq) return false
    // Compares unknownFields before uid, so matching uid values alone do not make two messages
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base field, and 0 marks it as uncomputed, so a real hash of 0 is
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // uid passes through sanitize before it is joined into PbWomanTaskCenterReq{uid=...}.
    result += """uid=${sanitize(uid)}"""
    return result.joinToString(prefix = "PbWomanTaskCenterReq{", separator = ", ", postfix = "}")
  }

  public fun copy(uid: String = this.uid, unknownFields: ByteString = this.unknownFields): PbWomanTaskCenterReq =
      PbWomanTaskCenterReq(uid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWomanTaskCenterReq> = object : ProtoAdapter<PbWomanTaskCenterReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWomanTaskCenterReq::class, 
      "type.googleapis.com/pb.PbWomanTaskCenterReq", 
      Syntax.PROTO_3, 
      null, 
      "womanTaskCenter.proto"
    ) {
      override fun encodedSize(value: PbWomanTaskCenterReq): Int {
        // Uses the same empty test as encode so the length prefix matches the bytes. Example: a
        // 10-byte UTF-8 uid adds 1 tag byte, 1 length byte and the 10 bytes, 12 in all.
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbWomanTaskCenterReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbWomanTaskCenterReq) {
        // Writes the unknown bytes first because the reverse writer fills from the end, which
        // leaves them after tag 1 in the output.
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbWomanTaskCenterReq {
        // Left empty when tag 1 is missing, so an absent uid and an empty uid decode alike; a
        // repeated tag 1 keeps its last value.
        var uid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWomanTaskCenterReq(
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // Strips only unknownFields and keeps uid.
      override fun redact(`value`: PbWomanTaskCenterReq): PbWomanTaskCenterReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
