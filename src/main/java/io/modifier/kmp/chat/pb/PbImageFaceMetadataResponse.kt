/*
 * Carries a list of PbImageFaceMetadata messages as a proto3 response and turns it into bytes and
 * back through the ADAPTER in its companion. Each element is handed to PbImageFaceMetadata.ADAPTER
 * for sizing, encoding, decoding and redaction, so this class only frames the elements under tag
 * 1. Unrecognized tags are kept as raw bytes in unknownFields and written back after the list, and
 * they take part in equals and hashCode.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

class PbImageFaceMetadataResponse(
  images: List<PbImageFaceMetadata> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbImageFaceMetadataResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Each element is written as its own length-delimited tag-1 record holding that message's bytes.
   * An empty list writes nothing for this field.
   */
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbImageFaceMetadata#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  val images: List<PbImageFaceMetadata> = immutableCopyOf("images", images)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; copy is the way to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbImageFaceMetadataResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (images != other.images) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached hash starts as 0 and is filled on first use. A true result of 0 is never stored,
    // so that case is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + images.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Elements print through their own toString, and an empty list gives just
    // PbImageFaceMetadataResponse{}.
    if (images.isNotEmpty()) result += """images=$images"""
    return result.joinToString(prefix = "PbImageFaceMetadataResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(images: List<PbImageFaceMetadata> = this.images, unknownFields: ByteString =
      this.unknownFields): PbImageFaceMetadataResponse = PbImageFaceMetadataResponse(images,
      unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbImageFaceMetadataResponse> = object :
        ProtoAdapter<PbImageFaceMetadataResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbImageFaceMetadataResponse::class, 
      "type.googleapis.com/pb.PbImageFaceMetadataResponse", 
      Syntax.PROTO_3, 
      null, "image_faces.proto"
    ) {
      override fun encodedSize(value: PbImageFaceMetadataResponse): Int {
        // The size of each element, including its length prefix, comes from
        // PbImageFaceMetadata.ADAPTER. The total must equal what encode writes.
        var size = value.unknownFields.size
        size += PbImageFaceMetadata.ADAPTER.asRepeated().encodedSizeWithTag(1, value.images)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbImageFaceMetadataResponse) {
        PbImageFaceMetadata.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.images)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbImageFaceMetadataResponse) {
        // The reverse writer fills from the end, so the unknown bytes are written first to sit
        // after the list, matching the forward encode order.
        writer.writeBytes(value.unknownFields)
        PbImageFaceMetadata.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.images)
      }

      override fun decode(reader: ProtoReader): PbImageFaceMetadataResponse {
        val images = mutableListOf<PbImageFaceMetadata>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record is decoded in full by the element adapter and appended, so
            // elements keep their wire order.
            1 -> images.add(PbImageFaceMetadata.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbImageFaceMetadataResponse(
          images = images,
          unknownFields = unknownFields
        )
      }

      // Unlike the request, redaction reaches into each element through
      // PbImageFaceMetadata.ADAPTER, and it also clears this message's unknown bytes.
      override fun redact(value: PbImageFaceMetadataResponse): PbImageFaceMetadataResponse =
          value.copy(
        images = value.images.redactElements(PbImageFaceMetadata.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
