/*
 * Holds a timeline list request, made of a uid, a PbTimeLineType and page and size integers, and
 * converts it to and from protobuf bytes through the companion ADAPTER. Sizing and encoding both
 * skip any field equal to its default ("", PbTimeLineType.timeLine, 0), so an all-default request
 * encodes to nothing but its unknown bytes. Decoding starts each field at that same default and
 * overwrites it per tag, so an absent field and a default field give equal objects. copy and
 * redact build new instances instead of changing this one.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * OMIT_IDENTITY fields are written only when they differ from their defaults, which matches the
 * checks in ADAPTER.
 */
class PbTimelineListReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val uid: String = "",
    @field:WireField(
        tag = 2,
        adapter = "io.modifier.kmp.chat.pb.PbTimeLineType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val type: PbTimeLineType = PbTimeLineType.timeLine,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val page: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    public val size: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTimelineListReq, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError, and the hidden deprecation keeps it out of reach from Kotlin,
     * so use copy to derive changed requests.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbTimelineListReq) return false
        // Unknown bytes count toward equality, so two requests with the same four fields but
        // different unknownFields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (type != other.type) return false
        if (page != other.page) return false
        if (size != other.size) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode is the cache field from Message, where 0 means not yet computed, so a combined
        // hash that itself comes out as 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + page.hashCode()
            result = result * 37 + size.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only uid goes through sanitize, and all four fields are printed even when they hold
        // defaults.
        result += """uid=${sanitize(uid)}"""
        result += """type=$type"""
        result += """page=$page"""
        result += """size=$size"""
        return result.joinToString(prefix = "PbTimelineListReq{", separator = ", ", postfix = "}")
    }

    public fun copy(
        uid: String = this.uid,
        type: PbTimeLineType = this.type,
        page: Int = this.page,
        size: Int = this.size,
        unknownFields: ByteString = this.unknownFields,
    ): PbTimelineListReq = PbTimelineListReq(uid, type, page, size, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbTimelineListReq> = object :
            ProtoAdapter<PbTimelineListReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbTimelineListReq::class, 
            "type.googleapis.com/pb.PbTimelineListReq", 
            Syntax.PROTO_3, 
            null, 
            "timeline.proto"
        ) {
            override fun encodedSize(value: PbTimelineListReq): Int {
                // Starts from the unknown bytes and adds tag plus value for each non-default
                // field: uid "ab" adds 4 bytes (tag, length, two chars) and page 2 adds 2 more,
                // giving 6 for an otherwise empty request.
                var size = value.unknownFields.size
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                if (value.type != PbTimeLineType.timeLine) size += PbTimeLineType.ADAPTER.encodedSizeWithTag(2, value.type)
                // A negative page or size is not skipped, and as an int32 varint it takes 10 bytes
                // plus its tag byte.
                if (value.page != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.page)
                if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.size)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbTimelineListReq) {
                // Must skip exactly the fields encodedSize skips, or the computed size will not
                // match the bytes written; unknownFields always goes last.
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.type != PbTimeLineType.timeLine) PbTimeLineType.ADAPTER.encodeWithTag(writer, 2, value.type)
                if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.page)
                if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.size)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PbTimelineListReq) {
                // ReverseProtoWriter fills its buffer from the end, so steps run in reverse tag
                // order to yield the same byte order as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.size)
                if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.page)
                if (value.type != PbTimeLineType.timeLine) PbTimeLineType.ADAPTER.encodeWithTag(writer, 2, value.type)
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): PbTimelineListReq {
                var uid: String = ""
                var type: PbTimeLineType = PbTimeLineType.timeLine
                var page: Int = 0
                var size: Int = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value, so the last occurrence
                        // wins.
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> try {
                            type = PbTimeLineType.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            // A number that PbTimeLineType.ADAPTER cannot map leaves type at
                            // timeLine and is kept as a varint unknown field, so re-encoding still
                            // emits the original number.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> page = ProtoAdapter.INT32.decode(reader)
                        4 -> size = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbTimelineListReq(
                    uid = uid,
                    type = type,
                    page = page,
                    size = size,
                    unknownFields = unknownFields
                )
            }

            // Redaction only drops unknownFields, so uid, type, page and size are kept.
            override fun redact(value: PbTimelineListReq): PbTimelineListReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
