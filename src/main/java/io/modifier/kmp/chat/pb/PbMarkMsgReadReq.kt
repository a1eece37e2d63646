/*
 * Holds a request made of three strings and one Long, plus any unrecognised bytes, and turns it to
 * and from protobuf bytes for msg.proto. The companion ADAPTER does all sizing, encoding and
 * decoding. Sizing and both encode paths skip a field while it holds its default (empty string or
 * 0L), so a default-built request encodes to zero bytes. Decoding starts from those same defaults,
 * so a round trip gives back an equal object. Equality and hashing cover the unknown bytes as well
 * as the four fields.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The tag numbers in these annotations must match the ones ADAPTER writes and reads. OMIT_IDENTITY
 * marks a field that is left off the wire while it holds its default.
 */
@Suppress("DEPRECATED_ANNOTATION")
class PbMarkMsgReadReq(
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
    val chatId: String = "",
    @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 2,
    )
    val msgId: String = "",
    @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 3,
    )
    val lasMsgServerMs: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PbMarkMsgReadReq, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, so there is no builder; use the constructor or copy to make changed
     * instances.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbMarkMsgReadReq) return false
        // Unknown fields count toward equality, so two requests with the same four values but
        // different preserved bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (chatId != other.chatId) return false
        if (msgId != other.msgId) return false
        if (lasMsgServerMs != other.lasMsgServerMs) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result inside Message, and 0 means it has not been computed
        // yet, so a hash that happens to be 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding the next field, so the order of the fields
            // changes the value.
            result = result * 37 + uid.hashCode()
            result = result * 37 + chatId.hashCode()
            result = result * 37 + msgId.hashCode()
            result = result * 37 + lasMsgServerMs.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize is applied to the strings only; the Long below is printed as is.
        result += """uid=${sanitize(uid)}"""
        result += """chatId=${sanitize(chatId)}"""
        result += """msgId=${sanitize(msgId)}"""
        result += """lasMsgServerMs=$lasMsgServerMs"""
        return result.joinToString(prefix = "PbMarkMsgReadReq{", separator = ", ", postfix = "}")
    }

    /**
     * Builds a new instance in which any argument left out keeps this object's value,
     * unknownFields included.
     */
    public fun copy(
        uid: String = this.uid,
        chatId: String = this.chatId,
        msgId: String = this.msgId,
        lasMsgServerMs: Long = this.lasMsgServerMs,
        unknownFields: ByteString = this.unknownFields,
    ): PbMarkMsgReadReq = PbMarkMsgReadReq(uid, chatId, msgId, lasMsgServerMs, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbMarkMsgReadReq> = object :
                ProtoAdapter<PbMarkMsgReadReq>(
                FieldEncoding.LENGTH_DELIMITED, 
                PbMarkMsgReadReq::class, 
                "type.googleapis.com/pb.PbMarkMsgReadReq", 
                Syntax.PROTO_3, 
                null, 
                "msg.proto"
            ) {
            // Must count exactly the bytes encode writes. For example, uid "abc" adds 5 bytes (1
            // tag byte, 1 length byte and 3 data bytes). A lasMsgServerMs of 1 adds 2 bytes, while
            // any negative value takes a 10-byte varint plus the tag.
            override fun encodedSize(`value`: PbMarkMsgReadReq): Int {
                var size = value.unknownFields.size
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                if (value.chatId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.chatId)
                if (value.msgId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.msgId)
                if (value.lasMsgServerMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4,
                        value.lasMsgServerMs)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PbMarkMsgReadReq) {
                // Fields go out in ascending tag order, and the preserved unknown bytes come last.
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.chatId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.chatId)
                if (value.msgId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msgId)
                if (value.lasMsgServerMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
                        value.lasMsgServerMs)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards, so these steps run in
            // the opposite order to produce the same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: PbMarkMsgReadReq) {
                writer.writeBytes(value.unknownFields)
                if (value.lasMsgServerMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
                        value.lasMsgServerMs)
                if (value.msgId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msgId)
                if (value.chatId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.chatId)
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): PbMarkMsgReadReq {
                // These defaults match the constructor defaults, so a field missing from the input
                // decodes to the value that encode would have omitted.
                var uid: String = ""
                var chatId: String = ""
                var msgId: String = ""
                var lasMsgServerMs: Long = 0L
                // forEachTag runs the lambda once per field read and returns the bytes of every
                // field passed to readUnknownField. A repeated tag overwrites the earlier value,
                // so the last one wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> chatId = ProtoAdapter.STRING.decode(reader)
                        3 -> msgId = ProtoAdapter.STRING.decode(reader)
                        4 -> lasMsgServerMs = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbMarkMsgReadReq(
                    uid = uid,
                    chatId = chatId,
                    msgId = msgId,
                    lasMsgServerMs = lasMsgServerMs,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; all four fields stay, since none is marked for
            // redaction.
            override fun redact(`value`: PbMarkMsgReadReq): PbMarkMsgReadReq =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
