/*
 * Defines the request message for a chat quota check and the ProtoAdapter that converts it to and
 * from protobuf bytes. The message carries a user id, a client message number and a message type,
 * and all three are read-only, so changes go through copy, which builds a new instance. The
 * adapter's encodedSize, both encode overloads and decode agree on tags 1 to 3. Each of them skips
 * a field equal to its default (empty string or msgSystem), so such values are absent from the
 * bytes and come back as defaults on decode. Fields with tags the adapter does not know are kept
 * as raw bytes in unknownFields and written back out on encode.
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
 * unknownFields holds the raw bytes of any tag other than 1 to 3, so a decode followed by an
 * encode keeps fields this class does not model.
 */
class PbChatQuotaCheckReq(
    uid: String = "",
    clientMsgNo: String = "",
    msgType: PbMsgType = PbMsgType.msgSystem,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbChatQuotaCheckReq, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val uid: String = uid

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val clientMsgNo: String = clientMsgNo

    @WireField(
        tag = 3,
        adapter = "io.modifier.kmp.chat.pb.PbMsgType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    /**
     * Stays msgSystem after decode when tag 3 is absent or carries a number PbMsgType has no
     * constant for.
     */
    val msgType: PbMsgType = msgType

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields takes part in equality, so two requests with identical uid, clientMsgNo and
     * msgType are unequal if their unknown bytes differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbChatQuotaCheckReq) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (clientMsgNo != other.clientMsgNo) return false
        if (msgType != other.msgType) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
     * message whose hash works out to exactly 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + clientMsgNo.hashCode()
            result = result * 37 + msgType.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * String fields go through sanitize before being printed, and msgType is printed by its own
     * toString.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """uid=${sanitize(uid)}"""
        result += """clientMsgNo=${sanitize(clientMsgNo)}"""
        result += """msgType=$msgType"""
        return result.joinToString(prefix = "PbChatQuotaCheckReq{", separator = ", ", postfix = "}")
    }

    /**
     * Unless replaced, the copy also keeps unknownFields, so unmodelled fields carry over into the
     * new instance.
     */
    fun copy(
        uid: String = this.uid,
        clientMsgNo: String = this.clientMsgNo,
        msgType: PbMsgType = this.msgType,
        unknownFields: ByteString = this.unknownFields,
    ): PbChatQuotaCheckReq = PbChatQuotaCheckReq(uid, clientMsgNo, msgType, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbChatQuotaCheckReq> = object :
            ProtoAdapter<PbChatQuotaCheckReq>(
                FieldEncoding.LENGTH_DELIMITED,
                PbChatQuotaCheckReq::class,
                "type.googleapis.com/pb.PbChatQuotaCheckReq",
                Syntax.PROTO_3,
                null,
                "msg.proto"
            ) {
            // Must skip exactly the fields that encode skips, or a length prefix written from this
            // size will not match the bytes. For example, uid "abc" with the other fields at their
            // defaults gives 1 key byte, 1 length byte and 3 data bytes, so 5.
            override fun encodedSize(value: PbChatQuotaCheckReq): Int {
                var size = value.unknownFields.size
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                if (value.clientMsgNo != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.clientMsgNo)
                if (value.msgType != PbMsgType.msgSystem) size += PbMsgType.ADAPTER.encodedSizeWithTag(3, value.msgType)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbChatQuotaCheckReq) {
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.clientMsgNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.clientMsgNo)
                if (value.msgType != PbMsgType.msgSystem) PbMsgType.ADAPTER.encodeWithTag(writer, 3, value.msgType)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer back to front. Writing unknownFields first and
            // then tags 3, 2, 1 yields the same byte order as the forward encode: tags 1, 2, 3,
            // then the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: PbChatQuotaCheckReq) {
                writer.writeBytes(value.unknownFields)
                if (value.msgType != PbMsgType.msgSystem) PbMsgType.ADAPTER.encodeWithTag(writer, 3, value.msgType)
                if (value.clientMsgNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.clientMsgNo)
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): PbChatQuotaCheckReq {
                var uid = ""
                var clientMsgNo = ""
                var msgType: PbMsgType = PbMsgType.msgSystem
                // forEachTag returns the bytes collected by readUnknownField and addUnknownField.
                // If a tag repeats, the last value read for it wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> clientMsgNo = ProtoAdapter.STRING.decode(reader)
                        // When the number has no PbMsgType constant, it is stored as a varint
                        // unknown field under tag 3, so re-encoding writes the same number back
                        // even though msgType stays msgSystem.
                        3 -> try {
                            msgType = PbMsgType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbChatQuotaCheckReq(uid, clientMsgNo, msgType, unknownFields)
            }

            // No field is marked for redaction, so redacting only drops the unknown bytes.
            override fun redact(value: PbChatQuotaCheckReq): PbChatQuotaCheckReq =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
