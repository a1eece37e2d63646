/*
 * Represents a protobuf message with no declared fields, paired with the companion ADAPTER that
 * sizes, writes, reads and redacts it. An instance holds only the unknown-field bytes it was read
 * with. Encoding writes those bytes back unchanged, so fields this schema does not declare survive
 * a pass through this code. Equality and hash depend only on those bytes.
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

public class PbConfigReq(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbConfigReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This is hidden from Kotlin callers and always throws; create instances with the constructor or
   * with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbConfigReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are left out of the text, so two unequal instances can print the same.
   */
  override fun toString(): String = "PbConfigReq{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PbConfigReq =
      PbConfigReq(unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<PbConfigReq> = object :
        ProtoAdapter<PbConfigReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbConfigReq::class, 
      "type.googleapis.com/pb.PbConfigReq", 
      Syntax.PROTO_3, 
      null, 
      "config.proto"
    ) {
      public override fun encodedSize(value: PbConfigReq): Int {
        // With no declared fields, the size is just the retained unknown bytes, so an empty
        // instance encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: PbConfigReq) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: PbConfigReq) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): PbConfigReq {
        // Every tag is read as unknown and kept, so a later encode reproduces fields from a newer
        // schema.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return PbConfigReq(
          unknownFields = unknownFields,
        )
      }

      // With no declared fields to mask, redaction only clears the unknown bytes.
      public override fun redact(value: PbConfigReq): PbConfigReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
