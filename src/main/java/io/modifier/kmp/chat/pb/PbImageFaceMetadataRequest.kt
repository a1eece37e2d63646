/*
 * Holds a list of image URL strings as a proto3 message and turns it into bytes and back through
 * the ADAPTER in its companion. equals, hashCode and copy cover the URLs together with
 * unknownFields, which holds the raw bytes of fields the decoder did not recognize. Encoding
 * writes those bytes back after the URLs, so a decode-then-encode round trip keeps fields this
 * class does not model.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class PbImageFaceMetadataRequest(
  image_urls: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbImageFaceMetadataRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 1 is repeated: each URL goes on the wire as its own tag-1 string record in list order, and
   * an empty list writes no bytes for this field.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "imageUrls",
    schemaIndex = 0,
  )
  val image_urls: List<String> = immutableCopyOf("image_urls", image_urls)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so callers change a message through copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbImageFaceMetadataRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (image_urls != other.image_urls) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. If the
    // computed value happens to be 0, it is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + image_urls.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list adds nothing, so a message with no URLs prints as
    // PbImageFaceMetadataRequest{}.
    if (image_urls.isNotEmpty()) result += """image_urls=${sanitize(image_urls)}"""
    return result.joinToString(prefix = "PbImageFaceMetadataRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(image_urls: List<String> = this.image_urls, unknownFields: ByteString =
      this.unknownFields): PbImageFaceMetadataRequest = PbImageFaceMetadataRequest(image_urls,
      unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbImageFaceMetadataRequest> = object :
        ProtoAdapter<PbImageFaceMetadataRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbImageFaceMetadataRequest::class, 
      "type.googleapis.com/pb.PbImageFaceMetadataRequest", 
      Syntax.PROTO_3, 
      null, "image_faces.proto"
    ) {
      override fun encodedSize(value: PbImageFaceMetadataRequest): Int {
        // This must count exactly the bytes encode produces: the kept unknown bytes plus every
        // tagged URL.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.image_urls)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbImageFaceMetadataRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.image_urls)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbImageFaceMetadataRequest) {
        // The reverse writer builds its output back to front, so the unknown bytes go in first and
        // land after the URLs, giving the same order as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.image_urls)
      }

      override fun decode(reader: ProtoReader): PbImageFaceMetadataRequest {
        val image_urls = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one string, so order and duplicates are kept. URL records
            // that are split apart by other tags still collect into one list.
            1 -> image_urls.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbImageFaceMetadataRequest(
          image_urls = image_urls,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; the URLs stay in the redacted copy.
      override fun redact(value: PbImageFaceMetadataRequest): PbImageFaceMetadataRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
