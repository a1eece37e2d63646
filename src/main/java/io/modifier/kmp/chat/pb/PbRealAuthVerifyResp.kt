/*
 * Models a proto3 response that has no declared fields, together with an adapter that still
 * carries any bytes it receives. Every decoded tag is stored as unknownFields. Size, encode,
 * equality and hash all depend only on those bytes, so two responses are equal exactly when their
 * retained bytes match.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

class PbRealAuthVerifyResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbRealAuthVerifyResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality rests on unknownFields alone, because the message declares no fields.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbRealAuthVerifyResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the request, the hash is not cached and is recomputed from the unknown bytes on each
   * call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PbRealAuthVerifyResp{}"

  fun copy(unknownFields: ByteString = this.unknownFields): PbRealAuthVerifyResp =
      PbRealAuthVerifyResp(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbRealAuthVerifyResp> = object :
        ProtoAdapter<PbRealAuthVerifyResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbRealAuthVerifyResp::class, 
      "type.googleapis.com/pb.PbRealAuthVerifyResp", 
      Syntax.PROTO_3, 
      null, 
      "realAuth.proto"
    ) {
      // The size is just the length of the retained unknown bytes, which is 0 for a freshly built
      // response.
      override fun encodedSize(`value`: PbRealAuthVerifyResp): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbRealAuthVerifyResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbRealAuthVerifyResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbRealAuthVerifyResp {
        // Every tag is routed to readUnknownField, so whatever a sender includes is kept and
        // written back on encode.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PbRealAuthVerifyResp(
          unknownFields = unknownFields
        )
      }

      // Redaction empties the retained bytes, leaving a response that encodes to zero bytes.
      override fun redact(`value`: PbRealAuthVerifyResp): PbRealAuthVerifyResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
