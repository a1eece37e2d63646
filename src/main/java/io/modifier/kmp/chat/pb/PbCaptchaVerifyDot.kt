/*
 * Holds one point of a behaviour-captcha answer as two proto3 int32 coordinates, x and y. The
 * companion ADAPTER is handed to the Message base at construction and does all encoding, sizing
 * and decoding. A coordinate is written under tag 1 or 2 only when it is nonzero, so a default 0
 * costs no bytes and decodes back to 0. Tags the decoder does not know are kept as raw bytes in
 * unknownFields and written back after the known fields, so they survive a decode and re-encode;
 * equals, hashCode and copy take them into account.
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
import okio.ByteString
import kotlin.DeprecationLevel

/**
 * 行為驗證點位
 */
class PbCaptchaVerifyDot(
    /**
     * 驗證點位的 X 軸坐標
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val x: Int = 0,
    /**
     * 驗證點位的 Y 軸坐標
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val y: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PbCaptchaVerifyDot, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws, so changed instances have to be derived with copy instead.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Any argument left out keeps this instance's current value.
     */
    fun copy(
        x: Int = this.x,
        y: Int = this.y,
        unknownFields: ByteString = this.unknownFields
    ): PbCaptchaVerifyDot = PbCaptchaVerifyDot(x, y, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbCaptchaVerifyDot) return false
        // Two dots with the same coordinates but different preserved unknown bytes compare
        // unequal.
        if (unknownFields != other.unknownFields) return false
        if (x != other.x) return false
        if (y != other.y) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // combined hash that happens to be 0 is recomputed on every call; the result is h*37*37 +
        // x*37 + y with h the unknownFields hash.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + x.hashCode()
            result = result * 37 + y.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // unknownFields are left out of the text, so two unequal dots can print the same.
        result += """x=$x"""
        result += """y=$y"""
        return result.joinToString(prefix = "PbCaptchaVerifyDot{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbCaptchaVerifyDot> = object :
            ProtoAdapter<PbCaptchaVerifyDot>(
                FieldEncoding.LENGTH_DELIMITED,
                PbCaptchaVerifyDot::class,
                "type.googleapis.com/pb.PbCaptchaVerifyDot",
                Syntax.PROTO_3,
                null,
                "func.proto"
            ) {
            // Counts each nonzero field as tag plus varint: x=5, y=0 adds 2 bytes, while a
            // negative x takes an 11-byte field because int32 negatives are sign-extended to a
            // 10-byte varint.
            override fun encodedSize(value: PbCaptchaVerifyDot): Int {
                var size = value.unknownFields.size
                if (value.x != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.x)
                if (value.y != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.y)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbCaptchaVerifyDot) {
                if (value.x != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x)
                if (value.y != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y)
                // Unknown bytes go after the known fields.
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its buffer from the end, so steps run backwards (unknown
            // bytes, then y, then x) to give the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PbCaptchaVerifyDot) {
                writer.writeBytes(value.unknownFields)
                if (value.y != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y)
                if (value.x != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x)
            }

            // Starts from the proto3 defaults; a tag that appears twice is simply overwritten, so
            // the last value read wins.
            override fun decode(reader: ProtoReader): PbCaptchaVerifyDot {
                var x = 0
                var y = 0
                // forEachTag reads until the end of this message and returns the bytes of every
                // tag handed to readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> x = ProtoAdapter.INT32.decode(reader)
                        2 -> y = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbCaptchaVerifyDot(
                    x = x,
                    y = y,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; x and y stay as they are.
            override fun redact(value: PbCaptchaVerifyDot): PbCaptchaVerifyDot = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
