/*
 * Models a proto3 response that holds a single timeline id, and encodes or decodes it through the
 * companion ADAPTER. The id defaults to the empty string, which is never written, so an empty id
 * and a missing field read back the same. Unrecognised tags survive decoding in unknownFields, are
 * written after the id, and count toward equals and hashCode.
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
import okio.ByteString

public class PbTimelineDelResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val timelineId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTimelineDelResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws AssertionError, so instances are built with the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTimelineDelResp) return false
    // Unknown bytes take part in equality, so two responses with the same id can still differ.
    if (unknownFields != other.unknownFields) return false
    if (timelineId != other.timelineId) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the field inherited from Message, and 0 marks it as unset. A true hash
    // of 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timelineId.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timelineId=${sanitize(timelineId)}"""
    return result.joinToString(prefix = "PbTimelineDelResp{", separator = ", ", postfix = "}")
  }

  public fun copy(timelineId: String = this.timelineId, unknownFields: ByteString =
      this.unknownFields): PbTimelineDelResp = PbTimelineDelResp(timelineId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTimelineDelResp> = object :
        ProtoAdapter<PbTimelineDelResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTimelineDelResp::class, 
      "type.googleapis.com/pb.PbTimelineDelResp", 
      Syntax.PROTO_3, 
      null, 
      "timeline.proto"
    ) {
      override fun encodedSize(value: PbTimelineDelResp): Int {
        var size = value.unknownFields.size
        // An empty id adds nothing. An id of 10 ASCII characters adds 1 tag byte, 1 length byte
        // and 10 data bytes, 12 in total.
        if (value.timelineId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.timelineId)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbTimelineDelResp) {
        if (value.timelineId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timelineId)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbTimelineDelResp) {
        // The reverse writer builds output from the end, so unknown fields written first end up
        // after the id. This gives the same layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.timelineId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timelineId)
      }

      override fun decode(reader: ProtoReader): PbTimelineDelResp {
        var timelineId: String = ""
        // Any tag other than 1 is kept as raw bytes and returned as unknownFields. If tag 1
        // appears twice, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timelineId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTimelineDelResp(
          timelineId = timelineId,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only unknownFields, and timelineId is kept.
      override fun redact(value: PbTimelineDelResp): PbTimelineDelResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
