/*
 * Holds one page of home-list results (the items, the current page number and whether another page
 * follows) and converts it to and from proto3 bytes through the companion ADAPTER. Decoding
 * appends each tag-1 record to the item list, reads tag 2 as the page and tag 3 as the flag, and
 * keeps any other tag as unknownFields. Both encoders write those unknown bytes back after the
 * known fields, so a decode and re-encode keeps them. The size computation and the two encoders
 * skip the same default values, so a change to one of them must be made in all three.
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
import okio.ByteString

public class PbHomeListResp(
    items: List<PbHomeListItem> = emptyList(),
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 2,
    )
    public val currentPage: Int = 0,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
        tag = 3,
    )
    public val hasNext: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHomeListResp, Nothing>(ADAPTER, unknownFields) {
    /**
     * REPEATED on tag 1 means each item is written as its own tag-1 record rather than as one
     * packed block, and decode appends one item per record it meets.
     */
    @field:WireField(
        adapter = "io.modifier.kmp.chat.pb.PbHomeListItem#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
        tag = 1,
    )
    public val items: List<PbHomeListItem> = immutableCopyOf("items", items)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws, and it is hidden from Kotlin callers, so use copy to derive a changed
     * value.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbHomeListResp) return false
        // Preserved unknown bytes are part of equality, so two responses with the same items, page
        // and flag are still unequal if they carried different unrecognised tags.
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        if (currentPage != other.currentPage) return false
        if (hasNext != other.hasNext) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 meaning "not computed yet",
        // so a combination whose hash really is 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + items.hashCode()
            result = result * 37 + currentPage.hashCode()
            result = result * 37 + hasNext.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty item list is left out of the text, but page and flag are always printed; for
        // example, no items, page 3 and no next page give "PbHomeListResp{currentPage=3,
        // hasNext=false}".
        if (items.isNotEmpty()) result += """items=$items"""
        result += """currentPage=$currentPage"""
        result += """hasNext=$hasNext"""
        return result.joinToString(prefix = "PbHomeListResp{", separator = ", ", postfix = "}")
    }

    public fun copy(
        items: List<PbHomeListItem> = this.items,
        currentPage: Int = this.currentPage,
        hasNext: Boolean = this.hasNext,
        unknownFields: ByteString = this.unknownFields,
    ): PbHomeListResp = PbHomeListResp(items, currentPage, hasNext, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbHomeListResp> = object : ProtoAdapter<PbHomeListResp>(
            FieldEncoding.LENGTH_DELIMITED,
            PbHomeListResp::class,
            "type.googleapis.com/pb.PbHomeListResp",
            Syntax.PROTO_3,
            null,
            "home.proto"
        ) {
            override fun encodedSize(`value`: PbHomeListResp): Int {
                var size = value.unknownFields.size
                // The repeated size is always added, and an empty list adds 0; page 0 and flag
                // false are left out, and decode restores them from its defaults. For example,
                // currentPage 5 adds one tag byte plus one varint byte, which is 2.
                size += PbHomeListItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                if (value.currentPage != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.currentPage)
                if (value.hasNext != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.hasNext)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PbHomeListResp) {
                PbHomeListItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
                if (value.currentPage != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.currentPage)
                if (value.hasNext != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.hasNext)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields go in opposite order;
            // the bytes come out as items, page, flag, then unknowns, the same as the forward
            // encoder.
            override fun encode(writer: ReverseProtoWriter, `value`: PbHomeListResp) {
                writer.writeBytes(value.unknownFields)
                if (value.hasNext != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.hasNext)
                if (value.currentPage != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.currentPage)
                PbHomeListItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            }

            override fun decode(reader: ProtoReader): PbHomeListResp {
                val items = mutableListOf<PbHomeListItem>()
                var currentPage: Int = 0
                var hasNext: Boolean = false
                // forEachTag returns the bytes that readUnknownField gathered for unrecognised
                // tags.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> items.add(PbHomeListItem.ADAPTER.decode(reader))
                        // If tag 2 or tag 3 appears more than once, the last value read wins.
                        2 -> currentPage = ProtoAdapter.INT32.decode(reader)
                        3 -> hasNext = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbHomeListResp(
                    items = items,
                    currentPage = currentPage,
                    hasNext = hasNext,
                    unknownFields = unknownFields
                )
            }

            // Redaction redacts each item through the item adapter and drops unknown bytes, while
            // the page and flag are kept.
            override fun redact(`value`: PbHomeListResp): PbHomeListResp = value.copy(
                items = value.items.redactElements(PbHomeListItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
