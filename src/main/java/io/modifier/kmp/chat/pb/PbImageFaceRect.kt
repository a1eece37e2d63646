/*
 * Holds one face rectangle as an immutable proto3 message: four edge floats, a confidence score
 * and a repeated list of landmark points, plus any unknown fields read from the wire. The
 * companion ADAPTER sizes, encodes, decodes and redacts it. Encoding skips each float whose value
 * equals 0.0f, and decode starts every float at 0.0f, so a zero value comes back unchanged.
 * Unknown tags are kept as raw bytes and written back after the known fields. equals, hashCode and
 * copy all take unknownFields into account.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

public class PbImageFaceRect(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val left: Float = 0.0f,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val top: Float = 0.0f,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val right: Float = 0.0f,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  public val bottom: Float = 0.0f,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  public val score: Float = 0.0f,
  landmarks: List<PbImageFacePoint> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbImageFaceRect, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 6,
    adapter = "io.modifier.kmp.chat.pb.PbImageFacePoint#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 5
  )
  /**
   * The stored list is the result of immutableCopyOf, not the argument itself, so decode can pass
   * in its own mutable list when it builds the message.
   */
  public val landmarks: List<PbImageFacePoint> = immutableCopyOf("landmarks", landmarks)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers; use copy to derive a changed
   * message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbImageFaceRect) return false
    // Retained unknown bytes count toward equality, so two messages with identical known fields
    // but different unknown data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (left != other.left) return false
    if (top != other.top) return false
    if (right != other.right) return false
    if (bottom != other.bottom) return false
    if (score != other.score) return false
    if (landmarks != other.landmarks) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class's hashCode field, and 0 means not yet computed. Each
    // field is folded in as result * 37 + fieldHash, starting from the unknownFields hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + left.hashCode()
      result = result * 37 + top.hashCode()
      result = result * 37 + right.hashCode()
      result = result * 37 + bottom.hashCode()
      result = result * 37 + score.hashCode()
      result = result * 37 + landmarks.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """left=$left"""
    result += """top=$top"""
    result += """right=$right"""
    result += """bottom=$bottom"""
    result += """score=$score"""
    // The five floats are always printed, even when they are zero. Landmarks are printed only when
    // the list is non-empty, and unknownFields are never printed.
    if (landmarks.isNotEmpty()) result += """landmarks=$landmarks"""
    return result.joinToString(prefix = "PbImageFaceRect{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, and the new message goes through the constructor
   * again, so its landmarks list is passed through immutableCopyOf once more.
   */
  public fun copy(
    left: Float = this.left,
    top: Float = this.top,
    right: Float = this.right,
    bottom: Float = this.bottom,
    score: Float = this.score,
    landmarks: List<PbImageFacePoint> = this.landmarks,
    unknownFields: ByteString = this.unknownFields,
  ): PbImageFaceRect = PbImageFaceRect(left, top, right, bottom, score, landmarks, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbImageFaceRect> = object : ProtoAdapter<PbImageFaceRect>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbImageFaceRect::class, 
      "type.googleapis.com/pb.PbImageFaceRect", 
      Syntax.PROTO_3, 
      null, "image_faces.proto"
    ) {
      public override fun encodedSize(`value`: PbImageFaceRect): Int {
        var size = value.unknownFields.size
        // Must skip exactly the same fields that encode skips, or the written length prefix will
        // not match the bytes. Float.equals separates -0.0f from 0.0f, so -0.0f is counted and
        // written.
        if (!value.left.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.left)
        if (!value.top.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.top)
        if (!value.right.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.right)
        if (!value.bottom.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.bottom)
        if (!value.score.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.score)
        // An empty landmarks list adds 0 here and writes nothing in encode.
        size += PbImageFacePoint.ADAPTER.asRepeated().encodedSizeWithTag(6, value.landmarks)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbImageFaceRect) {
        if (!value.left.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.left)
        if (!value.top.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.top)
        if (!value.right.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.right)
        if (!value.bottom.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.bottom)
        if (!value.score.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.score)
        PbImageFacePoint.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.landmarks)
        // Unknown bytes go after all known fields.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbImageFaceRect) {
        // ReverseProtoWriter fills its output from the end, so the steps run in reverse. Unknown
        // fields are written first here and end up last, and tag 1 is written last and ends up
        // first, matching the forward layout.
        writer.writeBytes(value.unknownFields)
        PbImageFacePoint.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.landmarks)
        if (!value.score.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.score)
        if (!value.bottom.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.bottom)
        if (!value.right.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.right)
        if (!value.top.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.top)
        if (!value.left.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.left)
      }

      public override fun decode(reader: ProtoReader): PbImageFaceRect {
        // These defaults stand in for fields that encode omitted because they were zero.
        var left: Float = 0.0f
        var top: Float = 0.0f
        var right: Float = 0.0f
        var bottom: Float = 0.0f
        var score: Float = 0.0f
        val landmarks = mutableListOf<PbImageFacePoint>()
        // forEachTag returns the bytes gathered by readUnknownField for tags not handled below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a scalar tag appears more than once, the last value read wins.
            1 -> left = ProtoAdapter.FLOAT.decode(reader)
            2 -> top = ProtoAdapter.FLOAT.decode(reader)
            3 -> right = ProtoAdapter.FLOAT.decode(reader)
            4 -> bottom = ProtoAdapter.FLOAT.decode(reader)
            5 -> score = ProtoAdapter.FLOAT.decode(reader)
            // Each tag-6 record adds one point, so landmarks keep the order they had on the wire.
            6 -> landmarks.add(PbImageFacePoint.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbImageFaceRect(
          left = left,
          top = top,
          right = right,
          bottom = bottom,
          score = score,
          landmarks = landmarks,
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes and redacts every landmark through PbImageFacePoint's
      // adapter, while the five floats are kept as they are.
      public override fun redact(`value`: PbImageFaceRect): PbImageFaceRect = value.copy(
        landmarks = value.landmarks.redactElements(PbImageFacePoint.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
