/*
 * Holds three proto3 string fields, uid, ak and sk, as an immutable message and converts it to and
 * from protobuf bytes through the companion ADAPTER. The constructor hands ADAPTER and any
 * retained unknown bytes to the Message base class. decode builds instances, encode and
 * encodedSize write them, and copy derives changed ones. An empty string is the default for each
 * field and is never written, so an empty value and a missing field decode the same way.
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

public class PbRealAuthGetKeyResp(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val uid: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val ak: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val sk: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbRealAuthGetKeyResp, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws an AssertionError, and Kotlin callers cannot see it; changed values are built
     * through copy instead.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Two messages with equal fields but different preserved unknown bytes compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbRealAuthGetKeyResp) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (ak != other.ak) return false
        if (sk != other.sk) return false
        return true
    }

    override fun hashCode(): Int {
        // The base class field caches the hash, with 0 meaning not yet computed; a hash that
        // really comes out as 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + ak.hashCode()
            result = result * 37 + sk.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """uid=${sanitize(uid)}"""
        result += """ak=${sanitize(ak)}"""
        result += """sk=${sanitize(sk)}"""
        return result.joinToString(
            prefix = "PbRealAuthGetKeyResp{",
            separator = ", ",
            postfix = "}",
        )
    }

    /**
     * Returns a new instance, so the hash cache starts empty on the copy.
     */
    public fun copy(
        uid: String = this.uid,
        ak: String = this.ak,
        sk: String = this.sk,
        unknownFields: ByteString = this.unknownFields,
    ): PbRealAuthGetKeyResp = PbRealAuthGetKeyResp(uid, ak, sk, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbRealAuthGetKeyResp> = object :
            ProtoAdapter<PbRealAuthGetKeyResp>(
                FieldEncoding.LENGTH_DELIMITED,
                PbRealAuthGetKeyResp::class,
                "type.googleapis.com/pb.PbRealAuthGetKeyResp",
                Syntax.PROTO_3,
                null,
                "realAuth.proto",
            ) {
            // Must skip exactly the fields encode skips, or the length prefix written for this
            // message would not match its bytes. For example, uid "abc" with ak and sk empty gives
            // 1 tag byte plus 1 length byte plus 3 content bytes, so 5, plus any unknown bytes.
            override fun encodedSize(`value`: PbRealAuthGetKeyResp): Int {
                var size = value.unknownFields.size
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                if (value.ak != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.ak)
                if (value.sk != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.sk)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PbRealAuthGetKeyResp) {
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.ak != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ak)
                if (value.sk != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sk)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so writing the unknown bytes first
            // and tags from 3 down to 1 yields the same order as the forward encode: tag 1, 2, 3,
            // then unknown bytes.
            override fun encode(writer: ReverseProtoWriter, `value`: PbRealAuthGetKeyResp) {
                writer.writeBytes(value.unknownFields)
                if (value.sk != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sk)
                if (value.ak != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ak)
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): PbRealAuthGetKeyResp {
                var uid: String = ""
                var ak: String = ""
                var sk: String = ""
                // forEachTag returns the bytes of every tag routed to readUnknownField, keeping
                // fields this class does not know so encode can write them back.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If a tag repeats, each assignment overwrites the last, so the final
                        // value read wins.
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> ak = ProtoAdapter.STRING.decode(reader)
                        3 -> sk = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbRealAuthGetKeyResp(
                    uid = uid,
                    ak = ak,
                    sk = sk,
                    unknownFields = unknownFields,
                )
            }

            // Only drops the unknown bytes; uid, ak and sk are kept unchanged.
            override fun redact(`value`: PbRealAuthGetKeyResp): PbRealAuthGetKeyResp =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
