/*
 * Holds one timeline entry as an immutable proto3 message and converts it to and from the protobuf
 * wire format through the companion ADAPTER. Encoding skips every field still at its default
 * (empty string, 0, 0.0, timeLine, null, false), so encodedSize and both encode overloads must
 * apply the same nine checks. decode starts from those same defaults and fills in only the tags it
 * reads. Unrecognised tags, and enum numbers PbTimeLineType lacks, are kept in unknownFields and
 * written back out on encode. equals and hashCode cover all nine fields plus unknownFields, while
 * toString leaves unknownFields out.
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

//Timeline
class PbTimeLineItem(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val uid : String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val timelineId : String = "",
    @field:WireField(
        tag = 3,
        adapter = "io.modifier.kmp.chat.pb.PbTimeLineType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val type : PbTimeLineType = PbTimeLineType.timeLine,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val content : String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val contentMs : Long = 0L,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val budget : Double =0.0,
    @field:WireField(
        tag = 7,
        adapter = "io.modifier.kmp.chat.pb.PbLocation#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val location : PbLocation? = null,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    val locationDesc : String = "",
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8,
    )
    val deletedYet : Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PbTimeLineItem, Nothing>(ADAPTER, unknownFields) {

    companion object {
        /**
         * ADAPTER is the single codec for this type; the Message base class receives it through
         * the constructor, so encode and decode calls on an instance are routed here.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PbTimeLineItem> = object : ProtoAdapter<PbTimeLineItem>(
            FieldEncoding.LENGTH_DELIMITED,
            PbTimeLineItem::class,
            "type.googleapis.com/pb.PbTimeLineItem",
            Syntax.PROTO_3,
            null,
            "timeline.proto"
        ) {
            // Returns the exact byte count encode will produce: each non-default field with its
            // tag key, plus the raw unknownFields. It must stay in step with both encode
            // overloads, because the count is used as the length prefix when this message is
            // nested in another. Example: an item with only uid = "u1" measures 4 bytes, made of
            // one key byte for tag 1, one length byte and two UTF-8 bytes.
            override fun encodedSize(value: PbTimeLineItem):Int{
                var size = value.unknownFields.size
                if (value.uid != "") {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                }
                if (value.timelineId != "") {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.timelineId)
                }
                if (value.type != PbTimeLineType.timeLine) {
                    size += PbTimeLineType.ADAPTER.encodedSizeWithTag(3,value.type)
                }
                if (value.content != ""){
                    size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.content)
                }
                if (value.contentMs != 0L){
                    size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.contentMs)
                }
                if (!value.budget.equals(0.0)){
                    size += ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.budget)
                }
                // location has no default instance, so null means absent; a present but empty
                // PbLocation is still counted and written as tag 7 with length 0.
                if (value.location != null) {
                    size += PbLocation.ADAPTER.encodedSizeWithTag(7, value.location)
                }
                if (value.locationDesc != "") {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.locationDesc)
                }
                if (value.deletedYet != false) {
                    size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.deletedYet)
                }
                return size
            }

            // The forward writer emits fields in ascending tag order, then the preserved unknown
            // bytes, so a decode and re-encode keeps fields this adapter does not know.
            override fun encode(writer: ProtoWriter, value: PbTimeLineItem) {
                if (value.uid != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                }
                if (value.timelineId != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timelineId)
                }
                if (value.type != PbTimeLineType.timeLine) {
                    PbTimeLineType.ADAPTER.encodeWithTag(
                        writer,
                        3,
                        value.type
                    )
                }
                if (value.content != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content)
                }
                if (value.contentMs != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 5, value.contentMs)
                }
                if (!value.budget.equals(0.0)) {
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.budget)
                }
                if (value.location != null) {
                    PbLocation.ADAPTER.encodeWithTag(
                        writer,
                        7,
                        value.location
                    )
                }
                if (value.locationDesc != ""){
                    ProtoAdapter.STRING.encodeWithTag(writer, 8, value.locationDesc)
                }
                if (value.deletedYet != false){
                    ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.deletedYet)
                }
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds the output from the end backwards, so these steps mirror
            // the forward encode: unknownFields first, then tags 9 down to 1. Both overloads give
            // the same byte layout.
            override fun encode(writer: ReverseProtoWriter, value: PbTimeLineItem) {
                writer.writeBytes(value.unknownFields)
                if (value.deletedYet != false){
                    ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.deletedYet)
                }
                if (value.locationDesc != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 8, value.locationDesc)
                }
                if (value.location != null) {
                    PbLocation.ADAPTER.encodeWithTag(
                        writer,
                        7,
                        value.location
                    )
                }
                if (!value.budget.equals(0.0)) {
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.budget)
                }
                if (value.contentMs != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 5, value.contentMs)
                }
                if (value.content != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content)
                }
                if (value.type != PbTimeLineType.timeLine) {
                    PbTimeLineType.ADAPTER.encodeWithTag(
                        writer,
                        3,
                        value.type
                    )
                }
                if (value.timelineId != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timelineId)
                }
                if (value.uid != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                }
            }

            // Every local starts at the same default that encode omits, so any absent tag decodes
            // to its default, and empty input yields an item equal to PbTimeLineItem().
            override fun decode(reader: ProtoReader): PbTimeLineItem {
                var uid: String = ""
                var timelineId: String = ""
                var type: PbTimeLineType = PbTimeLineType.timeLine
                var content: String = ""
                var contentMs : Long = 0L
                var budget : Double = 0.0
                var location: PbLocation? = null
                var locationDesc: String = ""
                var deletedYet: Boolean = false
                // forEachTag reads until the message ends and returns the bytes gathered by
                // readUnknownField and addUnknownField. A tag that appears twice keeps the later
                // value; for tag 7 the later PbLocation replaces the earlier one instead of
                // merging with it.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> timelineId = ProtoAdapter.STRING.decode(reader)
                        // A number PbTimeLineType has no constant for leaves type at timeLine and
                        // stores the raw number as an unknown varint under tag 3, so re-encoding
                        // writes it back unchanged.
                        3 -> try {
                                type = PbTimeLineType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        4 -> content = ProtoAdapter.STRING.decode(reader)
                        5 -> contentMs = ProtoAdapter.INT64.decode(reader)
                        6 -> budget = ProtoAdapter.DOUBLE.decode(reader)
                        7 -> location = PbLocation.ADAPTER.decode(reader)
                        8 -> locationDesc = ProtoAdapter.STRING.decode(reader)
                        9 -> deletedYet = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PbTimeLineItem(uid,timelineId,type,content,contentMs,budget,location,locationDesc,deletedYet,unknownFields)
            }

            // Redaction keeps all nine values, redacts the nested location through its own
            // adapter, and drops unknownFields.
            override fun redact(value: PbTimeLineItem): PbTimeLineItem = value.copy(
                location = value.location?.let { PbLocation.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws: this class has no builder, and the HIDDEN deprecation hides the method from
    // Kotlin callers, so new values come from the constructor or copy.
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares unknownFields first, then each field in declaration order; two items with equal
    // fields but different preserved unknown bytes are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbTimeLineItem) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (timelineId != other.timelineId) return false
        if (type != other.type) return false
        if (content != other.content) return false
        if (contentMs != other.contentMs) return false
        if (budget != other.budget) return false
        if (location != other.location) return false
        if (locationDesc != other.locationDesc) return false
        if (deletedYet != other.deletedYet) return false
        return true
    }

    // Caches the result in the base class's hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 is recomputed on each call. The cache holds because every
    // constructor field here is val.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, so field order affects
            // the result; a null location adds 0.
            result = result * 37 + uid.hashCode()
            result = result * 37 + timelineId.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + content.hashCode()
            result = result * 37 + contentMs.hashCode()
            result = result * 37 + budget.hashCode()
            result = result * 37 + (location?.hashCode() ?: 0)
            result = result * 37 + locationDesc.hashCode()
            result = result * 37 + deletedYet.hashCode()
            hashCode = result
        }
        return result
    }

    // Prints every field, defaults included, except location, which appears only when non-null;
    // unknownFields are never printed. Example: PbTimeLineItem(uid = "a") gives
    // PbTimeLineItem{uid=a, timelineId=, type=timeLine, and so on}.
    override fun toString(): String {
        val result = mutableListOf<String>()
        // String fields go through sanitize, so commas and braces in the content cannot
        // break the {a=.., b=..} layout.
        result += """uid=${sanitize(uid)}"""
        result += """timelineId=${sanitize(timelineId)}"""
        result += """type=$type"""
        result += """content=${sanitize(content)}"""
        result += """contentMs=$contentMs"""
        result += """budget=$budget"""
        if (location != null) result += """location=$location"""
        result += """locationDesc=${sanitize(locationDesc)}"""
        result += """deletedYet=$deletedYet"""
        return result.joinToString(prefix = "PbTimeLineItem{", separator = ", ", postfix = "}")
    }

    // Returns a new item with any named fields replaced; unknownFields is carried over unless
    // passed, which is how redact clears them while keeping the rest.
    fun copy(
        uid: String = this.uid,
        timelineId: String = this.timelineId,
        type: PbTimeLineType = this.type,
        content: String = this.content,
        contentMs: Long = this.contentMs,
        budget: Double = this.budget,
        location: PbLocation? = this.location,
        locationDesc: String = this.locationDesc,
        deletedYet: Boolean = this.deletedYet,
        unknownFields: ByteString = this.unknownFields
    ): PbTimeLineItem = PbTimeLineItem(uid, timelineId, type, content, contentMs, budget, location, locationDesc,
        deletedYet, unknownFields)

}
