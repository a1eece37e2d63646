/*
 * Holds a single string, fileUrl, as an immutable proto3 message and converts it to and from
 * protobuf bytes through the companion ADAPTER. The constructor hands ADAPTER and any unrecognised
 * field bytes to the Message base class. Encoding writes fileUrl under tag 1 only when it is
 * non-empty, then appends the kept unknown bytes. Decoding rebuilds an instance from a
 * ProtoReader. equals, hashCode and copy all include unknownFields, so bytes a peer sent that this
 * type does not know survive a decode and re-encode round trip.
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

class PbUploadFileResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val fileUrl: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbUploadFileResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers use the constructor or copy instead, because calling this throws AssertionError
   * every time.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbUploadFileResp) return false
    // Unknown bytes are compared first, so two responses with the same fileUrl but different
    // unrecognised fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (fileUrl != other.fileUrl) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that happens to be 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + fileUrl.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """fileUrl=${sanitize(fileUrl)}"""
    return result.joinToString(prefix = "PbUploadFileResp{", separator = ", ", postfix = "}")
  }

  fun copy(fileUrl: String = this.fileUrl, unknownFields: ByteString = this.unknownFields):
      PbUploadFileResp = PbUploadFileResp(fileUrl, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbUploadFileResp> = object :
        ProtoAdapter<PbUploadFileResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbUploadFileResp::class, 
      "type.googleapis.com/pb.PbUploadFileResp", 
      Syntax.PROTO_3, 
      null, 
      "net.proto"
    ) {
      override fun encodedSize(`value`: PbUploadFileResp): Int {
        var size = value.unknownFields.size
        // An empty string is the proto3 default and is skipped. For fileUrl "abc" this adds 1 key
        // byte, 1 length byte and 3 data bytes, 5 in all.
        if (value.fileUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.fileUrl)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbUploadFileResp) {
        if (value.fileUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.fileUrl)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbUploadFileResp) {
        // The reverse writer prepends, so unknown bytes are written first and end up last in the
        // output, the same layout the forward encode produces.
        writer.writeBytes(value.unknownFields)
        if (value.fileUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.fileUrl)
      }

      override fun decode(reader: ProtoReader): PbUploadFileResp {
        var fileUrl: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value wins, and an absent tag leaves the
            // empty default.
            1 -> fileUrl = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbUploadFileResp(
          fileUrl = fileUrl,
          unknownFields = unknownFields
        )
      }

      // fileUrl is kept, and only the unrecognised bytes are dropped.
      override fun redact(`value`: PbUploadFileResp): PbUploadFileResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
