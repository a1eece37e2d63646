/*
 * Wraps a list of user identifier strings as a protobuf message and converts it to and from bytes
 * through the companion ADAPTER. The constructor stores an immutable copy of the given list, and
 * equals and hashCode cover that list together with any unknown fields. ADAPTER writes each id
 * under tag 1 and collects the ids back in order when decoding. Unrecognised tags are kept in
 * unknownFields and written back out.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class PbOnlineStatusReq(
    uidList: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbOnlineStatusReq, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * Copying here means later changes to the caller's list alter neither the message nor its
     * cached hash.
     */
    val uidList: List<String> = immutableCopyOf("uidList", uidList)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbOnlineStatusReq) return false
        if (unknownFields != other.unknownFields) return false
        if (uidList != other.uidList) return false
        return true
    }

    /**
     * The list hash depends on order, so ["a","b"] and ["b","a"] hash and compare as different
     * requests.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uidList.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out entirely, so an empty request prints as PbOnlineStatusReq{}.
        if (uidList.isNotEmpty()) result += """uidList=${sanitize(uidList)}"""
        return result.joinToString(prefix = "PbOnlineStatusReq{", separator = ", ", postfix = "}")
    }

    fun copy(
        uidList: List<String> = this.uidList,
        unknownFields: ByteString = this.unknownFields,
    ): PbOnlineStatusReq = PbOnlineStatusReq(uidList, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PbOnlineStatusReq> = object : ProtoAdapter<PbOnlineStatusReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbOnlineStatusReq::class, 
            "type.googleapis.com/pb.PbOnlineStatusReq", 
            Syntax.PROTO_3, 
            null, 
            "user.proto"
        ) {
            override fun encodedSize(value: PbOnlineStatusReq): Int {
                var size = value.unknownFields.size
                // Repeated strings are not packed, so each id costs its own tag byte, a length and
                // its bytes. For example, ["ab","c"] with no unknown fields is 4 + 3 = 7 bytes,
                // and an empty list adds 0.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.uidList)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbOnlineStatusReq) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uidList)
                writer.writeBytes(value.unknownFields)
            }

            // Unknown fields come first here because the reverse writer prepends, so the final
            // bytes match the forward encode, with ids in list order.
            override fun encode(writer: ReverseProtoWriter, value: PbOnlineStatusReq) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uidList)
            }

            override fun decode(reader: ProtoReader): PbOnlineStatusReq {
                val uidList = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each occurrence of tag 1 appends one id, so ids keep their wire order
                        // and duplicates are kept.
                        1 -> uidList.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbOnlineStatusReq(
                    uidList = uidList,
                    unknownFields = unknownFields
                )
            }

            // The ids are kept and only unknown fields are removed.
            override fun redact(value: PbOnlineStatusReq): PbOnlineStatusReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
