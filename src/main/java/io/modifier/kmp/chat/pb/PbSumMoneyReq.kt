/*
 * Holds a request message with a single string uid, and its companion ProtoAdapter sizes, encodes,
 * decodes and redacts it in proto3 form. Field 1 is written only when uid is not empty, so an
 * empty uid and a missing field decode to the same message. Tags the adapter does not know are
 * kept as raw bytes in unknownFields and written back with the known field. encodedSize and both
 * encode methods must apply the same skip rule so that the predicted size matches the bytes
 * written.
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

class PbSumMoneyReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbSumMoneyReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws instead of returning a builder, so instances are only made through the
   * constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbSumMoneyReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
    // message whose hash really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    return result.joinToString(prefix = "PbSumMoneyReq{", separator = ", ", postfix = "}")
  }

  fun copy(uid: String = this.uid, unknownFields: ByteString = this.unknownFields): PbSumMoneyReq =
      PbSumMoneyReq(uid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbSumMoneyReq> = object : ProtoAdapter<PbSumMoneyReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbSumMoneyReq::class, 
      "type.googleapis.com/pb.PbSumMoneyReq", 
      Syntax.PROTO_3, 
      null, 
      "order.proto"
    ) {
      override fun encodedSize(value: PbSumMoneyReq): Int {
        var size = value.unknownFields.size
        // For uid "ab" this adds 1 tag byte, 1 length byte and 2 data bytes, giving 4.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbSumMoneyReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbSumMoneyReq) {
        // The reverse writer fills its buffer from the end, so writing unknownFields first here
        // places them after field 1, which is the same layout the forward encode produces.
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbSumMoneyReq {
        var uid: String = ""
        // forEachTag returns the bytes of every unrecognised tag, and these become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs more than once, the last value read wins.
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbSumMoneyReq(
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // Keeps uid as it is and only drops the unknown fields.
      override fun redact(value: PbSumMoneyReq): PbSumMoneyReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
