/*
 * Represents a proto3 message with three string fields, mobile, name and identityNumber, and maps
 * it to and from protobuf bytes via the companion ADAPTER. The constructor passes ADAPTER to the
 * Message base along with any unknown bytes kept from parsing. Reading goes through decode, and
 * writing goes through encode, with encodedSize supplying the length beforehand. Because the
 * properties are read-only, copy produces modified instances. A field holding "" is left out of
 * the output, and decoding a message without it yields "" again.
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

public class PbRealAuthMobileVerifyReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val mobile: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val name: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val identityNumber: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbRealAuthMobileVerifyReq, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin by the HIDDEN deprecation level, and throws an AssertionError if reached;
     * copy is the way to change a value.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbRealAuthMobileVerifyReq) return false
        // Unknown bytes take part in equality, so the same three strings with different retained
        // unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (mobile != other.mobile) return false
        if (name != other.name) return false
        if (identityNumber != other.identityNumber) return false
        return true
    }

    override fun hashCode(): Int {
        // Reads the hash cached in the base class; 0 triggers a recompute, so a result of exactly
        // 0 is never kept and is rebuilt on each call.
        var result = hashCode
        if (result == 0) {
            // Combines the parts with multiplier 37 in a fixed order: unknown bytes, then mobile,
            // name and identityNumber.
            result = unknownFields.hashCode()
            result = result * 37 + mobile.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + identityNumber.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """mobile=${sanitize(mobile)}"""
        result += """name=${sanitize(name)}"""
        result += """identityNumber=${sanitize(identityNumber)}"""
        return result.joinToString(
            prefix = "PbRealAuthMobileVerifyReq{",
            separator = ", ",
            postfix = "}",
        )
    }

    public fun copy(
        mobile: String = this.mobile,
        name: String = this.name,
        identityNumber: String = this.identityNumber,
        unknownFields: ByteString = this.unknownFields,
    ): PbRealAuthMobileVerifyReq = PbRealAuthMobileVerifyReq(mobile, name, identityNumber, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbRealAuthMobileVerifyReq> = object :
            ProtoAdapter<PbRealAuthMobileVerifyReq>(
                FieldEncoding.LENGTH_DELIMITED,
                PbRealAuthMobileVerifyReq::class,
                "type.googleapis.com/pb.PbRealAuthMobileVerifyReq",
                Syntax.PROTO_3,
                null,
                "realAuth.proto",
            ) {
            // Must apply the same empty-string checks as encode so the computed size equals the
            // bytes written. With only mobile set to "12", the size is 1 tag byte, 1 length byte
            // and 2 content bytes, totalling 4, plus any unknown bytes.
            override fun encodedSize(`value`: PbRealAuthMobileVerifyReq): Int {
                var size = value.unknownFields.size
                if (value.mobile != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.mobile)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                if (value.identityNumber != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(3, value.identityNumber)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PbRealAuthMobileVerifyReq) {
                if (value.mobile != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mobile)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.identityNumber != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        value.identityNumber)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: PbRealAuthMobileVerifyReq) {
                // Reverse writing puts the unknown bytes last in the final output and tag 1 first,
                // matching the order of the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.identityNumber != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        value.identityNumber)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.mobile != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mobile)
            }

            override fun decode(reader: ProtoReader): PbRealAuthMobileVerifyReq {
                var mobile: String = ""
                var name: String = ""
                var identityNumber: String = ""
                // Tags other than 1 to 3 are read by readUnknownField and collected by forEachTag
                // into the returned bytes, which encode later writes back unchanged.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value, leaving the last one read.
                        1 -> mobile = ProtoAdapter.STRING.decode(reader)
                        2 -> name = ProtoAdapter.STRING.decode(reader)
                        3 -> identityNumber = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbRealAuthMobileVerifyReq(
                    mobile = mobile,
                    name = name,
                    identityNumber = identityNumber,
                    unknownFields = unknownFields,
                )
            }

            // Clears only the unknown bytes; the three field values stay as they are.
            override fun redact(`value`: PbRealAuthMobileVerifyReq): PbRealAuthMobileVerifyReq =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
