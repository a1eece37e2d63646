/*
 * Represents a proto3 response holding an ordered list of PbMsgItem, with a companion ProtoAdapter
 * that encodes every item as its own tag-1 length-delimited record and decodes the records back in
 * order. Each item's bytes are produced and parsed by PbMsgItem.ADAPTER, so this adapter only
 * handles the list and the raw bytes of unrecognised tags, which are kept in unknownFields and
 * written back on encode.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

public class PbGetOfflineMsgListResp(
  items: List<PbMsgItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbGetOfflineMsgListResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbMsgItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stores an immutable copy, so later changes to the list passed in are not seen through this
   * message.
   */
  public val items: List<PbMsgItem> = immutableCopyOf("items", items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbGetOfflineMsgListResp) return false
    if (unknownFields != other.unknownFields) return false
    // List equality is element-wise and order-sensitive, so the same items in a different order
    // make the responses unequal.
    if (items != other.items) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is computed once and cached in the message.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out entirely, so a response with no items prints as just the braces
    // after the class name.
    if (items.isNotEmpty()) result += """items=$items"""
    return result.joinToString(prefix = "PbGetOfflineMsgListResp{", separator = ", ", postfix = "}")
  }

  public fun copy(items: List<PbMsgItem> = this.items, unknownFields: ByteString =
      this.unknownFields): PbGetOfflineMsgListResp = PbGetOfflineMsgListResp(items, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbGetOfflineMsgListResp> = object :
        ProtoAdapter<PbGetOfflineMsgListResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbGetOfflineMsgListResp::class, 
      "type.googleapis.com/pb.PbGetOfflineMsgListResp", 
      PROTO_3, 
      null, 
      "msg.proto"
    ) {
      public override fun encodedSize(`value`: PbGetOfflineMsgListResp): Int {
        var size = value.unknownFields.size
        // The repeated adapter adds each item's size, each prefixed with tag 1 and its length; an
        // empty list adds zero, so an empty response encodes to just its unknown bytes.
        size += PbMsgItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbGetOfflineMsgListResp): Unit {
        PbMsgItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbGetOfflineMsgListResp): Unit
          {
        // The order is reversed relative to the forward encode because this writer builds output
        // from the end backwards.
        writer.writeBytes(value.unknownFields)
        PbMsgItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      public override fun decode(reader: ProtoReader): PbGetOfflineMsgListResp {
        val items = mutableListOf<PbMsgItem>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 appends one item, so items keep their wire order even when
            // other tags are interleaved between them.
            1 -> items.add(PbMsgItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbGetOfflineMsgListResp(
          items = items,
          unknownFields = unknownFields
        )
      }

      // Each item is redacted through PbMsgItem.ADAPTER and the unknown bytes are dropped, so
      // whatever PbMsgItem marks as redacted is cleared in every element.
      public override fun redact(`value`: PbGetOfflineMsgListResp): PbGetOfflineMsgListResp =
          value.copy(
        items = value.items.redactElements(PbMsgItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
