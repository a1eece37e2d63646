/*
 * Holds one candy record as an immutable Wire protobuf message and converts it to and from proto3
 * wire bytes. The companion ADAPTER does the conversion. encodedSize and both encode methods skip
 * every field still at its default value (empty string, 0L, 0.0F or candyUseUnknown). decode
 * starts from those same defaults and overwrites only the tags it reads. Tags it does not know,
 * and enum numbers PbCandyUseType cannot map, are kept in unknownFields and written back out, so a
 * decode-then-encode round trip keeps them.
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
 * Each WireField tag is that property's field number on the wire and must match the number used
 * for it in every ADAPTER method. schemaIndex is its position in declaration order. OMIT_IDENTITY
 * marks a proto3 field whose default value is left out when encoding.
 */
public class PbCandyRespItem(
    @field:WireField(
        tag = 1, 
        adapter = "com.squareup.wire.ProtoAdapter#STRING", 
        label = WireField.Label.OMIT_IDENTITY, 
        schemaIndex = 0
    )
    public val uid: String = "",
    @field:WireField(
        tag = 2, 
        adapter = "com.squareup.wire.ProtoAdapter#STRING", 
        label = WireField.Label.OMIT_IDENTITY, 
        schemaIndex = 1
    )
    public val candyId: String = "",
    @field:WireField(
        tag = 3, 
        adapter = "com.squareup.wire.ProtoAdapter#STRING", 
        label = WireField.Label.OMIT_IDENTITY, 
        schemaIndex = 2
    )
    public val title: String = "",
    @field:WireField(
        tag = 4, 
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT", 
        label = WireField.Label.OMIT_IDENTITY, 
        schemaIndex = 3
    )
    public val candyChange: Float = 0.0F,
    @field:WireField(
        tag = 5, 
        adapter = "com.squareup.wire.ProtoAdapter#STRING", 
        label = WireField.Label.OMIT_IDENTITY, 
        schemaIndex = 4
    )
    public val payToUserId: String = "",
    @field:WireField(
        tag = 6, 
        adapter = "com.squareup.wire.ProtoAdapter#STRING", 
        label = WireField.Label.OMIT_IDENTITY, 
        schemaIndex = 5
    )
    public val fromUserId: String = "",
    @field:WireField(
        tag = 7, 
        adapter = 
            "io.modifier.kmp.chat.pb.PbCandyUseType#ADAPTER", 
        label = WireField.Label.OMIT_IDENTITY, 
        schemaIndex = 6
    )
    public val candyUseType: PbCandyUseType = PbCandyUseType.candyUseUnknown,
    @field:WireField(
        tag = 8, 
        adapter = "com.squareup.wire.ProtoAdapter#INT64", 
        label = WireField.Label.OMIT_IDENTITY, 
        schemaIndex = 7
    )
    public val createMs: Long = 0L,
    @field:WireField(
        tag = 9, 
        adapter = "com.squareup.wire.ProtoAdapter#STRING", 
        label = WireField.Label.OMIT_IDENTITY, 
        schemaIndex = 8
    )
    public val createMsStr: String = "",
    @field:WireField(
        tag = 10, 
        adapter = "com.squareup.wire.ProtoAdapter#STRING", 
        label = WireField.Label.OMIT_IDENTITY, 
        schemaIndex = 9
    )
    public val candyUseTypeStr: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PbCandyRespItem, Nothing>(ADAPTER, unknownFields) {
    // Kotlin callers build values with the constructor or copy instead. Calling newBuilder always
    // throws AssertionError, and the HIDDEN level keeps it out of Kotlin source.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares unknownFields first, then every declared field in order. Two items decoded from
    // bytes that differ only in an unrecognized tag are therefore not equal.
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbCandyRespItem) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (candyId != other.candyId) return false
        if (title != other.title) return false
        if (candyChange != other.candyChange) return false
        if (payToUserId != other.payToUserId) return false
        if (fromUserId != other.fromUserId) return false
        if (candyUseType != other.candyUseType) return false
        if (createMs != other.createMs) return false
        if (createMsStr != other.createMsStr) return false
        if (candyUseTypeStr != other.candyUseTypeStr) return false
        return true
    }

    // Caches the result in the inherited super.hashCode, where 0 means not yet computed; a hash
    // that happens to come out as 0 is recomputed on each call. Caching holds because every
    // property is a val. Fields are folded in the same order as equals: starting from
    // unknownFields' hash h, adding uid gives h * 37 + uid.hashCode().
    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + candyId.hashCode()
            result = result * 37 + title.hashCode()
            result = result * 37 + candyChange.hashCode()
            result = result * 37 + payToUserId.hashCode()
            result = result * 37 + fromUserId.hashCode()
            result = result * 37 + candyUseType.hashCode()
            result = result * 37 + createMs.hashCode()
            result = result * 37 + createMsStr.hashCode()
            result = result * 37 + candyUseTypeStr.hashCode()
            super.hashCode = result
        }
        return result
    }

    // String fields go through sanitize, while the Float, enum and Long fields are printed as they
    // are. All ten fields appear as name=value pairs inside PbCandyRespItem{...}, but
    // unknownFields is not printed.
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """uid=${sanitize(uid)}"""
        result += """candyId=${sanitize(candyId)}"""
        result += """title=${sanitize(title)}"""
        result += """candyChange=$candyChange"""
        result += """payToUserId=${sanitize(payToUserId)}"""
        result += """fromUserId=${sanitize(fromUserId)}"""
        result += """candyUseType=$candyUseType"""
        result += """createMs=$createMs"""
        result += """createMsStr=${sanitize(createMsStr)}"""
        result += """candyUseTypeStr=${sanitize(candyUseTypeStr)}"""
        return result.joinToString(prefix = "PbCandyRespItem{", separator = ", ", postfix = "}")
    }

    // Each parameter defaults to the current value, so copy(title = "x") changes only title and
    // keeps the rest, unknownFields included. Since every property is a val, changing a field
    // always means building a new item.
    public fun copy(
        uid: String = this.uid,
        candyId: String = this.candyId,
        title: String = this.title,
        candyChange: Float = this.candyChange,
        payToUserId: String = this.payToUserId,
        fromUserId: String = this.fromUserId,
        candyUseType: PbCandyUseType = this.candyUseType,
        createMs: Long = this.createMs,
        createMsStr: String = this.createMsStr,
        candyUseTypeStr: String = this.candyUseTypeStr,
        unknownFields: ByteString = this.unknownFields
    ): PbCandyRespItem = PbCandyRespItem(uid, candyId, title, candyChange, payToUserId, fromUserId,
            candyUseType, createMs, createMsStr, candyUseTypeStr, unknownFields)

    public companion object {
        // Passed to the Message superclass in the constructor, so it is the adapter behind
        // encoding and decoding this type. LENGTH_DELIMITED is the encoding of an embedded
        // message. The type URL names pb.PbCandyRespItem, and candy.proto is its source file.
        // @JvmField exposes it to Java as a static field.
        @JvmField
        public val ADAPTER: ProtoAdapter<PbCandyRespItem> = object :
                ProtoAdapter<PbCandyRespItem>(
            FieldEncoding.LENGTH_DELIMITED, 
            PbCandyRespItem::class, 
            "type.googleapis.com/pb.PbCandyRespItem", 
            Syntax.PROTO_3, 
            null, 
            "candy.proto"
        ) {
            // Must skip exactly the same default-valued fields as both encode methods, or the
            // computed length will not match the bytes written. Example: with only uid = "ab" set
            // and no unknown fields, the size is 1 key byte + 1 length byte + 2 bytes = 4.
            public override fun encodedSize(`value`: PbCandyRespItem): Int {
                var size = value.unknownFields.size
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                if (value.candyId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.candyId)
                if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
                // Uses equals(0.0F) rather than != because Float.equals tells -0.0F apart from
                // 0.0F. As a result, -0.0F counts as non-default and is written.
                if (!value.candyChange.equals(0.0F)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4,
                        value.candyChange)
                if (value.payToUserId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
                        value.payToUserId)
                if (value.fromUserId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
                        value.fromUserId)
                // candyUseUnknown is the enum's zero value, so it counts as the default and is not
                // written.
                if (value.candyUseType != PbCandyUseType.candyUseUnknown)
                    size += PbCandyUseType.ADAPTER.encodedSizeWithTag(7, value.candyUseType)
                if (value.createMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8,
                        value.createMs)
                if (value.createMsStr != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9,
                        value.createMsStr)
                if (value.candyUseTypeStr != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10,
                        value.candyUseTypeStr)
                return size
            }

            // Writes the present fields in ascending tag order and appends unknownFields last,
            // after all known fields.
            public override fun encode(writer: ProtoWriter, `value`: PbCandyRespItem) {
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.candyId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.candyId)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
                if (!value.candyChange.equals(0.0F)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4,
                        value.candyChange)
                if (value.payToUserId != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
                        value.payToUserId)
                if (value.fromUserId != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
                        value.fromUserId)
                if (value.candyUseType != PbCandyUseType.candyUseUnknown)
                    PbCandyUseType.ADAPTER.encodeWithTag(writer, 7, value.candyUseType)
                if (value.createMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8,
                        value.createMs)
                if (value.createMsStr != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
                        value.createMsStr)
                if (value.candyUseTypeStr != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
                        value.candyUseTypeStr)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards, so the steps here run in
            // the opposite order of the forward encode: unknownFields first, then tags 10 down to
            // 1. The finished bytes still read in ascending tag order with unknown data at the
            // end.
            public override fun encode(writer: ReverseProtoWriter, `value`: PbCandyRespItem) {
                writer.writeBytes(value.unknownFields)
                if (value.candyUseTypeStr != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
                        value.candyUseTypeStr)
                if (value.createMsStr != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
                        value.createMsStr)
                if (value.createMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8,
                        value.createMs)
                if (value.candyUseType != PbCandyUseType.candyUseUnknown)
                    PbCandyUseType.ADAPTER.encodeWithTag(writer, 7, value.candyUseType)
                if (value.fromUserId != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
                        value.fromUserId)
                if (value.payToUserId != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
                        value.payToUserId)
                if (!value.candyChange.equals(0.0F)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4,
                        value.candyChange)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
                if (value.candyId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.candyId)
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            // Fields absent from the input keep their proto3 defaults. If a tag occurs more than
            // once, the last value read wins, because each occurrence overwrites the local var.
            public override fun decode(reader: ProtoReader): PbCandyRespItem {
                var uid: String = ""
                var candyId: String = ""
                var title: String = ""
                var candyChange: Float = 0.0F
                var payToUserId: String = ""
                var fromUserId: String = ""
                var candyUseType: PbCandyUseType = PbCandyUseType.candyUseUnknown
                var createMs: Long = 0L
                var createMsStr: String = ""
                var candyUseTypeStr: String = ""
                // forEachTag runs the lambda once per tag in input order. It returns the bytes of
                // every field handed to readUnknownField or addUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> candyId = ProtoAdapter.STRING.decode(reader)
                        3 -> title = ProtoAdapter.STRING.decode(reader)
                        4 -> candyChange = ProtoAdapter.FLOAT.decode(reader)
                        5 -> payToUserId = ProtoAdapter.STRING.decode(reader)
                        6 -> fromUserId = ProtoAdapter.STRING.decode(reader)
                        // A number with no PbCandyUseType constant, such as 3, which the enum
                        // skips, leaves candyUseType at candyUseUnknown. It is stored as a varint
                        // unknown field under tag 7, so re-encoding writes the original number
                        // back.
                        7 -> try{
                            candyUseType = PbCandyUseType.ADAPTER.decode(reader)
                        } catch(e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        8 -> createMs = ProtoAdapter.INT64.decode(reader)
                        9 -> createMsStr = ProtoAdapter.STRING.decode(reader)
                        10 -> candyUseTypeStr = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbCandyRespItem(
                    uid = uid,
                    candyId = candyId,
                    title = title,
                    candyChange = candyChange,
                    payToUserId = payToUserId,
                    fromUserId = fromUserId,
                    candyUseType = candyUseType,
                    createMs = createMs,
                    createMsStr = createMsStr,
                    candyUseTypeStr = candyUseTypeStr,
                    unknownFields = unknownFields
                )
            }

            // Keeps every declared field and only drops unknownFields.
            public override fun redact(`value`: PbCandyRespItem): PbCandyRespItem =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        // Fixed serialization version constant kept in the companion.
        private const val serialVersionUID: Long = 0L
    }
}
