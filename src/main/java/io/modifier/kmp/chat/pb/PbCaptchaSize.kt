/*
 * Carries a width and a height as a proto3 message with two int32 fields, and keeps unknown tags
 * in unknownFields so they survive a decode and re-encode. The companion ADAPTER sizes, writes,
 * reads and redacts it, writing a dimension only when it is non-zero. decode restores 0 for any
 * dimension that was left out.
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

/**
 * Pixel size of one captcha image.
 */
public class PbCaptchaSize(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val width: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val height: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbCaptchaSize, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; copy is the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equal only when both dimensions and the unknown bytes match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbCaptchaSize) return false
    if (unknownFields != other.unknownFields) return false
    if (width != other.width) return false
    if (height != other.height) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Int.hashCode is the value itself, so width 300 and height 150 give (h*37 + 300)*37 + 150,
      // where h is the hash of unknownFields.
      result = result * 37 + width.hashCode()
      result = result * 37 + height.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """width=$width"""
    result += """height=$height"""
    return result.joinToString(prefix = "PbCaptchaSize{", separator = ", ", postfix = "}")
  }

  public fun copy(
    width: Int = this.width,
    height: Int = this.height,
    unknownFields: ByteString = this.unknownFields,
  ): PbCaptchaSize = PbCaptchaSize(width, height, unknownFields)

  public companion object {
    // Single codec for this type, handed to the Message constructor and exposed to Java as a
    // static field.
    @JvmField
    public val ADAPTER: ProtoAdapter<PbCaptchaSize> = object : ProtoAdapter<PbCaptchaSize>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbCaptchaSize::class, 
      "type.googleapis.com/pb.PbCaptchaSize", 
      Syntax.PROTO_3, 
      null, 
      "func.proto"
    ) {
      // Example: width 300 and height 150 each take 1 key byte plus a 2-byte varint, giving 6
      // bytes before unknownFields. A negative width would take 10 varint bytes, because int32
      // negatives are sign-extended to 64 bits.
      override fun encodedSize(`value`: PbCaptchaSize): Int {
        var size = value.unknownFields.size
        if (value.width != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.width)
        if (value.height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.height)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbCaptchaSize) {
        // Zero dimensions are skipped, so PbCaptchaSize() encodes to nothing beyond its unknown
        // bytes.
        if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go in reverse, so the bytes come out as tag 1, tag 2, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: PbCaptchaSize) {
        writer.writeBytes(value.unknownFields)
        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
        if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
      }

      // A dimension absent from the input stays 0, and a tag seen twice keeps the later value.
      override fun decode(reader: ProtoReader): PbCaptchaSize {
        var width: Int = 0
        var height: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> width = ProtoAdapter.INT32.decode(reader)
            2 -> height = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbCaptchaSize(
          width = width,
          height = height,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped.
      override fun redact(`value`: PbCaptchaSize): PbCaptchaSize = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Version id that Java serialization reads for this class.
    private const val serialVersionUID: Long = 0L
  }
}
