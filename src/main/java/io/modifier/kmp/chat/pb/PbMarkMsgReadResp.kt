/*
 * Models a message with no declared fields, so its whole content is the unknown bytes it keeps
 * from decoding. The companion ADAPTER writes those bytes out unchanged on encode and gathers
 * every tag into them on decode, so anything a peer sends survives a round trip. Equality, hashing
 * and copy all turn on that one ByteString.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

@Suppress("DEPRECATED_ANNOTATION")
class PbMarkMsgReadResp(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PbMarkMsgReadResp, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbMarkMsgReadResp) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike the request, this hash is not cached; it is recomputed from unknownFields on each
     * call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The list is never filled, so the text is always "PbMarkMsgReadResp{}" and the unknown
        // bytes are never shown.
        return result.joinToString(prefix = "PbMarkMsgReadResp{", separator = ", ", postfix = "}")
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): PbMarkMsgReadResp =
        PbMarkMsgReadResp(unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbMarkMsgReadResp> = object :
                ProtoAdapter<PbMarkMsgReadResp>(
                FieldEncoding.LENGTH_DELIMITED, 
                PbMarkMsgReadResp::class, 
                "type.googleapis.com/pb.PbMarkMsgReadResp", 
                Syntax.PROTO_3, 
                null, 
                "msg.proto"
            ) {
            override fun encodedSize(`value`: PbMarkMsgReadResp): Int {
                // The size equals the preserved byte count, so an empty instance encodes to 0
                // bytes.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PbMarkMsgReadResp) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: PbMarkMsgReadResp) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PbMarkMsgReadResp {
                // With no known tags, every field read goes through readUnknownField and ends up
                // in unknownFields.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return PbMarkMsgReadResp(
                    unknownFields = unknownFields
                )
            }

            // Redaction always yields an instance equal to a default-built one.
            override fun redact(`value`: PbMarkMsgReadResp): PbMarkMsgReadResp =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
