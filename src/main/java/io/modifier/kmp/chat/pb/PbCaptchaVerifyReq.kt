/*
 * Carries a captcha verification request: a string captchaId and an ordered list of
 * PbCaptchaVerifyDot answers. The companion ADAPTER writes captchaId under tag 1 only when it is
 * not empty. Each dot is written as its own length-delimited tag 2 entry through
 * PbCaptchaVerifyDot.ADAPTER, so the list order on the wire matches the list order in memory.
 * Unrecognised tags are kept in unknownFields and written back after the known fields. Redaction
 * descends into every dot.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import kotlin.DeprecationLevel

/**
 * 驗證行為驗證
 */
class PbCaptchaVerifyReq(
    /**
     * 驗證任務的 ID
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val captchaId: String = "",
    dots: List<PbCaptchaVerifyDot> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PbCaptchaVerifyReq, Nothing>(ADAPTER, unknownFields) {
    /**
     * 包含行為驗證點位信息的陣列
     */
    @field:WireField(
        tag = 2,
        adapter = "io.modifier.kmp.chat.pb.PbCaptchaVerifyDot#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1
    )
    val dots: List<PbCaptchaVerifyDot> = immutableCopyOf("dots", dots)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The new dots list goes back through the constructor, so it is run through immutableCopyOf
     * again.
     */
    fun copy(captchaId: String = this.captchaId, dots: List<PbCaptchaVerifyDot> = this.dots,
        unknownFields: ByteString = this.unknownFields): PbCaptchaVerifyReq =
        PbCaptchaVerifyReq(captchaId, dots, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbCaptchaVerifyReq) return false
        if (unknownFields != other.unknownFields) return false
        if (captchaId != other.captchaId) return false
        // List equality is element by element in order, so the same dots in another order compare
        // unequal.
        if (dots != other.dots) return false
        return true
    }

    /**
     * Cached in the inherited hashCode field like the dot message's hash, mixing the
     * unknownFields, captchaId and dots hashes with factor 37.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + captchaId.hashCode()
            result = result * 37 + dots.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // captchaId is always printed through sanitize, while dots appear only when the list is
        // not empty.
        result += """captchaId=${sanitize(captchaId)}"""
        if (dots.isNotEmpty()) result += """dots=$dots"""
        return result.joinToString(prefix = "PbCaptchaVerifyReq{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbCaptchaVerifyReq> = object :
            ProtoAdapter<PbCaptchaVerifyReq>(
                FieldEncoding.LENGTH_DELIMITED,
                PbCaptchaVerifyReq::class,
                "type.googleapis.com/pb.PbCaptchaVerifyReq",
                Syntax.PROTO_3,
                null,
                "func.proto"
            ) {
            override fun encodedSize(value: PbCaptchaVerifyReq): Int {
                var size = value.unknownFields.size
                // An empty captchaId contributes no bytes and decodes back to the empty default.
                if (value.captchaId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.captchaId)
                // Each dot counts its own tag, length prefix and body: a single dot with x=5, y=0
                // takes 1 + 1 + 2 = 4 bytes, and an empty list adds 0.
                size += PbCaptchaVerifyDot.ADAPTER.asRepeated().encodedSizeWithTag(2, value.dots)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbCaptchaVerifyReq) {
                if (value.captchaId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.captchaId)
                // Every element gets its own tag 2 entry, in list order.
                PbCaptchaVerifyDot.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.dots)
                writer.writeBytes(value.unknownFields)
            }

            // Reverse writing fills from the end, so unknown bytes come first, then the dots, then
            // captchaId, yielding the forward byte order.
            override fun encode(writer: ReverseProtoWriter, value: PbCaptchaVerifyReq) {
                writer.writeBytes(value.unknownFields)
                PbCaptchaVerifyDot.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.dots)
                if (value.captchaId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.captchaId)
            }

            override fun decode(reader: ProtoReader): PbCaptchaVerifyReq {
                var captchaId: String = ""
                // Each tag 2 entry is appended as it is read, so dots follow wire order even when
                // tag 2 entries are split around other tags.
                val dots = mutableListOf<PbCaptchaVerifyDot>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> captchaId = ProtoAdapter.STRING.decode(reader)
                        // Each dot is decoded by its own adapter, which keeps that dot's own
                        // unknown tags inside it.
                        2 -> dots.add(PbCaptchaVerifyDot.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbCaptchaVerifyReq(
                    captchaId = captchaId,
                    dots = dots,
                    unknownFields = unknownFields
                )
            }

            // Every dot is redacted through PbCaptchaVerifyDot.ADAPTER, clearing its unknown
            // bytes, while captchaId is kept unchanged.
            override fun redact(value: PbCaptchaVerifyReq): PbCaptchaVerifyReq = value.copy(
                dots = value.dots.redactElements(PbCaptchaVerifyDot.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
