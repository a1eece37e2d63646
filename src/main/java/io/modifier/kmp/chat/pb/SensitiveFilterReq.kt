/*
 * Proto3 message with a single text field, plus the Wire adapter that measures, encodes, decodes
 * and redacts it. Text equal to "" is omitted when writing and restored as "" when reading. Any
 * tag other than 1 is carried through unchanged in unknownFields. Instances are immutable and come
 * from the constructor, copy or decode.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Text to run through the sensitive-word filter.
 */
public class SensitiveFilterReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val text: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SensitiveFilterReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; Kotlin callers use the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two requests are equal only when both the text and the unknown bytes match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SensitiveFilterReq) return false
    if (unknownFields != other.unknownFields) return false
    if (text != other.text) return false
    return true
  }

  /**
   * The hash is cached in the base class's hashCode field, where 0 means not computed yet; the
   * value is the hash of unknownFields times 37 plus the hash of the text.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + text.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """text=${sanitize(text)}"""
    return result.joinToString(prefix = "SensitiveFilterReq{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep their current values, e.g. copy(unknownFields = ByteString.EMPTY)
   * returns the same text without the extra tags.
   */
  public fun copy(
    text: String = this.text,
    unknownFields: ByteString = this.unknownFields,
  ): SensitiveFilterReq = SensitiveFilterReq(text, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SensitiveFilterReq> = object :
        ProtoAdapter<SensitiveFilterReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      SensitiveFilterReq::class, 
      "type.googleapis.com/pb.SensitiveFilterReq", 
      Syntax.PROTO_3, 
      null, 
      "sensitive_filter.proto"
    ) {
      // An empty text is never written, so it decodes as "".
      override fun encodedSize(`value`: SensitiveFilterReq): Int {
        // Text "hi" adds 4 bytes (tag, length and two UTF-8 bytes) to the size of the unknown
        // bytes the message holds.
        var size = value.unknownFields.size
        if (value.text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SensitiveFilterReq) {
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so writing the unknown bytes first places them
      // after tag 1 in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: SensitiveFilterReq) {
        writer.writeBytes(value.unknownFields)
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text)
      }

      // The text stays "" unless tag 1 appears; if tag 1 appears more than once, the last value is
      // kept.
      override fun decode(reader: ProtoReader): SensitiveFilterReq {
        var text: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> text = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SensitiveFilterReq(
          text = text,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; text is kept.
      override fun redact(`value`: SensitiveFilterReq): SensitiveFilterReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
