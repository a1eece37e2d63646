/*
 * Holds a proto3 request with two string fields, id under tag 1 and uid under tag 2, along with
 * any unknown-field bytes kept from decoding. All wire conversion goes through the companion
 * ADAPTER. decode fills local variables tag by tag and builds one immutable instance. encodedSize
 * and both encode paths skip any field equal to "", so default values are never written. equals,
 * hashCode and copy all take unknownFields into account alongside the two fields.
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

class PbDeleteAlbumReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val uid: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbDeleteAlbumReq, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws, so instances must come from the constructor or copy; the hidden
     * deprecation keeps Kotlin sources from calling it.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbDeleteAlbumReq) return false
        // Retained unknown bytes count toward equality, so two requests with the same id and uid
        // but different unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (uid != other.uid) return false
        return true
    }

    override fun hashCode(): Int {
        // Zero in the cached super.hashCode means the hash is not yet computed, so a message whose
        // hash really is 0 is recomputed on every call. Otherwise the result is
        // ((hash(unknownFields) * 37) + hash(id)) * 37 + hash(uid).
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + uid.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both values go through sanitize before being shown; unknownFields never appear in the
        // string.
        result += """id=${sanitize(id)}"""
        result += """uid=${sanitize(uid)}"""
        return result.joinToString(
            separator = ", ",
            prefix = "PbDeleteAlbumReq{",
            postfix = "}",
        )
    }

    fun copy(
        id: String = this.id,
        uid: String = this.uid,
        unknownFields: ByteString = this.unknownFields,
    ): PbDeleteAlbumReq = PbDeleteAlbumReq(id, uid, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbDeleteAlbumReq> = object : ProtoAdapter<PbDeleteAlbumReq>(
            FieldEncoding.LENGTH_DELIMITED,
            PbDeleteAlbumReq::class,
            "type.googleapis.com/pb.PbDeleteAlbumReq",
            Syntax.PROTO_3,
            null,
            "album.proto"
        ) {
            // This must equal the byte count that encode writes. Empty strings add nothing, so a
            // default message with no unknown bytes has size 0.
            override fun encodedSize(value: PbDeleteAlbumReq): Int = value.run {
                var result = unknownFields.size
                if (id != "") result += ProtoAdapter.STRING.encodedSizeWithTag(1, id)
                if (uid != "") result += ProtoAdapter.STRING.encodedSizeWithTag(2, uid)
                result
            }

            override fun encode(writer: ProtoWriter, value: PbDeleteAlbumReq) = value.run {
                if (id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, id)
                if (uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, uid)
                writer.writeBytes(unknownFields)
            }

            // The reverse writer fills from back to front, so writing unknown bytes, then uid,
            // then id yields the same order as the forward encode: id, uid, unknown.
            override fun encode(writer: ReverseProtoWriter, value: PbDeleteAlbumReq) = value.run {
                writer.writeBytes(unknownFields)
                if (uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, uid)
                if (id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, id)
            }

            override fun decode(reader: ProtoReader): PbDeleteAlbumReq {
                var id: String = ""
                var uid: String = ""
                // forEachTag returns the bytes gathered by readUnknownField for tags other than 1
                // and 2. If a known tag repeats, the later value overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> uid = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbDeleteAlbumReq(
                    id = id,
                    uid = uid,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is dropped; id and uid are kept as they are.
            override fun redact(value: PbDeleteAlbumReq): PbDeleteAlbumReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
