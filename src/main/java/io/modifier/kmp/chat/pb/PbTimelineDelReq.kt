/*
 * Models a proto3 request that carries a uid and a timeline id, and converts it to and from the
 * protobuf wire format through the companion ADAPTER. Both fields default to the empty string, and
 * the adapter never writes an empty string, so an empty value and an absent field decode the same.
 * Tags the decoder does not recognise are kept in unknownFields and written back after the known
 * fields, so data from a wider schema survives a round trip. equals, hashCode and copy all take
 * unknownFields into account.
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

public class PbTimelineDelReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val timelineId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTimelineDelReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers build instances with the constructor or copy instead, because calling this
   * always throws AssertionError.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTimelineDelReq) return false
    // Two requests with equal uid and timelineId but different preserved unknown bytes are not
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (timelineId != other.timelineId) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cached field inherited from Message, and 0 means not yet computed. A hash that
    // really is 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + timelineId.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """timelineId=${sanitize(timelineId)}"""
    return result.joinToString(prefix = "PbTimelineDelReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    uid: String = this.uid,
    timelineId: String = this.timelineId,
    unknownFields: ByteString = this.unknownFields,
  ): PbTimelineDelReq = PbTimelineDelReq(uid, timelineId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTimelineDelReq> = object :
        ProtoAdapter<PbTimelineDelReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTimelineDelReq::class, 
      "type.googleapis.com/pb.PbTimelineDelReq", 
      Syntax.PROTO_3, 
      null, 
      "timeline.proto"
    ) {
      override fun encodedSize(value: PbTimelineDelReq): Int {
        var size = value.unknownFields.size
        // Empty strings are skipped here, matching encode. For uid "abc" this adds one tag byte,
        // one length byte and three data bytes, 5 in total.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.timelineId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.timelineId)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbTimelineDelReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.timelineId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timelineId)
        // Unknown fields are written last, after the known tags.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbTimelineDelReq) {
        // ReverseProtoWriter fills its buffer from the end, so writing in reverse order here gives
        // the same byte layout as the forward encode: uid, then timelineId, then unknown fields.
        writer.writeBytes(value.unknownFields)
        if (value.timelineId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timelineId)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbTimelineDelReq {
        var uid: String = ""
        var timelineId: String = ""
        // forEachTag returns the raw bytes of every field sent to readUnknownField. If a known tag
        // repeats, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> timelineId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTimelineDelReq(
          uid = uid,
          timelineId = timelineId,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped, and uid and timelineId are kept as they are.
      override fun redact(value: PbTimelineDelReq): PbTimelineDelReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
