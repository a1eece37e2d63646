/*
 * Holds the uid list returned for a black-status query and moves it between Kotlin objects and
 * protobuf bytes through the companion ADAPTER. The list is the only declared field, tag 1, and
 * each uid is written as its own length-delimited record. Bytes under any other tag are kept as
 * unknownFields and written back after the list. equals and hashCode both cover the list and those
 * unknown bytes, so two responses with the same uids but different unknown data are not equal.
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

/** 查询黑名单状态响应 */
public class PbBlackStatusResp(
  blackUidList: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbBlackStatusResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  public val blackUidList: List<String> = immutableCopyOf("blackUidList", blackUidList)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbBlackStatusResp) return false
    if (unknownFields != other.unknownFields) return false
    // Lists compare by element and order, so ["x", "y"] and ["y", "x"] are not equal.
    if (blackUidList != other.blackUidList) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + blackUidList.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out entirely, which leaves just PbBlackStatusResp{}.
    if (blackUidList.isNotEmpty()) result += """blackUidList=${sanitize(blackUidList)}"""
    return result.joinToString(prefix = "PbBlackStatusResp{", separator = ", ", postfix = "}")
  }

  public fun copy(blackUidList: List<String> = this.blackUidList, unknownFields: ByteString =
      this.unknownFields): PbBlackStatusResp = PbBlackStatusResp(blackUidList, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbBlackStatusResp> = object :
        ProtoAdapter<PbBlackStatusResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBlackStatusResp::class, 
      "type.googleapis.com/pb.PbBlackStatusResp", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      override fun encodedSize(value: PbBlackStatusResp): Int {
        var size = value.unknownFields.size
        // For ["u1"] this is 1 key byte + 1 length byte + 2 = 4, added to unknownFields.size.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.blackUidList)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbBlackStatusResp) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.blackUidList)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbBlackStatusResp) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.blackUidList)
      }

      override fun decode(reader: ProtoReader): PbBlackStatusResp {
        // Each field-1 record appends one entry, so a uid repeated on the wire appears twice in
        // the list, in the order it arrived.
        val blackUidList = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> blackUidList.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbBlackStatusResp(
          blackUidList = blackUidList,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes; blackUidList stays because no field carries a
      // redaction mark.
      override fun redact(value: PbBlackStatusResp): PbBlackStatusResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
