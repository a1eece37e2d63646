/*
 * Holds a single proto3 int32 count and converts it to and from protobuf bytes. Instances are
 * immutable: copy builds changed versions, and ADAPTER does all sizing, encoding, decoding and
 * redaction. Bytes for field numbers other than 1 met while decoding are kept in unknownFields.
 * They are written back after the known field and count in equals and hashCode.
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
import kotlin.DeprecationLevel
import okio.ByteString

class PbBlackUserCountResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val count: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbBlackUserCountResp, Nothing>(ADAPTER, unknownFields) {
  fun copy(count: Int = this.count, unknownFields: ByteString = this.unknownFields) = PbBlackUserCountResp(count,
      unknownFields)

  /**
   * Always throws AssertionError and is hidden from Kotlin callers, so changed values must go
   * through copy instead.
   */
  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbBlackUserCountResp) return false
    // Unknown bytes are compared first, so two messages with the same count but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (count != other.count) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed. A hash that
    // really works out to 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + count.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """count=$count"""
    return result.joinToString(prefix = "PbBlackUserCountResp{", separator = ", ", postfix = "}")
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbBlackUserCountResp> = object : ProtoAdapter<PbBlackUserCountResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBlackUserCountResp::class, 
      "type.googleapis.com/pb.PbBlackUserCountResp", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      override fun encodedSize(value: PbBlackUserCountResp): Int {
        var size = value.unknownFields.size
        // A count of 0 is the proto3 default and takes no bytes. Any other count costs one tag
        // byte plus a varint: count 5 gives 2 bytes, and a negative count is sign-extended to a
        // 10-byte varint, giving 11.
        if (value.count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.count)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbBlackUserCountResp) {
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so the steps run in the opposite order
      // to the forward encode and produce the same bytes.
      override fun encode(writer: ReverseProtoWriter, value: PbBlackUserCountResp) {
        writer.writeBytes(value.unknownFields)
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count)
      }

      override fun decode(reader: ProtoReader): PbBlackUserCountResp {
        var count: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> count = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbBlackUserCountResp(
          count = count,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; count is kept as is.
      override fun redact(value: PbBlackUserCountResp): PbBlackUserCountResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
