/*
 * Groups a list of PbOnlineStatusItem records into one protobuf message and converts it to and
 * from bytes through the companion ADAPTER. Sizing, encoding and decoding all pass each element to
 * PbOnlineStatusItem.ADAPTER under tag 1, so the item layout is defined only in that class. The
 * constructor keeps an immutable copy of the list, and equals, hashCode and copy work on that list
 * plus unknownFields. redact reaches into every item as well as the outer message.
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

class PbOnlineStatusResp(
    onlineStatusList: List<PbOnlineStatusItem> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbOnlineStatusResp, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "io.modifier.kmp.chat.pb.PbOnlineStatusItem#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * Copying here means later changes to the caller's list alter neither the message nor its
     * cached hash.
     */
    val onlineStatusList: List<PbOnlineStatusItem> = immutableCopyOf("onlineStatusList", onlineStatusList)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbOnlineStatusResp) return false
        if (unknownFields != other.unknownFields) return false
        // List equality calls each item's equals, which also compares that item's own unknown
        // fields.
        if (onlineStatusList != other.onlineStatusList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + onlineStatusList.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Items are printed by their own toString, which sanitizes each uid, and an empty list
        // prints as PbOnlineStatusResp{}.
        if (onlineStatusList.isNotEmpty()) result += """onlineStatusList=$onlineStatusList"""
        return result.joinToString(prefix = "PbOnlineStatusResp{", separator = ", ", postfix = "}")
    }

    fun copy(
        onlineStatusList: List<PbOnlineStatusItem> = this.onlineStatusList,
        unknownFields: ByteString = this.unknownFields,
    ): PbOnlineStatusResp = PbOnlineStatusResp(onlineStatusList, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PbOnlineStatusResp> = object : ProtoAdapter<PbOnlineStatusResp>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbOnlineStatusResp::class, 
            "type.googleapis.com/pb.PbOnlineStatusResp", 
            Syntax.PROTO_3, 
            null, 
            "user.proto"
        ) {
            override fun encodedSize(value: PbOnlineStatusResp): Int {
                var size = value.unknownFields.size
                // Each item is a nested length-delimited record made of a tag byte, a length
                // varint and then its body. For example, one item whose body is 7 bytes takes 1 +
                // 1 + 7 = 9 bytes.
                size += PbOnlineStatusItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.onlineStatusList)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbOnlineStatusResp) {
                PbOnlineStatusItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.onlineStatusList)
                writer.writeBytes(value.unknownFields)
            }

            // Unknown fields are written first because the reverse writer prepends, which leaves
            // them after the items in the final bytes, as in the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PbOnlineStatusResp) {
                writer.writeBytes(value.unknownFields)
                PbOnlineStatusItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.onlineStatusList)
            }

            override fun decode(reader: ProtoReader): PbOnlineStatusResp {
                val onlineStatusList = mutableListOf<PbOnlineStatusItem>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // The item adapter reads only that item's length-prefixed body, so the
                        // outer loop resumes at the next tag. Items are appended in wire order,
                        // and duplicates are kept.
                        1 -> onlineStatusList.add(PbOnlineStatusItem.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbOnlineStatusResp(
                    onlineStatusList = onlineStatusList,
                    unknownFields = unknownFields
                )
            }

            // Besides clearing the outer unknown fields, this runs redactElements with the item
            // adapter, so each item's unknown fields are cleared too.
            override fun redact(value: PbOnlineStatusResp): PbOnlineStatusResp = value.copy(
                onlineStatusList = value.onlineStatusList.redactElements(PbOnlineStatusItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
