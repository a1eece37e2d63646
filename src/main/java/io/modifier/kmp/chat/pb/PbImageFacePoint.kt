/*
 * Holds one point as two floats, x and y, in a proto3 message, with an ADAPTER in its companion
 * that turns it into bytes and back. A coordinate equal to 0f is left off the wire, and decoding
 * starts both values at 0f, so an omitted field reads back as zero. Bytes of unrecognized tags go
 * to unknownFields; they are written after the coordinates and take part in equals and hashCode.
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
 * OMIT_IDENTITY means the proto3 default, 0f, is not written for this field.
 */
class PbImageFacePoint(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val x: Float = 0f,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val y: Float = 0f,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbImageFacePoint, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      /**
       * Always throws; use copy to get a changed point.
       */
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbImageFacePoint) return false
    if (unknownFields != other.unknownFields) return false
    if (x != other.x) return false
    if (y != other.y) return false
    return true
  }

  /**
   * The hash is computed once and cached in the inherited field, unless the result is 0, in which
   * case it is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + x.hashCode()
      result = result * 37 + y.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both coordinates are always printed, even when zero, so PbImageFacePoint() prints as
    // PbImageFacePoint{x=0.0, y=0.0}.
    result += """x=$x"""
    result += """y=$y"""
    return result.joinToString(prefix = "PbImageFacePoint{", separator = ", ", postfix = "}")
  }

  fun copy(
    x: Float = this.x,
    y: Float = this.y,
    unknownFields: ByteString = this.unknownFields,
  ): PbImageFacePoint = PbImageFacePoint(x, y, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbImageFacePoint> = object : ProtoAdapter<PbImageFacePoint>(
      FieldEncoding.LENGTH_DELIMITED,
      PbImageFacePoint::class,
      "type.googleapis.com/pb.PbImageFacePoint",
      Syntax.PROTO_3,
      null,
      "image_faces.proto"
    ) {
      // Boxed equality: default 0f is omitted, but -0f is still written.
      override fun encodedSize(value: PbImageFacePoint): Int {
        var size = value.unknownFields.size
        // A float is a fixed 4-byte value behind a one-byte key. For x = 0f and y = 1.5f, only tag
        // 2 is counted: key byte 21 ((2 << 3) | 5) plus 4 bytes, giving 5 bytes beyond the unknown
        // bytes.
        if (!value.x.equals(0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.x)
        if (!value.y.equals(0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.y)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbImageFacePoint) {
        // The tests here must match the ones in encodedSize, or the computed size would disagree
        // with the bytes written.
        if (!value.x.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.x)
        if (!value.y.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.y)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbImageFacePoint) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer fills from the end, so the order here is unknown bytes, y, then x;
        // the output then reads x, y, then unknown bytes, as in the forward encode.
        if (!value.y.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.y)
        if (!value.x.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.x)
      }

      override fun decode(reader: ProtoReader): PbImageFacePoint {
        var x: Float = 0f
        var y: Float = 0f
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag occurs more than once, each later value overwrites the earlier one, so the
            // last value wins.
            1 -> x = ProtoAdapter.FLOAT.decode(reader)
            2 -> y = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbImageFacePoint(
          x = x,
          y = y,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps both coordinates and drops only the unknown bytes.
      override fun redact(value: PbImageFacePoint): PbImageFacePoint = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
