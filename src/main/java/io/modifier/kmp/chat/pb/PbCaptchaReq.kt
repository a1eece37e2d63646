/*
 * Defines an empty protobuf request message whose only content is whatever unknown fields were
 * kept from decoding, together with its Wire adapter. Decoding sends every tag to the
 * unknown-field buffer, encoding writes that buffer back unchanged, and redaction drops it.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class PbCaptchaReq(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbCaptchaReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so Kotlin callers create instances through the constructor or copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbCaptchaReq) return false
    // With no declared fields, equality rests only on the unknown-field bytes, so two freshly
    // built instances are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Hashing the same bytes that equals compares keeps the two consistent.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PbCaptchaReq{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PbCaptchaReq =
      PbCaptchaReq(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbCaptchaReq> = object : ProtoAdapter<PbCaptchaReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbCaptchaReq::class, 
      "type.googleapis.com/pb.PbCaptchaReq", 
      Syntax.PROTO_3, 
      null, 
      "func.proto"
    ) {
      override fun encodedSize(value: PbCaptchaReq): Int {
        // There are no known fields to add, so an instance with no unknown bytes encodes to zero
        // bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbCaptchaReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbCaptchaReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbCaptchaReq {
        // Every tag reaches the else branch, so all incoming fields are kept as raw bytes for
        // encode to write back.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return PbCaptchaReq(
          unknownFields = unknownFields
        )
      }

      // Redaction keeps nothing, so the result is always an empty message.
      override fun redact(value: PbCaptchaReq): PbCaptchaReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
