/*
 * Represents one notice as a proto3 message whose known fields sit at tags 3, 4 and 5: a text and
 * two millisecond counters. The companion ADAPTER writes a field only when it differs from its
 * default. decode sends every other tag through readUnknownField into unknownFields. equals and
 * hashCode use the three fields plus those unknown bytes, while toString shows only the three
 * fields. copy keeps the unknown bytes unless they are replaced.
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

/**
 * One notice of the notice list: its text, when it was made and when it was read (0 = unread),
 * tagged as in `shared/beans/NoticeRespItem` (id 1, uid 2, content 3, readMs 4, createMs 5). The
 * other tags are kept in unknownFields, so a decode and re-encode passes them on unchanged.
 */
public class PbNoticeRespItem(
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val content: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val readMs: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val createMs: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbNoticeRespItem, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; copy is how a changed notice is made, such as one with readMs set.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbNoticeRespItem) return false
    // Two notices with the same text and times still differ when the unknown bytes they carry are
    // not identical.
    if (unknownFields != other.unknownFields) return false
    if (content != other.content) return false
    if (readMs != other.readMs) return false
    if (createMs != other.createMs) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + content.hashCode()
      // Long.hashCode folds the high 32 bits into the low ones, so large millisecond values still
      // spread across the Int range.
      result = result * 37 + readMs.hashCode()
      result = result * 37 + createMs.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // content is escaped by sanitize, while the counters print as raw numbers.
    result += """content=${sanitize(content)}"""
    result += """readMs=$readMs"""
    result += """createMs=$createMs"""
    return result.joinToString(prefix = "PbNoticeRespItem{", separator = ", ", postfix = "}")
  }

  public fun copy(
    content: String = this.content,
    readMs: Long = this.readMs,
    createMs: Long = this.createMs,
    unknownFields: ByteString = this.unknownFields,
  ): PbNoticeRespItem = PbNoticeRespItem(content, readMs, createMs, unknownFields)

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
      // Example: a createMs of 1_099_511_627_776 (2^40) needs 41 bits, so 6 varint bytes plus 1
      // key byte make 7, and a readMs of 0 adds nothing. A negative counter would take 10 varint
      // bytes.
      override fun encodedSize(`value`: PbNoticeRespItem): Int {
        var size = value.unknownFields.size
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
        if (value.readMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.readMs)
        if (value.createMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.createMs)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbNoticeRespItem) {
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        // A readMs of 0 is skipped, so an unread notice carries no tag 4 and decodes back with
        // readMs 0.
        if (value.readMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.readMs)
        if (value.createMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.createMs)
        // Unknown bytes, including any tags outside 3 to 5 that decode kept, follow the known
        // fields as one block.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbNoticeRespItem) {
        // Written first because this writer fills from the end, so the unknown bytes land after
        // tags 3, 4 and 5, as in the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.createMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.createMs)
        if (value.readMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.readMs)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
      }

      // Starts from the defaults, so a tag missing from the input leaves content empty or a
      // counter at 0.
      override fun decode(reader: ProtoReader): PbNoticeRespItem {
        var content: String = ""
        var readMs: Long = 0L
        var createMs: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            3 -> content = ProtoAdapter.STRING.decode(reader)
            4 -> readMs = ProtoAdapter.INT64.decode(reader)
            5 -> createMs = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbNoticeRespItem(
          content = content,
          readMs = readMs,
          createMs = createMs,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped.
      override fun redact(`value`: PbNoticeRespItem): PbNoticeRespItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Version id that Java serialization reads for this class.
    private const val serialVersionUID: Long = 0L
  }
}
