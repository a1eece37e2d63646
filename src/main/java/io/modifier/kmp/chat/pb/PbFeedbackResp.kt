/*
 * Stands for a response with no declared fields, so its only state is the unknownFields bytes.
 * Decoding passes every tag to readUnknownField, and encoding writes those bytes back unchanged.
 * Size, equality and hashing all depend on those bytes alone, so a message decoded from zero bytes
 * encodes to zero bytes.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import kotlin.DeprecationLevel
import okio.ByteString

public class PbFeedbackResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbFeedbackResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; copy is the way to build a changed instance.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbFeedbackResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached, since hashing only the byte string is already cheap.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The list is always empty, so the result is always "PbFeedbackResp{}" and never shows the
    // unknown bytes.
    return result.joinToString(prefix = "PbFeedbackResp{", separator = ", ", postfix = "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): PbFeedbackResp =
      PbFeedbackResp(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbFeedbackResp> = object : ProtoAdapter<PbFeedbackResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbFeedbackResp::class, 
      "type.googleapis.com/pb.PbFeedbackResp", 
      PROTO_3, 
      null, 
      "help.proto"
    ) {
      override fun encodedSize(`value`: PbFeedbackResp): Int {
        // The encoded size is just the length of the unknown bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbFeedbackResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbFeedbackResp) {
        // Only one block is written, so the reverse path matches the forward one.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbFeedbackResp {
        // With no known tags, every field read is kept as an unknown field.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PbFeedbackResp(
          unknownFields = unknownFields
        )
      }

      // Clearing the only state yields a message that encodes to nothing.
      override fun redact(`value`: PbFeedbackResp): PbFeedbackResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
