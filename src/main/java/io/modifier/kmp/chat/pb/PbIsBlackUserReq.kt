/*
 * Holds a request that pairs two user ids, uid and otherUid, and converts it to and from protobuf
 * bytes. The companion's ADAPTER does all encoding, sizing, decoding and redaction, and the
 * Message base class is built with that adapter. Decoding collects tags the class does not know
 * into unknownFields. Encoding writes them back after the known fields, so they survive a
 * decode-then-encode round trip.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Both ids default to the empty string, and OMIT_IDENTITY means an empty id is never written to
 * the wire, so an absent field and "" decode to the same value.
 */
class PbIsBlackUserReq(
    @field:WireField(
        tag = UID,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val uid: String = "",
    @field:WireField(
        tag = OTHER_UID,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val otherUid: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbIsBlackUserReq, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers and always throws; use copy to derive changed instances instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is part of equality, so two requests with the same ids but different preserved
     * unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbIsBlackUserReq) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (otherUid != other.otherUid) return false
        return true
    }

    /**
     * The result is cached in the base class's hashCode field, with 0 meaning not yet computed, so
     * a hash that really is 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + otherUid.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Each id passes through sanitize before it is joined into the PbIsBlackUserReq{...} text.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """uid=${sanitize(uid)}"""
        result += """otherUid=${sanitize(otherUid)}"""
        return result.joinToString(prefix = "PbIsBlackUserReq{", separator = ", ", postfix = "}")
    }

    fun copy(
        uid: String = this.uid,
        otherUid: String = this.otherUid,
        unknownFields: ByteString = this.unknownFields,
    ): PbIsBlackUserReq = PbIsBlackUserReq(uid, otherUid, unknownFields)

    companion object {
        // The tag numbers written here as literals 1 and 2 must stay equal to the UID and
        // OTHER_UID constants used in the field annotations.
        @JvmField
        val ADAPTER: ProtoAdapter<PbIsBlackUserReq> = object : ProtoAdapter<PbIsBlackUserReq>(
            FieldEncoding.LENGTH_DELIMITED,
            PbIsBlackUserReq::class,
            "type.googleapis.com/pb.PbIsBlackUserReq",
            Syntax.PROTO_3,
            null,
            "contact.proto"
        ) {
            override fun encodedSize(value: PbIsBlackUserReq): Int {
                var size = value.unknownFields.size
                // Example: uid "abc" adds 5 bytes (one key byte, one length byte, three
                // characters), and an empty otherUid adds nothing.
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                if (value.otherUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.otherUid)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbIsBlackUserReq) {
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
                writer.writeBytes(value.unknownFields)
            }

            // This writer fills its buffer from the end, so fields are written in reverse to
            // produce the same byte order as the forward encode: uid, otherUid, then unknown
            // bytes.
            override fun encode(writer: ReverseProtoWriter, value: PbIsBlackUserReq) {
                writer.writeBytes(value.unknownFields)
                if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): PbIsBlackUserReq {
                var uid: String = ""
                var otherUid: String = ""
                // If a tag repeats, the last value read wins; any other tag is kept in the
                // returned unknownFields rather than dropped.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> otherUid = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbIsBlackUserReq(
                    uid = uid,
                    otherUid = otherUid,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; both ids are kept as they are.
            override fun redact(value: PbIsBlackUserReq): PbIsBlackUserReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        private const val UID: Int = 1

        private const val OTHER_UID: Int = 2
    }
}
