/*
 * Wraps a list of PbNoticeRespItem messages as one proto3 message and converts it to and from
 * bytes through the ADAPTER in its companion, which hands every element to
 * PbNoticeRespItem.ADAPTER. Each element travels as its own length-delimited entry under tag 1.
 * Decode therefore rebuilds the list by appending entries in the order they arrive, and it keeps
 * any unrecognised tags in unknownFields.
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
import kotlin.collections.emptyList
import okio.ByteString

public class PbNoticeListResp(
  list: List<PbNoticeRespItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbNoticeListResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbNoticeRespItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The field is labelled REPEATED, so an empty list produces no bytes at all and decodes back to
   * an empty list.
   */
  public val list: List<PbNoticeRespItem> = immutableCopyOf("list", list)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbNoticeListResp) return false
    if (unknownFields != other.unknownFields) return false
    // Lists compare element by element in order, so the same items in a different order make an
    // unequal message.
    if (list != other.list) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Zero marks the cache as empty, so a hash that comes out zero is recomputed on every call.
      result = result * 37 + list.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty message prints as PbNoticeListResp{}.
    if (list.isNotEmpty()) result += """list=$list"""
    return result.joinToString(prefix = "PbNoticeListResp{", separator = ", ", postfix = "}")
  }

  public fun copy(list: List<PbNoticeRespItem> = this.list, unknownFields: ByteString =
      this.unknownFields): PbNoticeListResp = PbNoticeListResp(list, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbNoticeListResp> = object : ProtoAdapter<PbNoticeListResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbNoticeListResp::class, 
      "type.googleapis.com/pb.PbNoticeListResp", 
      Syntax.PROTO_3, 
      null, 
      "notice.proto"
    ) {
      override fun encodedSize(`value`: PbNoticeListResp): Int {
        var size = value.unknownFields.size
        // The repeated adapter adds, for each item, the item's own encoded size plus its tag and
        // length prefix. An empty list adds nothing.
        size += PbNoticeRespItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbNoticeListResp) {
        PbNoticeRespItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbNoticeListResp) {
        // Unknown bytes are written first because the reverse writer builds its output from the
        // end, which leaves them after the list entries in the final bytes.
        writer.writeBytes(value.unknownFields)
        PbNoticeRespItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
      }

      override fun decode(reader: ProtoReader): PbNoticeListResp {
        val list = mutableListOf<PbNoticeRespItem>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 entry is decoded as a complete item and appended. Repeated entries are
            // never merged into one item.
            1 -> list.add(PbNoticeRespItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbNoticeListResp(
          list = list,
          unknownFields = unknownFields
        )
      }

      // Every element goes through PbNoticeRespItem.ADAPTER's own redaction, and the unknown bytes
      // of this message are dropped.
      override fun redact(`value`: PbNoticeListResp): PbNoticeListResp = value.copy(
        list = value.list.redactElements(PbNoticeRespItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
