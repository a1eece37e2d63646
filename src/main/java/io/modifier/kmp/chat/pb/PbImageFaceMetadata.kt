/*
 * Describes an image and the face rectangles found in it as a proto3 message, with the companion
 * ADAPTER turning it into wire bytes and back. The six scalar fields follow proto3 defaults: an
 * empty string or a zero int is left out when encoding and comes back as that same default when
 * the tag is absent on decoding, so the two cases cannot be told apart. Faces are the only
 * repeated field and are encoded one record per element under tag 5. Tags the adapter does not
 * know are kept in unknownFields and written back unchanged, and equality, hashing and copy all
 * include them.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Field tags run 1 to 7 in declaration order, and faces at tag 5 takes the fifth constructor slot;
 * positional callers such as copy depend on this parameter order.
 */
class PbImageFaceMetadata(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "imageUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val image_url: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val status: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "imageWidth",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val image_width: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "imageHeight",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val image_height: Int = 0,
    faces: List<PbImageFaceRect> = emptyList(),
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "detectorVersion",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val detector_version: String = "",
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "imageVersion",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val image_version: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbImageFaceMetadata, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 5,
        adapter = "io.modifier.kmp.chat.pb.PbImageFaceRect#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 4,
    )
    // A read-only copy of the passed list, so later edits to the caller's list are not seen; its
    // order is kept, and faces are encoded and decoded in that order.
    val faces: List<PbImageFaceRect> = immutableCopyOf("faces", faces)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws; new values come from the constructor or from copy instead.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbImageFaceMetadata) return false
        // Unknown bytes count in equality, so two metadata values with identical known fields but
        // different unrecognised tags compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (image_url != other.image_url) return false
        if (status != other.status) return false
        if (image_width != other.image_width) return false
        if (image_height != other.image_height) return false
        if (faces != other.faces) return false
        if (detector_version != other.detector_version) return false
        if (image_version != other.image_version) return false
        return true
    }

    override fun hashCode(): Int {
        // The base message caches the hash, and 0 marks it as not computed, so a combination that
        // itself comes out as 0 is recomputed on every call. Each step multiplies by 37 before
        // adding the next field, so field order changes the result.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + image_url.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + image_width.hashCode()
            result = result * 37 + image_height.hashCode()
            result = result * 37 + faces.hashCode()
            result = result * 37 + detector_version.hashCode()
            result = result * 37 + image_version.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Strings are always listed, even when empty, and each goes through sanitize before
        // printing; faces appears only when the list has entries.
        result += """image_url=${sanitize(image_url)}"""
        result += """status=${sanitize(status)}"""
        result += """image_width=$image_width"""
        result += """image_height=$image_height"""
        if (faces.isNotEmpty()) result += """faces=$faces"""
        result += """detector_version=${sanitize(detector_version)}"""
        result += """image_version=${sanitize(image_version)}"""
        return result.joinToString(prefix = "PbImageFaceMetadata{", separator = ", ", postfix = "}")
    }

    // Any argument left out keeps this instance's value, unknownFields included.
    fun copy(
        image_url: String = this.image_url,
        status: String = this.status,
        image_width: Int = this.image_width,
        image_height: Int = this.image_height,
        faces: List<PbImageFaceRect> = this.faces,
        detector_version: String = this.detector_version,
        image_version: String = this.image_version,
        unknownFields: ByteString = this.unknownFields,
    ): PbImageFaceMetadata = PbImageFaceMetadata(
        image_url,
        status,
        image_width,
        image_height,
        faces,
        detector_version,
        image_version,
        unknownFields
    )

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbImageFaceMetadata> = object : ProtoAdapter<PbImageFaceMetadata>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbImageFaceMetadata::class, 
            "type.googleapis.com/pb.PbImageFaceMetadata", 
            Syntax.PROTO_3, 
            null, 
            "image_faces.proto"
        ) {
            override fun encodedSize(value: PbImageFaceMetadata): Int {
                var size = value.unknownFields.size
                // Each scalar is counted only when it differs from its default, mirroring encode,
                // so the size matches the bytes actually written.
                if (value.image_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.image_url)
                if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.status)
                // For example, image_width = 640 costs 3 bytes: one key byte for tag 3 plus two
                // varint bytes, since 640 needs 10 bits. A negative width is sign-extended and
                // costs 11 bytes.
                if (value.image_width != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.image_width)
                if (value.image_height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.image_height)
                // An empty faces list adds nothing; otherwise each rect adds its own tag, length
                // prefix and body.
                size += PbImageFaceRect.ADAPTER.asRepeated().encodedSizeWithTag(5, value.faces)
                if (value.detector_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.detector_version)
                if (value.image_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.image_version)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PbImageFaceMetadata) {
                if (value.image_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.image_url)
                if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status)
                if (value.image_width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.image_width)
                if (value.image_height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.image_height)
                PbImageFaceRect.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.faces)
                if (value.detector_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.detector_version)
                if (value.image_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.image_version)
                // Unknown bytes go last, after all known fields in tag order.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PbImageFaceMetadata) {
                // The reverse writer builds output from the end, so these steps run in the
                // opposite order to the forward encode: unknownFields first and tag 1 last, which
                // gives the same byte layout.
                writer.writeBytes(value.unknownFields)
                if (value.image_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.image_version)
                if (value.detector_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.detector_version)
                PbImageFaceRect.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.faces)
                if (value.image_height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.image_height)
                if (value.image_width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.image_width)
                if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status)
                if (value.image_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.image_url)
            }

            override fun decode(reader: ProtoReader): PbImageFaceMetadata {
                var image_url: String = ""
                var status: String = ""
                var image_width: Int = 0
                var image_height: Int = 0
                var faces = mutableListOf<PbImageFaceRect>()
                var detector_version: String = ""
                var image_version: String = ""
                // forEachTag reads until the end of this message and returns the bytes of every
                // tag handed to readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A scalar tag seen twice overwrites the earlier value, so the last
                        // occurrence wins; tag 5 appends instead, so repeated faces accumulate in
                        // arrival order.
                        1 -> image_url = ProtoAdapter.STRING.decode(reader)
                        2 -> status = ProtoAdapter.STRING.decode(reader)
                        3 -> image_width = ProtoAdapter.INT32.decode(reader)
                        4 -> image_height = ProtoAdapter.INT32.decode(reader)
                        5 -> faces.add(PbImageFaceRect.ADAPTER.decode(reader))
                        6 -> detector_version = ProtoAdapter.STRING.decode(reader)
                        7 -> image_version = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbImageFaceMetadata(
                    image_url = image_url,
                    status = status,
                    image_width = image_width,
                    image_height = image_height,
                    faces = faces,
                    detector_version = detector_version,
                    image_version = image_version,
                    unknownFields = unknownFields
                )
            }

            // Redaction leaves the strings and sizes as they are, redacts each face through its
            // own adapter and drops the unknown bytes.
            override fun redact(value: PbImageFaceMetadata): PbImageFaceMetadata = value.copy (
                faces = value.faces.redactElements(PbImageFaceRect.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
