/*
 * Wraps a list of PbTimeLineItem entries under tag 1 and converts it to and from protobuf bytes
 * through ADAPTER. Each entry's bytes come from PbTimeLineItem.ADAPTER, applied through asRepeated
 * for sizing and encoding and one item at a time when decoding. Unknown tags are held in
 * unknownFields, are written after the list, and take part in equals and hashCode.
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

class PbTimelineListResp(
    list: List<PbTimeLineItem> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTimelineListResp, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "io.modifier.kmp.chat.pb.PbTimeLineItem#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * The constructor argument is passed through immutableCopyOf under the name "list", and
     * equality, hashing and encoding all read this property instead of the argument.
     */
    public val list: List<PbTimeLineItem> = immutableCopyOf("list", list)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbTimelineListResp) return false
        if (unknownFields != other.unknownFields) return false
        // List equality compares elements in order, so the same items in a different order are
        // unequal.
        if (list != other.list) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + list.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so an empty response prints as PbTimelineListResp{}.
        if (list.isNotEmpty()) result += """list=$list"""
        return result.joinToString(prefix = "PbTimelineListResp{", separator = ", ", postfix = "}")
    }

    public fun copy(list: List<PbTimeLineItem> = this.list, unknownFields: ByteString =
        this.unknownFields): PbTimelineListResp = PbTimelineListResp(list, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbTimelineListResp> = object :
            ProtoAdapter<PbTimelineListResp>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbTimelineListResp::class, 
            "type.googleapis.com/pb.PbTimelineListResp", 
            Syntax.PROTO_3, 
            null, 
            "timeline.proto"
        ) {
            override fun encodedSize(value: PbTimelineListResp): Int {
                var size = value.unknownFields.size
                // asRepeated sizes every element with its own tag and length, so an empty list
                // adds nothing.
                size += PbTimeLineItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbTimelineListResp) {
                PbTimeLineItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PbTimelineListResp) {
                // Unknown bytes come first here because the reverse writer builds back to front,
                // which places them after the list as in the forward encode.
                writer.writeBytes(value.unknownFields)
                PbTimeLineItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
            }

            override fun decode(reader: ProtoReader): PbTimelineListResp {
                val list = mutableListOf<PbTimeLineItem>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag 1 occurrence appends one decoded item, so entries keep wire
                        // order and accumulate instead of overwriting.
                        1 -> list.add(PbTimeLineItem.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbTimelineListResp(
                    list = list,
                    unknownFields = unknownFields
                )
            }

            // Unlike the request, this also redacts every element through PbTimeLineItem.ADAPTER
            // before dropping unknownFields.
            override fun redact(value: PbTimelineListResp): PbTimelineListResp = value.copy(
                list = value.list.redactElements(PbTimeLineItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
