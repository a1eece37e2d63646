/*
 * Carries an album list response as a repeated list of PbAlbumItemResp entries under tag 1, and
 * encodes, decodes and redacts it through the companion ProtoAdapter. Each item is serialised and
 * parsed by PbAlbumItemResp.ADAPTER, so this class only handles the list framing and the retained
 * unknown fields. An empty list writes no bytes, and decoding such input gives an empty list.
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

class PbAlbumListResp(
  items: List<PbAlbumItemResp> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbAlbumListResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbAlbumItemResp#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The list is stored as an immutable copy, so later changes to the caller's list do not reach
   * the message.
   */
  public val items: List<PbAlbumItemResp> = immutableCopyOf("items", items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbAlbumListResp) return false
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out of the output, so it prints as PbAlbumListResp{}.
    if (items.isNotEmpty()) result += """items=$items"""
    return result.joinToString(prefix = "PbAlbumListResp{", separator = ", ", postfix = "}")
  }

  public fun copy(items: List<PbAlbumItemResp> = this.items, unknownFields: ByteString =
      this.unknownFields): PbAlbumListResp = PbAlbumListResp(items, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbAlbumListResp> = object :
        ProtoAdapter<PbAlbumListResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbAlbumListResp::class, 
      "type.googleapis.com/pb.PbAlbumListResp", 
      Syntax.PROTO_3, 
      null, 
      "album.proto"
    ) {
      public override fun encodedSize(`value`: PbAlbumListResp): Int {
        var size = value.unknownFields.size
        // asRepeated writes each element as its own tag-1, length-prefixed record, so the size is
        // the sum over the items. An empty list contributes 0.
        size += PbAlbumItemResp.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbAlbumListResp): Unit {
        PbAlbumItemResp.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbAlbumListResp): Unit {
        writer.writeBytes(value.unknownFields)
        PbAlbumItemResp.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      public override fun decode(reader: ProtoReader): PbAlbumListResp {
        val items = mutableListOf<PbAlbumItemResp>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record decodes one item and appends it, so item order follows the order
            // on the wire.
            1 -> items.add(PbAlbumItemResp.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbAlbumListResp(
          items = items,
          unknownFields = unknownFields
        )
      }

      // Each item is redacted by its own adapter, and the unknown bytes are dropped; the list
      // length stays the same.
      public override fun redact(`value`: PbAlbumListResp): PbAlbumListResp = value.copy(
        items = value.items.redactElements(PbAlbumItemResp.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
