/*
 * Defines the response message for a chat quota check and the ProtoAdapter that converts it to and
 * from protobuf bytes. The response carries an allow flag, a numeric code, a reason text and an
 * optional nested PbChatQuotaResp. The adapter writes the nested quota as a length-delimited
 * submessage under tag 4 through PbChatQuotaResp.ADAPTER, and reads it back the same way. A null
 * quota means tag 4 is absent. The scalar fields are skipped when equal to false, 0 or an empty
 * string. Redaction reaches into the nested quota through its own adapter and drops unknown bytes
 * at this level.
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
import okio.ByteString

/**
 * As in the request, unknownFields keeps bytes for tags other than 1 to 4, so they survive a
 * decode-then-encode round trip.
 */
class PbChatQuotaCheckResp(
    allow: Boolean = false,
    code: Int = 0,
    reason: String = "",
    quota: PbChatQuotaResp? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbChatQuotaCheckResp, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val allow: Boolean = allow

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val code: Int = code

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val reason: String = reason

    @WireField(
        tag = 4,
        adapter = "io.modifier.kmp.chat.pb.PbChatQuotaResp#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    /**
     * Null and an empty quota are different: an empty but non-null quota is still written under
     * tag 4 and compares unequal to null, while null writes nothing.
     */
    val quota: PbChatQuotaResp? = quota

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * quota is compared through its own equals, and unknownFields also takes part, so differing
     * unknown bytes make two responses unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbChatQuotaCheckResp) return false
        if (unknownFields != other.unknownFields) return false
        if (allow != other.allow) return false
        if (code != other.code) return false
        if (reason != other.reason) return false
        if (quota != other.quota) return false
        return true
    }

    /**
     * Same caching as the request: 0 marks the hash as not yet computed. A null quota contributes
     * 0 to the running value.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + allow.hashCode()
            result = result * 37 + code.hashCode()
            result = result * 37 + reason.hashCode()
            result = result * 37 + (quota?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * allow, code and reason are always listed, even at their defaults, while quota appears only
     * when present.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """allow=$allow"""
        result += """code=$code"""
        result += """reason=${sanitize(reason)}"""
        if (quota != null) result += """quota=$quota"""
        return result.joinToString(prefix = "PbChatQuotaCheckResp{", separator = ", ", postfix = "}")
    }

    fun copy(
        allow: Boolean = this.allow,
        code: Int = this.code,
        reason: String = this.reason,
        quota: PbChatQuotaResp? = this.quota,
        unknownFields: ByteString = this.unknownFields,
    ): PbChatQuotaCheckResp = PbChatQuotaCheckResp(allow, code, reason, quota, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbChatQuotaCheckResp> = object :
            ProtoAdapter<PbChatQuotaCheckResp>(
                FieldEncoding.LENGTH_DELIMITED,
                PbChatQuotaCheckResp::class,
                "type.googleapis.com/pb.PbChatQuotaCheckResp",
                Syntax.PROTO_3,
                null,
                "msg.proto"
            ) {
            // Sizes must mirror the conditions in encode. INT32 writes a negative value as a
            // 10-byte varint, so code -1 adds 1 key byte plus 10, which is 11, while allow true
            // adds 1 key byte plus 1, which is 2.
            override fun encodedSize(value: PbChatQuotaCheckResp): Int {
                var size = value.unknownFields.size
                if (value.allow != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.allow)
                if (value.code != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.code)
                if (value.reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.reason)
                if (value.quota != null) size += PbChatQuotaResp.ADAPTER.encodedSizeWithTag(4, value.quota)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbChatQuotaCheckResp) {
                if (value.allow != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.allow)
                if (value.code != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.code)
                if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
                if (value.quota != null) PbChatQuotaResp.ADAPTER.encodeWithTag(writer, 4, value.quota)
                writer.writeBytes(value.unknownFields)
            }

            // Reverse order (unknown bytes, then tags 4, 3, 2, 1) so the back-to-front buffer ends
            // up in the same order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PbChatQuotaCheckResp) {
                writer.writeBytes(value.unknownFields)
                if (value.quota != null) PbChatQuotaResp.ADAPTER.encodeWithTag(writer, 4, value.quota)
                if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
                if (value.code != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.code)
                if (value.allow != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.allow)
            }

            override fun decode(reader: ProtoReader): PbChatQuotaCheckResp {
                var allow = false
                var code = 0
                var reason = ""
                var quota: PbChatQuotaResp? = null
                // Scalars start at their defaults and keep them when their tag is missing. For a
                // repeated tag, the later value overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> allow = ProtoAdapter.BOOL.decode(reader)
                        2 -> code = ProtoAdapter.INT32.decode(reader)
                        3 -> reason = ProtoAdapter.STRING.decode(reader)
                        // A second tag 4 replaces the quota decoded earlier instead of merging
                        // with it.
                        4 -> quota = PbChatQuotaResp.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbChatQuotaCheckResp(allow, code, reason, quota, unknownFields)
            }

            // The nested quota is redacted by its own adapter, so its redaction rules apply one
            // level down. A null quota stays null.
            override fun redact(value: PbChatQuotaCheckResp): PbChatQuotaCheckResp =
                value.copy(
                    quota = value.quota?.let { PbChatQuotaResp.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
