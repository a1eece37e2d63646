/*
 * Models a proto3 report response that declares no fields, together with its ProtoAdapter. Every
 * field the decoder reads goes into unknownFields, so those bytes survive a decode and re-encode,
 * and equality and hashing depend only on them. Both encode paths write the stored bytes back as
 * they are, and redaction empties them.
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

/**
 * Its only state is the unknownFields bytes passed to Message; an empty input gives
 * ByteString.EMPTY, which has an encoded size of 0.
 */
public class PbReportResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbReportResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; create instances with the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbReportResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed from the unknown bytes on each call instead of being cached.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Always prints PbReportResp{}, because unknown fields are not included in the text.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "PbReportResp{", separator = ", ", postfix = "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): PbReportResp =
      PbReportResp(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbReportResp> = object : ProtoAdapter<PbReportResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbReportResp::class, 
      "type.googleapis.com/pb.PbReportResp", 
      Syntax.PROTO_3, 
      null, 
      "help.proto"
    ) {
      // The size is just the count of preserved unknown bytes, which matches what both encode
      // methods write.
      public override fun encodedSize(value: PbReportResp): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbReportResp) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbReportResp) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): PbReportResp {
        // Every tag goes to readUnknownField, so all fields of the input are kept as unknown
        // bytes.
        var unknownFields = reader.forEachTag(reader::readUnknownField)
        return PbReportResp(
          unknownFields = unknownFields
        )
      }

      // A redacted response has no bytes left and encodes to zero bytes.
      public override fun redact(`value`: PbReportResp): PbReportResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
