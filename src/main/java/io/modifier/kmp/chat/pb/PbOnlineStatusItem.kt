/*
 * Holds one user's online status record (an identifier, a millisecond timestamp and an online
 * flag) and converts it to and from protobuf bytes through the shared ADAPTER in the companion.
 * The class supplies value behaviour (equals, hashCode, toString, copy), while ADAPTER does the
 * wire work. encodedSize and both encode methods skip any field at its default, and decode
 * rebuilds an instance from tags 1 to 3. Tags that decode does not recognise are kept as raw bytes
 * in unknownFields and written back on encode, so a round trip keeps them; redact is the step that
 * drops them.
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

/**
 * Every field uses OMIT_IDENTITY, so an empty uid, a zero lastOnlineMs or a false online flag
 * looks the same on the wire as an absent field, and decode gives back those same defaults.
 */
class PbOnlineStatusItem(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val uid: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val lastOnlineMs: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val online: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbOnlineStatusItem, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws, and the hidden deprecation keeps Kotlin callers from reaching it, so
     * copy is the way to derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbOnlineStatusItem) return false
        // Unknown fields take part in equality, so two items with the same uid, timestamp and flag
        // are unequal if one carries extra unrecognised tags.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (lastOnlineMs != other.lastOnlineMs) return false
        if (online != other.online) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class, with 0 meaning not yet computed, so a result that
        // really is 0 is simply recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + lastOnlineMs.hashCode()
            result = result * 37 + online.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only uid is passed through sanitize; the number and the flag are printed as they are.
        result += """uid=${sanitize(uid)}"""
        result += """lastOnlineMs=$lastOnlineMs"""
        result += """online=$online"""
        return result.joinToString(prefix = "PbOnlineStatusItem{", separator = ", ", postfix = "}")
    }

    fun copy(
        uid: String = this.uid,
        lastOnlineMs: Long = this.lastOnlineMs,
        online: Boolean = this.online,
        unknownFields: ByteString = this.unknownFields,
    ): PbOnlineStatusItem = PbOnlineStatusItem(uid, lastOnlineMs, online, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PbOnlineStatusItem> = object : ProtoAdapter<PbOnlineStatusItem>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbOnlineStatusItem::class, 
            "type.googleapis.com/pb.PbOnlineStatusItem", 
            Syntax.PROTO_3, 
            null, 
            "user.proto"
        ) {
            // Example: uid "abc", lastOnlineMs 0, online true and no unknown fields gives 5 bytes
            // for uid (tag, length and three characters) plus 2 for the flag, 7 in total; the zero
            // timestamp adds nothing.
            override fun encodedSize(value: PbOnlineStatusItem): Int {
                var size = value.unknownFields.size
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                if (value.lastOnlineMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.lastOnlineMs)
                if (value.online != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.online)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbOnlineStatusItem) {
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.lastOnlineMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.lastOnlineMs)
                if (value.online != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.online)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so it writes unknown fields first and then
            // the fields in descending tag order, which gives the same byte order as the forward
            // encode above.
            override fun encode(writer: ReverseProtoWriter, value: PbOnlineStatusItem) {
                writer.writeBytes(value.unknownFields)
                if (value.online != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.online)
                if (value.lastOnlineMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.lastOnlineMs)
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): PbOnlineStatusItem {
                var uid: String = ""
                var lastOnlineMs: Long = 0L
                var online: Boolean = false
                // forEachTag loops until the message ends and returns the bytes that
                // readUnknownField collected for unmatched tags; a known tag seen twice keeps its
                // last value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> lastOnlineMs = ProtoAdapter.INT64.decode(reader)
                        3 -> online = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbOnlineStatusItem(
                    uid = uid,
                    lastOnlineMs = lastOnlineMs,
                    online = online,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are dropped; uid, timestamp and flag stay as they are because
            // none of them is marked for redaction.
            override fun redact(value: PbOnlineStatusItem): PbOnlineStatusItem = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
