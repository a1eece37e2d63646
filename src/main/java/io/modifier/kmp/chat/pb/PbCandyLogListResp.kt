/*
 * Wraps a proto3 response message from candy.proto whose one field, list, is a repeated
 * PbCandyRespItem under tag 1, and converts it to and from protobuf bytes through the companion's
 * ProtoAdapter. The adapter hands every element to PbCandyRespItem.ADAPTER for sizing, writing,
 * reading and redacting. Tags it does not know are kept in unknownFields and written back after
 * the list.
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

class PbCandyLogListResp(
  list: List<PbCandyRespItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbCandyLogListResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbCandyRespItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The constructor argument is stored through immutableCopyOf, so later changes to the caller's
   * list do not show up in the message.
   */
  val list: List<PbCandyRespItem> = immutableCopyOf("list", list)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbCandyLogListResp) return false
    if (unknownFields != other.unknownFields) return false
    if (list != other.list) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // list.hashCode() folds in each element's hash in order, so the cached value depends on
      // element order as well as contents.
      result = result * 37 + list.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out of the text, so an empty response prints as PbCandyLogListResp{}.
    if (list.isNotEmpty()) result += """list=$list"""
    return result.joinToString(prefix = "PbCandyLogListResp{", separator = ", ", postfix = "}")
  }

  fun copy(list: List<PbCandyRespItem> = this.list, unknownFields: ByteString =
      this.unknownFields): PbCandyLogListResp = PbCandyLogListResp(list, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbCandyLogListResp> = object : ProtoAdapter<PbCandyLogListResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbCandyLogListResp::class, 
      "type.googleapis.com/pb.PbCandyLogListResp", 
      Syntax.PROTO_3, 
      null, 
      "candy.proto"
    ) {
      override fun encodedSize(`value`: PbCandyLogListResp): Int {
        var size = value.unknownFields.size
        // asRepeated sizes each element with its own tag and length prefix; an empty list adds
        // nothing.
        size += PbCandyRespItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbCandyLogListResp) {
        PbCandyRespItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbCandyLogListResp) {
        writer.writeBytes(value.unknownFields)
        // Written after the unknown bytes because the reverse writer builds from the back, so the
        // list still comes out first.
        PbCandyRespItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
      }

      override fun decode(reader: ProtoReader): PbCandyLogListResp {
        // Each tag-1 entry appends one decoded item, so the list keeps the order the items had on
        // the wire; with no tag 1 the list stays empty.
        val list = mutableListOf<PbCandyRespItem>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> list.add(PbCandyRespItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbCandyLogListResp(
          list = list,
          unknownFields = unknownFields
        )
      }

      // Unlike PbCandyLogListReq, redaction reaches into the elements, each rewritten by
      // PbCandyRespItem.ADAPTER's redact, and it also drops the unknown bytes.
      override fun redact(`value`: PbCandyLogListResp): PbCandyLogListResp = value.copy(
        list = value.list.redactElements(PbCandyRespItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
