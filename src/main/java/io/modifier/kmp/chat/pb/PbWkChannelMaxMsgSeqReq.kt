/*
 * Defines a protobuf request message that carries a channel id string, an integer channel type and
 * any unrecognised bytes, together with the adapter that converts it to and from wire bytes.
 * Callers build or copy instances and then hand them to ADAPTER. Its encode paths skip any field
 * still at its default, so an all-default request encodes to nothing but its unknown bytes. decode
 * starts from those same defaults, overwrites them with whichever tags appear, and keeps every
 * other tag as unknownFields so that it survives a round trip. equals and hashCode include those
 * unknown bytes, so two requests that differ only there are not equal.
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
 * Instances are immutable. The defaults "" and 0 are the proto3 values the adapter omits, so after
 * decoding, a field left at its default cannot be told apart from one that was never set.
 */
class PbWkChannelMaxMsgSeqReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val channelId: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val channelType: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkChannelMaxMsgSeqReq, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin callers; derive changed instances
     * with copy or the constructor instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbWkChannelMaxMsgSeqReq) return false
        if (unknownFields != other.unknownFields) return false
        if (channelId != other.channelId) return false
        if (channelType != other.channelType) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash
        // that happens to come out as 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field is folded in as result * 37 + its hash, in the same order that equals
            // compares them.
            result = result * 37 + channelId.hashCode()
            result = result * 37 + channelType.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // channelId passes through sanitize before it is printed, while channelType is printed as
        // is.
        result += """channelId=${sanitize(channelId)}"""
        result += """channelType=$channelType"""
        return result.joinToString(prefix = "PbWkChannelMaxMsgSeqReq{", separator = ", ", postfix = "}")
    }

    fun copy(
        channelId: String = this.channelId,
        channelType: Int = this.channelType,
        unknownFields: ByteString = this.unknownFields,
    ): PbWkChannelMaxMsgSeqReq = PbWkChannelMaxMsgSeqReq(channelId, channelType, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbWkChannelMaxMsgSeqReq> = object : ProtoAdapter<PbWkChannelMaxMsgSeqReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbWkChannelMaxMsgSeqReq::class, 
            "type.googleapis.com/pb.PbWkChannelMaxMsgSeqReq", 
            Syntax.PROTO_3, 
            null, 
            "wk.proto"
        ) {
            override fun encodedSize(`value`: PbWkChannelMaxMsgSeqReq): Int {
                var size = value.unknownFields.size
                // Worked size: channelId "abc" adds 1 key byte, 1 length byte and 3 data bytes, 5
                // in all; channelType 5 adds 2 more; default values add nothing.
                if (value.channelId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.channelId)
                if (value.channelType != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.channelType)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PbWkChannelMaxMsgSeqReq) {
                // Known fields are written in tag order, and the preserved unknown bytes are
                // appended after them.
                if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
                if (value.channelType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channelType)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: PbWkChannelMaxMsgSeqReq) {
                // The reverse writer fills its buffer back to front, so these steps run opposite
                // to the forward encode to produce the same bytes; the unknown bytes written first
                // here end up last in the output.
                writer.writeBytes(value.unknownFields)
                if (value.channelType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channelType)
                if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
            }

            override fun decode(reader: ProtoReader): PbWkChannelMaxMsgSeqReq {
                var channelId: String = ""
                var channelType: Int = 0
                // forEachTag returns the bytes of every tag passed to readUnknownField. A repeated
                // tag 1 or 2 simply overwrites the variable, so its last occurrence wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> channelId = ProtoAdapter.STRING.decode(reader)
                        2 -> channelType = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbWkChannelMaxMsgSeqReq(
                    channelId = channelId,
                    channelType = channelType,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; channelId and channelType are kept unchanged.
            override fun redact(`value`: PbWkChannelMaxMsgSeqReq): PbWkChannelMaxMsgSeqReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
