/*
 * Defines the immutable proto3 response message with two string fields, together with the
 * `ADAPTER` that sizes, encodes, decodes and redacts it. An empty string is treated as "not set":
 * encoding skips it and decoding falls back to it. The forward and reverse encoders emit the same
 * layout, in opposite call order, and unrecognised tags are kept in `unknownFields` so they
 * survive a decode and re-encode.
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

/**
 * Both fields default to the empty string, which the adapter never writes, so an empty id cannot
 * be told apart from an absent one.
 */
class PbTimelineAddResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val timelineId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTimelineAddResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Includes `unknownFields`, so responses that differ only in tags this class does not know still
   * compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTimelineAddResp) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (timelineId != other.timelineId) return false
    return true
  }

  /**
   * Caches the result in the inherited `hashCode` field, where 0 means not yet computed. Starting
   * from the unknown bytes' hash, each string field folds in as result * 37 + field hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + timelineId.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Both strings are passed through `sanitize` before they appear in the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """timelineId=${sanitize(timelineId)}"""
    return result.joinToString(prefix = "PbTimelineAddResp{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments that are not given keep the current values, including any preserved unknown bytes.
   */
  fun copy(
    uid: String = this.uid,
    timelineId: String = this.timelineId,
    unknownFields: ByteString = this.unknownFields,
  ): PbTimelineAddResp = PbTimelineAddResp(uid, timelineId, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbTimelineAddResp> = object : ProtoAdapter<PbTimelineAddResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTimelineAddResp::class, 
      "type.googleapis.com/pb.PbTimelineAddResp", 
      Syntax.PROTO_3, 
      null, 
      "timeline.proto"
    ) {
      // Must count exactly the fields `encode` writes: the unknown bytes, plus each non-empty
      // string with its tag.
      override fun encodedSize(value: PbTimelineAddResp): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.timelineId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.timelineId)
        return size
      }

      // Writes tag 1 and then tag 2, skipping empty strings, and puts the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: PbTimelineAddResp) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.timelineId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timelineId)
        writer.writeBytes(value.unknownFields)
      }

      // Goes in reverse, unknown bytes first and tag 1 last, because the reverse writer fills its
      // buffer from the end; the result matches the forward layout.
      override fun encode(writer: ReverseProtoWriter, value: PbTimelineAddResp) {
        writer.writeBytes(value.unknownFields)
        if (value.timelineId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timelineId)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbTimelineAddResp {
        var uid: String = ""
        var timelineId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> timelineId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTimelineAddResp(
          uid = uid,
          timelineId = timelineId,
          unknownFields = unknownFields
        )
      }

      // Only `unknownFields` is cleared; both ids are kept unchanged in the redacted copy.
      override fun redact(value: PbTimelineAddResp): PbTimelineAddResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
