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

/**
 * One notice of the notice list. No field is declared yet: every tag is kept in
 * unknownFields, so a decode and re-encode passes the notice on unchanged.
 */
public class PbNoticeRespItem(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbNoticeRespItem, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * With no declared fields, two notices are equal exactly when their unknown bytes match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbNoticeRespItem) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PbNoticeRespItem{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PbNoticeRespItem =
      PbNoticeRespItem(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbNoticeRespItem> = object : ProtoAdapter<PbNoticeRespItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbNoticeRespItem::class, 
      "type.googleapis.com/pb.PbNoticeRespItem", 
      Syntax.PROTO_3, 
      null, 
      "notice.proto"
    ) {
      override fun encodedSize(`value`: PbNoticeRespItem): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbNoticeRespItem) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbNoticeRespItem) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbNoticeRespItem {
        // Every tag counts as unknown here.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return PbNoticeRespItem(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes, leaving an empty notice.
      override fun redact(`value`: PbNoticeRespItem): PbNoticeRespItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
