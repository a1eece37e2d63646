/*
 * Holds one quota reply: a date key, three quota counters, a repeated list of quota sources and a
 * next-reset time in milliseconds, and converts it to and from protobuf bytes through the
 * companion ADAPTER. Decoding reads tags into local variables and then builds an instance, and any
 * tag it does not recognise is kept as raw bytes in unknownFields. Encoding writes those bytes
 * back out, so they survive a decode and re-encode. Each nested source is encoded and decoded by
 * PbChatQuotaSource.ADAPTER. Instances are immutable, and copy is the only way to derive a changed
 * one.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each default is the proto3 identity value for its type, and such values are never written. A
 * zero quotaLeft and a missing quotaLeft therefore decode to the same object.
 */
class PbChatQuotaResp(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val dateKey: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val quotaTotal: Int = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val quotaUsed: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val quotaLeft: Int = 0,
    sources: List<PbChatQuotaSource> = emptyList(),
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val nextResetMs: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbChatQuotaResp, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 5,
        adapter = "io.modifier.kmp.chat.pb.PbChatQuotaSource#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 4,
    )
    /**
     * sources is declared in the body rather than as a constructor property so that the incoming
     * list passes through immutableCopyOf before it is stored.
     */
    val sources: List<PbChatQuotaSource> = immutableCopyOf("sources", sources)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers and always throws, so instances are changed only through copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbChatQuotaResp) return false
        // unknownFields takes part in equality, so two replies with the same known fields but
        // different unrecognised bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (dateKey != other.dateKey) return false
        if (quotaTotal != other.quotaTotal) return false
        if (quotaUsed != other.quotaUsed) return false
        if (quotaLeft != other.quotaLeft) return false
        if (sources != other.sources) return false
        if (nextResetMs != other.nextResetMs) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 meaning "not computed yet". A
        // hash that really comes out as 0 is therefore recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + dateKey.hashCode()
            result = result * 37 + quotaTotal.hashCode()
            result = result * 37 + quotaUsed.hashCode()
            result = result * 37 + quotaLeft.hashCode()
            result = result * 37 + sources.hashCode()
            result = result * 37 + nextResetMs.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """dateKey=${sanitize(dateKey)}"""
        result += """quotaTotal=$quotaTotal"""
        result += """quotaUsed=$quotaUsed"""
        result += """quotaLeft=$quotaLeft"""
        // An empty sources list is left out of the text, while zero counters are still printed.
        if (sources.isNotEmpty()) result += """sources=$sources"""
        result += """nextResetMs=$nextResetMs"""
        return result.joinToString(prefix = "PbChatQuotaResp{", separator = ", ", postfix = "}")
    }

    /**
     * Omitted arguments keep the current values, including unknownFields, so a copy re-encodes any
     * unrecognised bytes as well.
     */
    fun copy(
        dateKey: String = this.dateKey,
        quotaTotal: Int = this.quotaTotal,
        quotaUsed: Int = this.quotaUsed,
        quotaLeft: Int = this.quotaLeft,
        sources: List<PbChatQuotaSource> = this.sources,
        nextResetMs: Long = this.nextResetMs,
        unknownFields: ByteString = this.unknownFields,
    ): PbChatQuotaResp = PbChatQuotaResp(dateKey, quotaTotal, quotaUsed, quotaLeft, sources,
        nextResetMs, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbChatQuotaResp> = object :
            ProtoAdapter<PbChatQuotaResp>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbChatQuotaResp::class, 
            "type.googleapis.com/pb.PbChatQuotaResp", 
            Syntax.PROTO_3, 
            null, 
            "msg.proto"
        ) {
            override fun encodedSize(value: PbChatQuotaResp): Int {
                var size = value.unknownFields.size
                // Each condition here must match the one in both encode methods, or the reported
                // size will not equal the bytes written. For example, quotaTotal = 5 and
                // everything else at default gives 2 bytes: one key byte plus one varint byte. A
                // negative INT32 such as -1 costs 11 bytes, because it is sign-extended to a
                // 10-byte varint.
                if (value.dateKey != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.dateKey)
                if (value.quotaTotal != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.quotaTotal)
                if (value.quotaUsed != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.quotaUsed)
                if (value.quotaLeft != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.quotaLeft)
                size += PbChatQuotaSource.ADAPTER.asRepeated().encodedSizeWithTag(5, value.sources)
                if (value.nextResetMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.nextResetMs)
                return size
            }

            // Fields are written in tag order, and unknownFields are appended last.
            override fun encode(writer: ProtoWriter, value: PbChatQuotaResp) {
                if (value.dateKey != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.dateKey)
                if (value.quotaTotal != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.quotaTotal)
                if (value.quotaUsed != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.quotaUsed)
                if (value.quotaLeft != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.quotaLeft)
                PbChatQuotaSource.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.sources)
                if (value.nextResetMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.nextResetMs)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output from the end backward, so steps run in the opposite
            // order to the forward encode: unknownFields first, then tags 6 down to 1. The
            // resulting bytes match the forward order.
            override fun encode(writer: ReverseProtoWriter, value: PbChatQuotaResp) {
                writer.writeBytes(value.unknownFields)
                if (value.nextResetMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.nextResetMs)
                PbChatQuotaSource.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.sources)
                if (value.quotaLeft != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.quotaLeft)
                if (value.quotaUsed != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.quotaUsed)
                if (value.quotaTotal != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.quotaTotal)
                if (value.dateKey != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.dateKey)
            }

            override fun decode(reader: ProtoReader): PbChatQuotaResp {
                var dateKey: String = ""
                var quotaTotal: Int = 0
                var quotaUsed: Int = 0
                var quotaLeft: Int = 0
                val sources = mutableListOf<PbChatQuotaSource>()
                var nextResetMs: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // When a scalar tag appears more than once, the last value read wins.
                        1 -> dateKey = ProtoAdapter.STRING.decode(reader)
                        2 -> quotaTotal = ProtoAdapter.INT32.decode(reader)
                        3 -> quotaUsed = ProtoAdapter.INT32.decode(reader)
                        4 -> quotaLeft = ProtoAdapter.INT32.decode(reader)
                        // Each occurrence of tag 5 adds one decoded source, so sources keep the
                        // order they appear on the wire.
                        5 -> sources.add(PbChatQuotaSource.ADAPTER.decode(reader))
                        6 -> nextResetMs = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable list is handed to the constructor, which passes it through
                // immutableCopyOf.
                return PbChatQuotaResp(
                    dateKey = dateKey,
                    quotaTotal = quotaTotal,
                    quotaUsed = quotaUsed,
                    quotaLeft = quotaLeft,
                    sources = sources,
                    nextResetMs = nextResetMs,
                    unknownFields = unknownFields
                )
            }

            // Drops unrecognised bytes and redacts each nested source. No field here is marked
            // redacted, so the date, counters and reset time stay unchanged.
            override fun redact(value: PbChatQuotaResp): PbChatQuotaResp = value.copy(
                sources = value.sources.redactElements(PbChatQuotaSource.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
