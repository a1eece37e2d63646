/*
 * Holds a list of album items as a protobuf message and converts it to and from wire bytes through
 * the ADAPTER in its companion. Decoding reads each tag-1 record as one PbAlbumItemResp and keeps
 * every other tag as raw unknownFields bytes. Encoding writes those bytes back after the items, so
 * unrecognised data survives a round trip. Instances are immutable: copy and redact build new ones
 * and leave this one unchanged.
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
import okio.ByteString

class PbHomeVideoListResp(
    items: List<PbAlbumItemResp> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHomeVideoListResp, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "io.modifier.kmp.chat.pb.PbAlbumItemResp#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * Holds a read-only copy of the passed list, so later edits to the caller's list do not show
     * here; an empty list writes no bytes at all.
     */
    val items: List<PbAlbumItemResp> = immutableCopyOf("items", items)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbHomeVideoListResp) return false
        // Unknown bytes take part in equality, so two responses with the same items but different
        // unrecognised fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base message, and 0 means not yet computed, so a hash that
        // truly comes out as 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + items.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (items.isNotEmpty()) result += """items=$items"""
        return result.joinToString(prefix = "PbHomeVideoListResp{", separator = ", ", postfix = "}")
    }

    fun copy(items: List<PbAlbumItemResp> = this.items, unknownFields: ByteString = this.unknownFields): PbHomeVideoListResp = PbHomeVideoListResp(items, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbHomeVideoListResp> = object : ProtoAdapter<PbHomeVideoListResp>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbHomeVideoListResp::class, 
            "type.googleapis.com/pb.PbHomeVideoListResp", 
            Syntax.PROTO_3, 
            null, 
            "home.proto"
        ) {
            override fun encodedSize(value: PbHomeVideoListResp): Int {
                var size = value.unknownFields.size
                size += PbAlbumItemResp.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbHomeVideoListResp) {
                PbAlbumItemResp.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PbHomeVideoListResp) {
                writer.writeBytes(value.unknownFields)
                // The reverse writer fills its buffer from the end, so unknownFields is written
                // first here and lands after the items in the output, giving the same layout as
                // the forward encode.
                PbAlbumItemResp.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            }

            override fun decode(reader: ProtoReader): PbHomeVideoListResp {
                var items = mutableListOf<PbAlbumItemResp>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record adds one item in arrival order; a response with no tag
                        // 1 decodes to an empty list.
                        1 -> items.add(PbAlbumItemResp.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbHomeVideoListResp(
                    items = items,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps the items but redacts each one through its own adapter and discards
            // the unknown bytes.
            override fun redact(value: PbHomeVideoListResp): PbHomeVideoListResp = value.copy (
                items = value.items.redactElements(PbAlbumItemResp.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
