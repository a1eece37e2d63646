/*
 * Defines a protobuf response message holding a single integer maximum message sequence plus any
 * unrecognised bytes, together with the adapter that encodes and decodes it. Values flow from the
 * constructor or copy into ADAPTER. A zero sequence is never written, so a response whose
 * maxMessageSeq is 0 encodes to only its unknown bytes and decodes back to 0. Tags other than 1
 * are kept as unknownFields, re-emitted after the known field, and take part in equals and
 * hashCode.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * maxMessageSeq defaults to 0, the same value decode yields when tag 1 is absent, so an explicit 0
 * and a missing field are indistinguishable.
 */
class PbWkChannelMaxMsgSeqResp(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val maxMessageSeq: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkChannelMaxMsgSeqResp, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin callers; use copy to build changed
     * values.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbWkChannelMaxMsgSeqResp) return false
        if (unknownFields != other.unknownFields) return false
        if (maxMessageSeq != other.maxMessageSeq) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 marks it as not yet
        // computed, so a real hash of 0 is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + maxMessageSeq.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """maxMessageSeq=$maxMessageSeq"""
        return result.joinToString(prefix = "PbWkChannelMaxMsgSeqResp{", separator = ", ", postfix = "}")
    }

    fun copy(maxMessageSeq: Int = this.maxMessageSeq, unknownFields: ByteString = this.unknownFields):
            PbWkChannelMaxMsgSeqResp = PbWkChannelMaxMsgSeqResp(maxMessageSeq, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbWkChannelMaxMsgSeqResp> = object : ProtoAdapter<PbWkChannelMaxMsgSeqResp>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbWkChannelMaxMsgSeqResp::class, 
            "type.googleapis.com/pb.PbWkChannelMaxMsgSeqResp", 
            Syntax.PROTO_3, 
            null, 
            "wk.proto"
        ) {
            override fun encodedSize(`value`: PbWkChannelMaxMsgSeqResp): Int {
                var size = value.unknownFields.size
                // Worked size: maxMessageSeq 300 needs a 1-byte key and a 2-byte varint, 3 bytes
                // in total; a negative value is sign-extended to a 10-byte varint, 11 bytes with
                // its key.
                if (value.maxMessageSeq != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.maxMessageSeq)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PbWkChannelMaxMsgSeqResp) {
                // The field is written before the unknown bytes so that the output keeps tag 1
                // first.
                if (value.maxMessageSeq != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.maxMessageSeq)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: PbWkChannelMaxMsgSeqResp) {
                // The reverse writer builds the output back to front, so unknown bytes are written
                // first here in order to land after tag 1, matching the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.maxMessageSeq != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.maxMessageSeq)
            }

            override fun decode(reader: ProtoReader): PbWkChannelMaxMsgSeqResp {
                var maxMessageSeq: Int = 0
                // If tag 1 appears more than once, each read overwrites the last, so the final
                // value wins; every other tag is collected into the returned unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> maxMessageSeq = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbWkChannelMaxMsgSeqResp(
                    maxMessageSeq = maxMessageSeq,
                    unknownFields = unknownFields
                )
            }

            // Redaction clears only the unknown bytes and keeps maxMessageSeq as it is.
            override fun redact(`value`: PbWkChannelMaxMsgSeqResp): PbWkChannelMaxMsgSeqResp = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
