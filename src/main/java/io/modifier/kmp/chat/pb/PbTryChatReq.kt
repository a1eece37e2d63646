/*
 * Holds a proto3 message with two string fields, uid and otherUid, together with the Wire
 * ProtoAdapter that converts it to and from bytes. Instances are immutable and are built with the
 * constructor or copy. ADAPTER skips empty strings when encoding and keeps unrecognised tags in
 * unknownFields, so they survive a decode and re-encode.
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

class PbTryChatReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val uid: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val otherUid: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTryChatReq, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Throws AssertionError on every call and is hidden from Kotlin callers, so build instances
     * with the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbTryChatReq) return false
        // Two messages with equal uid and otherUid still differ if they were decoded with
        // different unrecognised bytes.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (otherUid != other.otherUid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; it
        // is ((unknownFields hash * 37) + uid hash) * 37 + otherUid hash, and a result that
        // happens to be 0 is recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + otherUid.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // String values pass through Wire's sanitize before they are joined into
        // PbTryChatReq{uid=..., otherUid=...}.
        result += """uid=${sanitize(uid)}"""
        result += """otherUid=${sanitize(otherUid)}"""
        return result.joinToString(prefix = "PbTryChatReq{", separator = ", ", postfix = "}")
    }

    fun copy(
        uid: String = this.uid,
        otherUid: String = this.otherUid,
        unknownFields: ByteString = this.unknownFields,
    ): PbTryChatReq = PbTryChatReq(uid, otherUid, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PbTryChatReq> = object : ProtoAdapter<PbTryChatReq>(
            FieldEncoding.LENGTH_DELIMITED,
            PbTryChatReq::class,
            "type.googleapis.com/pb.PbTryChatReq",
            Syntax.PROTO_3,
            null,
            "msg.proto",
        ) {
            // Must count exactly the bytes that encode writes: uid "abc" takes one tag byte, one
            // length byte and three content bytes, 5 in all, and an empty string adds nothing.
            override fun encodedSize(value: PbTryChatReq): Int {
                var size = value.unknownFields.size
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                if (value.otherUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.otherUid)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbTryChatReq) {
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.otherUid)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields go in opposite order to
            // the forward encode and give the same bytes, with unknownFields last on the wire.
            override fun encode(writer: ReverseProtoWriter, value: PbTryChatReq) {
                writer.writeBytes(value.unknownFields)
                if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.otherUid)
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): PbTryChatReq {
                var uid: String = ""
                var otherUid: String = ""
                // A tag absent from the input leaves its empty-string default, a repeated tag
                // keeps the last value read, and any other tag lands in the bytes that forEachTag
                // returns.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> otherUid = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbTryChatReq(
                    uid = uid,
                    otherUid = otherUid,
                    unknownFields = unknownFields
                )
            }

            // Drops only unknownFields; no field is marked redacted, so uid and otherUid pass
            // through unchanged.
            override fun redact(value: PbTryChatReq): PbTryChatReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
