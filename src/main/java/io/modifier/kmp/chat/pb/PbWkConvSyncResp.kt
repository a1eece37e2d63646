/*
 * Holds a list of response items and encodes and decodes it as protobuf. Each item is written as
 * its own tag 8 record through PbWkConvSyncRespItem.ADAPTER, so this adapter only loops over the
 * list and leaves each item's contents to that adapter. Unrecognized tags are kept in
 * unknownFields and written back after the items.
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
import okio.ByteString

public class PbWkConvSyncResp(
  recents: List<PbWkConvSyncRespItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkConvSyncResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 8,
    adapter = "io.modifier.kmp.chat.pb.PbWkConvSyncRespItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored as an unmodifiable copy of the given list with its order kept. An empty list encodes to
   * no bytes apart from the unknown fields.
   */
  public val recents: List<PbWkConvSyncRespItem> = immutableCopyOf("recents", recents)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkConvSyncResp) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares items in order, so the same items in a different order make the
    // responses unequal.
    if (recents != other.recents) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + recents.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With an empty list, the result is just PbWkConvSyncResp{}.
    if (recents.isNotEmpty()) result += """recents=$recents"""
    return result.joinToString(prefix = "PbWkConvSyncResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    recents: List<PbWkConvSyncRespItem> = this.recents,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkConvSyncResp = PbWkConvSyncResp(recents, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkConvSyncResp> = object :
        ProtoAdapter<PbWkConvSyncResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkConvSyncResp::class, 
      "type.googleapis.com/pb.PbWkConvSyncResp", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      override fun encodedSize(`value`: PbWkConvSyncResp): Int {
        var size = value.unknownFields.size
        // Unlike the request's packed ints, every item adds its own tag and length prefix plus its
        // encoded size. This sum must match what encode writes.
        size += PbWkConvSyncRespItem.ADAPTER.asRepeated().encodedSizeWithTag(8, value.recents)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbWkConvSyncResp) {
        PbWkConvSyncRespItem.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.recents)
        writer.writeBytes(value.unknownFields)
      }

      // Because the reverse writer fills from the end, unknown fields are written first here so
      // that they land after the items in the final bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: PbWkConvSyncResp) {
        writer.writeBytes(value.unknownFields)
        PbWkConvSyncRespItem.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.recents)
      }

      override fun decode(reader: ProtoReader): PbWkConvSyncResp {
        val recents = mutableListOf<PbWkConvSyncRespItem>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 8 record is one item, appended in arrival order. Tag 8 records need not be
            // contiguous in the input.
            8 -> recents.add(PbWkConvSyncRespItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkConvSyncResp(
          recents = recents,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses: each item is redacted by its own adapter, and the unknown fields at
      // this level are dropped.
      override fun redact(`value`: PbWkConvSyncResp): PbWkConvSyncResp = value.copy(
        recents = value.recents.redactElements(PbWkConvSyncRespItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
