/*
 * Holds a proto3 response message with a string uid and two int32 values, chatCount and code,
 * together with the Wire ProtoAdapter that encodes and decodes it. A field left at its default,
 * the empty string or 0, is not written, and a field missing from the input decodes to that
 * default. Because of this, an absent value and a zero value cannot be told apart after a round
 * trip. Unrecognised tags are kept in unknownFields, and equals and hashCode include them.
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

class PbTryChatResp(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val uid: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val chatCount: Int = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val code: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTryChatResp, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Throws AssertionError on every call and is hidden from Kotlin, so use the constructor or
     * copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbTryChatResp) return false
        // Messages with equal fields still compare unequal when their retained unrecognised bytes
        // differ.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (chatCount != other.chatCount) return false
        if (code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // The value is cached in the inherited hashCode field once computed, where 0 means not yet
        // computed, so a hash that is itself 0 is recomputed on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + chatCount.hashCode()
            result = result * 37 + code.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """uid=${sanitize(uid)}"""
        // The int fields are printed as plain numbers; only uid goes through sanitize.
        result += """chatCount=$chatCount"""
        result += """code=$code"""
        return result.joinToString(prefix = "PbTryChatResp{", separator = ", ", postfix = "}")
    }

    fun copy(
        uid: String = this.uid,
        chatCount: Int = this.chatCount,
        code: Int = this.code,
        unknownFields: ByteString = this.unknownFields,
    ): PbTryChatResp = PbTryChatResp(uid, chatCount, code, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PbTryChatResp> = object : ProtoAdapter<PbTryChatResp>(
            FieldEncoding.LENGTH_DELIMITED,
            PbTryChatResp::class,
            "type.googleapis.com/pb.PbTryChatResp",
            Syntax.PROTO_3,
            null,
            "msg.proto",
        ) {
            // Must match encode byte for byte: chatCount 5 takes a tag byte and a one-byte varint,
            // 2 in all, while code -1 takes a tag byte plus a ten-byte varint, 11 in all, because
            // negative int32 values are sign-extended to 64 bits.
            override fun encodedSize(value: PbTryChatResp): Int {
                var size = value.unknownFields.size
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                if (value.chatCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2,
                        value.chatCount)
                if (value.code != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.code)
                return size
            }

            // Fields go in ascending tag order, with any retained unknown bytes appended after
            // them.
            override fun encode(writer: ProtoWriter, value: PbTryChatResp) {
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.chatCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
                        value.chatCount)
                if (value.code != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.code)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so writing unknownFields first and tags 3, 2, 1 after
            // yields the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PbTryChatResp) {
                writer.writeBytes(value.unknownFields)
                if (value.code != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.code)
                if (value.chatCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
                        value.chatCount)
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): PbTryChatResp {
                var uid: String = ""
                var chatCount: Int = 0
                var code: Int = 0
                // Values outside the known tags are preserved rather than rejected, and a tag that
                // repeats keeps the last value decoded.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> chatCount = ProtoAdapter.INT32.decode(reader)
                        3 -> code = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbTryChatResp(
                    uid = uid,
                    chatCount = chatCount,
                    code = code,
                    unknownFields = unknownFields
                )
            }

            // Drops only unknownFields; no field is marked redacted, so uid, chatCount and code
            // are returned unchanged.
            override fun redact(value: PbTryChatResp): PbTryChatResp = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
