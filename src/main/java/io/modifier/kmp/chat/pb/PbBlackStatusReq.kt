/*
 * Carries a list of uid strings as a proto3 message and converts it to and from protobuf bytes
 * through the ADAPTER in its companion. Encoding writes each entry as its own field-1 record, then
 * any unknown fields kept from an earlier decode. Decoding reads records in order, appending every
 * field-1 value and setting aside all other tags, so a decode followed by an encode keeps fields
 * this class does not know about.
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
import okio.ByteString

/** 查询黑名单状态（输入 uids，返回被拉黑的 uid） */
public class PbBlackStatusReq(
  uids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbBlackStatusReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Each element becomes a separate tag-1 string record; order and duplicates are kept as given,
   * and an empty list writes nothing.
   */
  public val uids: List<String> = immutableCopyOf("uids", uids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbBlackStatusReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uids != other.uids) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored value of 0 means not yet computed, so the hash is built once from unknownFields and
    // uids and then reused; a result that is itself 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uids.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (uids.isNotEmpty()) result += """uids=${sanitize(uids)}"""
    return result.joinToString(prefix = "PbBlackStatusReq{", separator = ", ", postfix = "}")
  }

  public fun copy(uids: List<String> = this.uids, unknownFields: ByteString = this.unknownFields):
      PbBlackStatusReq = PbBlackStatusReq(uids, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbBlackStatusReq> = object :
        ProtoAdapter<PbBlackStatusReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBlackStatusReq::class, 
      "type.googleapis.com/pb.PbBlackStatusReq", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      override fun encodedSize(value: PbBlackStatusReq): Int {
        var size = value.unknownFields.size
        // Repeated strings are not packed, so ["a", "bc"] costs (1 key + 1 length + 1) + (1 key +
        // 1 length + 2) = 7 bytes, added to the raw unknown-field bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.uids)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbBlackStatusReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uids)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbBlackStatusReq) {
        // The reverse writer fills its buffer from the end, so the unknown fields go in first here
        // in order to land after field 1, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uids)
      }

      override fun decode(reader: ProtoReader): PbBlackStatusReq {
        val uids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbBlackStatusReq(
          uids = uids,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; no field is marked as redacted, so uids pass through
      // unchanged.
      override fun redact(value: PbBlackStatusReq): PbBlackStatusReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
