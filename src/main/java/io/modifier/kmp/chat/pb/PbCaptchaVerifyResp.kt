/*
 * Models a verification response that declares no fields, so all of its content lives in
 * unknownFields. Decoding hands every tag to readUnknownField, and both encoders write those bytes
 * back unchanged. Equality and hashing therefore depend only on those bytes, while redaction turns
 * any instance into the empty default.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.DeprecationLevel

/**
 * 驗證行為驗證的回應
 */
class PbCaptchaVerifyResp(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PbCaptchaVerifyResp, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    fun copy(unknownFields: ByteString = this.unknownFields): PbCaptchaVerifyResp =
        PbCaptchaVerifyResp(unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbCaptchaVerifyResp) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Not cached; it is recomputed from unknownFields on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Always the same text, whatever unknown bytes the message holds.
     */
    override fun toString(): String = "PbCaptchaVerifyResp{}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbCaptchaVerifyResp> = object :
            ProtoAdapter<PbCaptchaVerifyResp>(
                FieldEncoding.LENGTH_DELIMITED,
                PbCaptchaVerifyResp::class,
                "type.googleapis.com/pb.PbCaptchaVerifyResp",
                Syntax.PROTO_3,
                null,
                "func.proto"
            ) {
            // The size is exactly the number of preserved bytes, so a default instance encodes to
            // zero bytes.
            override fun encodedSize(value: PbCaptchaVerifyResp): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbCaptchaVerifyResp) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PbCaptchaVerifyResp) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PbCaptchaVerifyResp {
                // With no known tags, every tag read is passed straight to readUnknownField.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return PbCaptchaVerifyResp(
                    unknownFields = unknownFields
                )
            }

            // Clears the only content, so the result equals a default PbCaptchaVerifyResp().
            override fun redact(value: PbCaptchaVerifyResp): PbCaptchaVerifyResp = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
