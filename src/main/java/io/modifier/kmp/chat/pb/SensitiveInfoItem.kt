/*
 * Models one proto3 entry in a sensitive-filter result, holding word, count and reason, and
 * converts it to and from protobuf bytes through the ADAPTER in its companion object. Each field
 * is written only when it differs from its default ("" or 0), so an all-default item encodes to
 * just its unknown bytes. Decoding starts from those defaults, overwrites each field whose tag it
 * meets, and keeps unrecognized tags as raw bytes. equals, hashCode and toString use the same
 * three fields plus the unknown bytes, and hashCode caches its value in the base message.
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

class SensitiveInfoItem(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val word: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val count: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val reason: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SensitiveInfoItem, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so items can only be built through the constructor, copy or ADAPTER.decode.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SensitiveInfoItem) return false
    // Unknown bytes take part in equality, so items with equal word, count and reason can still be
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (word != other.word) return false
    if (count != other.count) return false
    if (reason != other.reason) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means the hash has not been computed yet; the result is cached in the base message. A
    // hash that really equals 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + word.hashCode()
      result = result * 37 + count.hashCode()
      result = result * 37 + reason.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists all three fields even at their defaults, with the strings passed through sanitize.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """word=${sanitize(word)}"""
    result += """count=$count"""
    result += """reason=${sanitize(reason)}"""
    return result.joinToString(prefix = "SensitiveInfoItem{", separator = ", ", postfix = "}")
  }

  fun copy(
    word: String = this.word,
    count: Int = this.count,
    reason: String = this.reason,
    unknownFields: ByteString = this.unknownFields,
  ): SensitiveInfoItem = SensitiveInfoItem(word, count, reason, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SensitiveInfoItem> = object :
        ProtoAdapter<SensitiveInfoItem>(
          FieldEncoding.LENGTH_DELIMITED, 
          SensitiveInfoItem::class, 
          "type.googleapis.com/pb.SensitiveInfoItem", 
          Syntax.PROTO_3, 
          null, 
          "sensitive_filter.proto"
        ) {
      override fun encodedSize(value: SensitiveInfoItem): Int {
        // Must match the bytes encode writes. For example, count 5 alone with no unknown fields
        // gives 2: one tag byte and one varint byte.
        var size = value.unknownFields.size
        if (value.word != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.word)
        // A negative count is still non-zero, so it is written; as an INT32 varint it takes ten
        // bytes plus the tag.
        if (value.count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.count)
        if (value.reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.reason)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SensitiveInfoItem) {
        if (value.word != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.word)
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count)
        if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SensitiveInfoItem) {
        // The reverse writer fills from the end, so fields are written in reverse tag order to
        // match the forward encode's layout.
        writer.writeBytes(value.unknownFields)
        if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count)
        if (value.word != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.word)
      }

      override fun decode(reader: ProtoReader): SensitiveInfoItem {
        var word: String = ""
        var count: Int = 0
        var reason: String = ""
        // Each known tag overwrites its local value, so a repeated tag keeps the last value.
        // Missing tags leave the defaults "" and 0, and other tags are collected into the returned
        // unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> word = ProtoAdapter.STRING.decode(reader)
            2 -> count = ProtoAdapter.INT32.decode(reader)
            3 -> reason = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SensitiveInfoItem(
          word = word,
          count = count,
          reason = reason,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; word, count and reason are copied unchanged.
      override fun redact(value: SensitiveInfoItem): SensitiveInfoItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
