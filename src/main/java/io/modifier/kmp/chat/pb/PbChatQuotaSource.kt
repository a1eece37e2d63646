/*
 * Holds one quota source entry (code, count and sourceType) and converts it to and from protobuf
 * bytes through the companion ADAPTER. PbChatQuotaResp stores these entries in its repeated
 * sources field and encodes and decodes each one through this adapter. Tags the decoder does not
 * recognise are kept in unknownFields and written back out on encode.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Default values are never written, so an empty code and an absent code decode to the same object.
 */
class PbChatQuotaSource(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val code: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val count: Int = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val sourceType: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbChatQuotaSource, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbChatQuotaSource) return false
        // Unrecognised bytes count toward equality along with the three fields.
        if (unknownFields != other.unknownFields) return false
        if (code != other.code) return false
        if (count != other.count) return false
        if (sourceType != other.sourceType) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited field, with 0 meaning "not computed yet". Example:
        // code "", count 0, sourceType "" and empty unknownFields gives 0, so the hash is
        // recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + code.hashCode()
            result = result * 37 + count.hashCode()
            result = result * 37 + sourceType.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Unlike encode, count is always printed, even when it is 0. The string fields pass through
     * sanitize.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """code=${sanitize(code)}"""
        result += """count=$count"""
        result += """sourceType=${sanitize(sourceType)}"""
        return result.joinToString(prefix = "PbChatQuotaSource{", separator = ", ", postfix = "}")
    }

    /**
     * Omitted arguments keep current values, including unknownFields.
     */
    fun copy(
        code: String = this.code,
        count: Int = this.count,
        sourceType: String = this.sourceType,
        unknownFields: ByteString = this.unknownFields,
    ): PbChatQuotaSource = PbChatQuotaSource(code, count, sourceType, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbChatQuotaSource> = object :
            ProtoAdapter<PbChatQuotaSource>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbChatQuotaSource::class, 
            "type.googleapis.com/pb.PbChatQuotaSource", 
            Syntax.PROTO_3, 
            null, 
            "msg.proto"
        ) {
            override fun encodedSize(value: PbChatQuotaSource): Int {
                var size = value.unknownFields.size
                // Example: code "ab" adds 4 bytes (key 1, length 1, two characters), and count 0
                // adds nothing.
                if (value.code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.code)
                if (value.count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.count)
                if (value.sourceType != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.sourceType)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbChatQuotaSource) {
                if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code)
                if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count)
                if (value.sourceType != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sourceType)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PbChatQuotaSource) {
                // Written from the end backward: unknownFields first, then tags 3 to 1, which
                // yields the forward byte order.
                writer.writeBytes(value.unknownFields)
                if (value.sourceType != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sourceType)
                if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count)
                if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code)
            }

            override fun decode(reader: ProtoReader): PbChatQuotaSource {
                var code: String = ""
                var count: Int = 0
                var sourceType: String = ""
                // When a tag repeats, the last value wins. Unknown tags are collected in
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> code = ProtoAdapter.STRING.decode(reader)
                        2 -> count = ProtoAdapter.INT32.decode(reader)
                        3 -> sourceType = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbChatQuotaSource(
                    code = code,
                    count = count,
                    sourceType = sourceType,
                    unknownFields = unknownFields
                )
            }

            // Only the unrecognised bytes are cleared, because none of the three fields is marked
            // redacted.
            override fun redact(value: PbChatQuotaSource): PbChatQuotaSource = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
