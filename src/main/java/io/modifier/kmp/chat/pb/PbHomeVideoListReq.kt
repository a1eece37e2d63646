/*
 * Describes a request for one page of home videos by page number and page size, encoded as proto3
 * through the companion ADAPTER. Decoding reads tags 1 and 2 and keeps every other tag as
 * unknownFields, which both encoders write back after the known fields. A field equal to 0 is
 * never written, so an absent field and an explicit 0 decode the same way. equals, hashCode and
 * copy cover page, size and the unknown bytes together.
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
import okio.ByteString

public class PbHomeVideoListReq(
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1,
    )
    public val page: Int = 0,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 2,
    )
    public val size: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHomeVideoListReq, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws and is hidden from Kotlin, so build a changed request with copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbHomeVideoListReq) return false
        // Unknown bytes take part in equality, so requests that match on page and size but carried
        // different unrecognised tags are unequal.
        if (unknownFields != other.unknownFields) return false
        if (page != other.page) return false
        if (size != other.size) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached with 0 as the "not yet computed" marker, so a real hash of 0 is
        // recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + page.hashCode()
            result = result * 37 + size.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both fields are always printed, even at 0; for example, a default request shows
        // "PbHomeVideoListReq{page=0, size=0}".
        result += """page=$page"""
        result += """size=$size"""
        return result.joinToString(prefix = "PbHomeVideoListReq{", separator = ", ", postfix = "}")
    }

    public fun copy(
        page: Int = this.page,
        size: Int = this.size,
        unknownFields: ByteString = this.unknownFields,
    ): PbHomeVideoListReq = PbHomeVideoListReq(page, size, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbHomeVideoListReq> = object :
                ProtoAdapter<PbHomeVideoListReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbHomeVideoListReq::class, 
            "type.googleapis.com/pb.PbHomeVideoListReq", 
            Syntax.PROTO_3, 
            null, 
            "home.proto"
        ) {
            override fun encodedSize(`value`: PbHomeVideoListReq): Int {
                // Here the local size is the byte total, and value.size is the page-size field.
                // Page 2 with size 20 gives 2 + 2 = 4 bytes plus unknowns. A negative INT32 takes
                // a 10-byte varint after its tag.
                var size = value.unknownFields.size
                if (value.page != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.page)
                if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.size)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PbHomeVideoListReq) {
                if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page)
                if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.size)
                writer.writeBytes(value.unknownFields)
            }

            // Fields are written last-first because the reverse writer prepends, which yields
            // page, size, then unknowns, matching the forward encoder.
            override fun encode(writer: ReverseProtoWriter, `value`: PbHomeVideoListReq) {
                writer.writeBytes(value.unknownFields)
                if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.size)
                if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page)
            }

            override fun decode(reader: ProtoReader): PbHomeVideoListReq {
                var page: Int = 0
                var size: Int = 0
                // A repeated tag overwrites the earlier value, so the last page or size read wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> page = ProtoAdapter.INT32.decode(reader)
                        2 -> size = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbHomeVideoListReq(
                    page = page,
                    size = size,
                    unknownFields = unknownFields
                )
            }

            // Redaction only drops the unknown bytes, because neither page nor size is marked for
            // redaction.
            override fun redact(`value`: PbHomeVideoListReq): PbHomeVideoListReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
