/*
 * Holds a reply with a single boolean, isBlack, and converts it to and from protobuf bytes through
 * the companion's ADAPTER. The Message base class is built with that adapter. Tags other than 1
 * are collected into unknownFields on decode and written back after the flag on encode.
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
 * isBlack defaults to false, and OMIT_IDENTITY means false is never written, so an empty message
 * decodes as false.
 */
class PbIsBlackUserResp(
    @field:WireField(
        tag = IS_BLACK,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val isBlack: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbIsBlackUserResp, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers and always throws; use copy to get a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Preserved unknown bytes count toward equality, so equal flags alone are not enough.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbIsBlackUserResp) return false
        if (unknownFields != other.unknownFields) return false
        if (isBlack != other.isBlack) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field with 0 as the not-computed marker, so a
     * zero result is recomputed each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + isBlack.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The boolean is printed directly, with no sanitize step as the string fields in the
        // request have.
        result += """isBlack=$isBlack"""
        return result.joinToString(prefix = "PbIsBlackUserResp{", separator = ", ", postfix = "}")
    }

    fun copy(
        isBlack: Boolean = this.isBlack,
        unknownFields: ByteString = this.unknownFields,
    ): PbIsBlackUserResp = PbIsBlackUserResp(isBlack, unknownFields)

    companion object {
        // The literal tag 1 used below must match IS_BLACK in the field annotation.
        @JvmField
        val ADAPTER: ProtoAdapter<PbIsBlackUserResp> = object : ProtoAdapter<PbIsBlackUserResp>(
            FieldEncoding.LENGTH_DELIMITED,
            PbIsBlackUserResp::class,
            "type.googleapis.com/pb.PbIsBlackUserResp",
            Syntax.PROTO_3,
            null,
            "contact.proto"
        ) {
            override fun encodedSize(value: PbIsBlackUserResp): Int {
                var size = value.unknownFields.size
                // Example: true costs 2 bytes (one key byte, one value byte); false costs 0,
                // leaving only the unknown bytes.
                if (value.isBlack) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isBlack)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbIsBlackUserResp) {
                if (value.isBlack) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isBlack)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output back to front, so the unknown bytes are written
            // first here to end up last, matching the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PbIsBlackUserResp) {
                writer.writeBytes(value.unknownFields)
                if (value.isBlack) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isBlack)
            }

            override fun decode(reader: ProtoReader): PbIsBlackUserResp {
                var isBlack: Boolean = false
                // A repeated tag 1 leaves the last decoded value; other tags go into the returned
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> isBlack = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbIsBlackUserResp(
                    isBlack = isBlack,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are removed; isBlack is copied unchanged.
            override fun redact(value: PbIsBlackUserResp): PbIsBlackUserResp = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        private const val IS_BLACK: Int = 1
    }
}
