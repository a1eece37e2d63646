/*
 * Holds a proto3 message of seventeen scalar fields and converts it to and from protobuf wire
 * bytes through the Wire ProtoAdapter in the companion. Decoding reads each tag into a local
 * variable that starts at its default, then builds one immutable instance. Encoding and size
 * counting skip every field still at its zero value. Tags the adapter does not know are kept as
 * raw bytes in unknownFields. Those bytes count in equals and hashCode and are written back on
 * encode, so they survive a decode-then-encode round trip. New values are made with copy, because
 * the builder path always throws.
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
import okio.ByteString

/**
 * Each constructor default is the proto3 zero value for its type (false, empty string, 0, 0.0). A
 * field missing from the wire therefore decodes to the same value a caller gets by leaving the
 * argument out. OMIT_IDENTITY on every field matches the adapter below, which never writes a field
 * that holds its zero value. The tag numbers 1 to 17 in the annotations must stay the same as the
 * numbers used in encode and decode, or messages will not read back.
 */
class PbConfigResp(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val timerSwitch: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val feeStartHour: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val feeEndHour: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    public val startHourInt: Int = 0,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    public val startMinuteInt: Int = 0,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    public val endHourInt: Int = 0,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    public val endMinuteInt: Int = 0,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    public val feeMoney: Double = 0.0,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8,
    )
    public val regChatCount: Int = 0,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9,
    )
    public val feeChatCount: Int = 0,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10,
    )
    public val vipChatCount: Int = 0,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 11,
    )
    public val feeHeartCount: Int = 0,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12,
    )
    public val vipHeartCount: Int = 0,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 13,
    )
    public val feeOpen: Boolean = false,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 14,
    )
    public val aMapKey: String = "",
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 15,
    )
    public val womanRealAuthChatCount: Int = 0,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 16,
    )
    public val feeDisabledByChannel: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbConfigResp, Nothing>(ADAPTER, unknownFields) {
    // HIDDEN makes this override invisible to Kotlin callers, who must use copy instead. Java code
    // can still reach it through the Message base type.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws AssertionError and never returns, which is why its return type is Nothing. Any
    // code path that calls newBuilder on this class fails at runtime.
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // The identity check handles the same instance cheaply. After that, two messages are equal
    // only if their unknownFields bytes and all seventeen declared fields match. Two decodes of
    // the same known values with different extra tags are therefore not equal. Any field added to
    // the class must also be added to this chain, hashCode, toString, copy and the adapter.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbConfigResp) return false
        if (unknownFields != other.unknownFields) return false
        if (timerSwitch != other.timerSwitch) return false
        if (feeStartHour != other.feeStartHour) return false
        if (feeEndHour != other.feeEndHour) return false
        if (startHourInt != other.startHourInt) return false
        if (startMinuteInt != other.startMinuteInt) return false
        if (endHourInt != other.endHourInt) return false
        if (endMinuteInt != other.endMinuteInt) return false
        if (feeMoney != other.feeMoney) return false
        if (regChatCount != other.regChatCount) return false
        if (feeChatCount != other.feeChatCount) return false
        if (vipChatCount != other.vipChatCount) return false
        if (feeHeartCount != other.feeHeartCount) return false
        if (vipHeartCount != other.vipHeartCount) return false
        if (feeOpen != other.feeOpen) return false
        if (aMapKey != other.aMapKey) return false
        if (womanRealAuthChatCount != other.womanRealAuthChatCount) return false
        if (feeDisabledByChannel != other.feeDisabledByChannel) return false
        return true
    }

    // The result is cached in the inherited hashCode property, where 0 means "not computed yet". A
    // message whose combined hash happens to come out as 0 is recomputed on every call, but it
    // still gets the same answer each time. The cache is sound only because every field is a val.
    // The 37 multiplier mixes in fields in declaration order, starting from the unknownFields
    // hash.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + timerSwitch.hashCode()
            result = result * 37 + feeStartHour.hashCode()
            result = result * 37 + feeEndHour.hashCode()
            result = result * 37 + startHourInt.hashCode()
            result = result * 37 + startMinuteInt.hashCode()
            result = result * 37 + endHourInt.hashCode()
            result = result * 37 + endMinuteInt.hashCode()
            result = result * 37 + feeMoney.hashCode()
            result = result * 37 + regChatCount.hashCode()
            result = result * 37 + feeChatCount.hashCode()
            result = result * 37 + vipChatCount.hashCode()
            result = result * 37 + feeHeartCount.hashCode()
            result = result * 37 + vipHeartCount.hashCode()
            result = result * 37 + feeOpen.hashCode()
            result = result * 37 + aMapKey.hashCode()
            result = result * 37 + womanRealAuthChatCount.hashCode()
            result = result * 37 + feeDisabledByChannel.hashCode()
            hashCode = result
        }
        return result
    }

    // Every field is printed, including those at their default, but unknownFields is not printed.
    // The three String fields pass through sanitize, while numbers and booleans are printed as
    // they are. For example, a fresh instance prints as PbConfigResp{timerSwitch=false,
    // feeStartHour=..., feeDisabledByChannel=false} with all seventeen entries in declaration
    // order.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """timerSwitch=$timerSwitch"""
        result += """feeStartHour=${sanitize(feeStartHour)}"""
        result += """feeEndHour=${sanitize(feeEndHour)}"""
        result += """startHourInt=$startHourInt"""
        result += """startMinuteInt=$startMinuteInt"""
        result += """endHourInt=$endHourInt"""
        result += """endMinuteInt=$endMinuteInt"""
        result += """feeMoney=$feeMoney"""
        result += """regChatCount=$regChatCount"""
        result += """feeChatCount=$feeChatCount"""
        result += """vipChatCount=$vipChatCount"""
        result += """feeHeartCount=$feeHeartCount"""
        result += """vipHeartCount=$vipHeartCount"""
        result += """feeOpen=$feeOpen"""
        result += """aMapKey=${sanitize(aMapKey)}"""
        result += """womanRealAuthChatCount=$womanRealAuthChatCount"""
        result += """feeDisabledByChannel=$feeDisabledByChannel"""
        return result.joinToString(prefix = "PbConfigResp{", separator = ", ", postfix = "}")
    }

    // Every parameter defaults to this instance's current value, so copy(feeOpen = true) changes
    // one field and keeps the other sixteen plus unknownFields. The call passes arguments by
    // position, so their order must match the primary constructor exactly.
    public fun copy(
        timerSwitch: Boolean = this.timerSwitch,
        feeStartHour: String = this.feeStartHour,
        feeEndHour: String = this.feeEndHour,
        startHourInt: Int = this.startHourInt,
        startMinuteInt: Int = this.startMinuteInt,
        endHourInt: Int = this.endHourInt,
        endMinuteInt: Int = this.endMinuteInt,
        feeMoney: Double = this.feeMoney,
        regChatCount: Int = this.regChatCount,
        feeChatCount: Int = this.feeChatCount,
        vipChatCount: Int = this.vipChatCount,
        feeHeartCount: Int = this.feeHeartCount,
        vipHeartCount: Int = this.vipHeartCount,
        feeOpen: Boolean = this.feeOpen,
        aMapKey: String = this.aMapKey,
        womanRealAuthChatCount: Int = this.womanRealAuthChatCount,
        feeDisabledByChannel: Boolean = this.feeDisabledByChannel,
        unknownFields: ByteString = this.unknownFields,
    ): PbConfigResp = PbConfigResp(timerSwitch, feeStartHour, feeEndHour, startHourInt, startMinuteInt,
            endHourInt, endMinuteInt, feeMoney, regChatCount, feeChatCount, vipChatCount, feeHeartCount,
            vipHeartCount, feeOpen, aMapKey, womanRealAuthChatCount, feeDisabledByChannel, unknownFields)

    // The serialVersionUID inside the companion goes with the adapter as static members of the
    // class.
    public companion object {
        // JvmField exposes ADAPTER to Java as a plain static field rather than a getter. The
        // Message base class also receives this same adapter through the constructor call above.
        @JvmField
        public val ADAPTER: ProtoAdapter<PbConfigResp> = object : ProtoAdapter<PbConfigResp>(
            FieldEncoding.LENGTH_DELIMITED,
            PbConfigResp::class,
            "type.googleapis.com/pb.PbConfigResp",
            Syntax.PROTO_3,
            null,
            "config.proto"
        ) {
            // The count must equal the bytes that encode would write, so its skip conditions
            // mirror encode exactly. Worked sizes: timerSwitch = true costs 2 bytes (a 1-byte key
            // plus a 1-byte value). feeStartHour = "22" costs 4 bytes (key, length byte, two
            // characters). feeMoney costs 9 bytes (key plus eight). womanRealAuthChatCount = 1
            // costs 3 bytes, because tag 16 shifted left by 3 is 128 and needs a 2-byte key. A
            // negative INT32 such as startHourInt = -1 costs 11 bytes, because it is sign-extended
            // to a 10-byte varint.
            override fun encodedSize(value: PbConfigResp): Int {
                var size = value.unknownFields.size
                if (value.timerSwitch != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.timerSwitch)
                if (value.feeStartHour != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.feeStartHour)
                if (value.feeEndHour != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.feeEndHour)
                if (value.startHourInt != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.startHourInt)
                if (value.startMinuteInt != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.startMinuteInt)
                if (value.endHourInt != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.endHourInt)
                if (value.endMinuteInt != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.endMinuteInt)
                // The explicit equals call, unlike ==, tells -0.0 apart from 0.0. A negative-zero
                // feeMoney is therefore counted and written, and only a positive zero is skipped.
                // The same test appears in both encode methods and must stay identical in all
                // three places.
                if (!value.feeMoney.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.feeMoney)
                if (value.regChatCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.regChatCount)
                if (value.feeChatCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.feeChatCount)
                if (value.vipChatCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.vipChatCount)
                if (value.feeHeartCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(12, value.feeHeartCount)
                if (value.vipHeartCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(13, value.vipHeartCount)
                if (value.feeOpen != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.feeOpen)
                if (value.aMapKey != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.aMapKey)
                if (value.womanRealAuthChatCount != 0) size +=
                        ProtoAdapter.INT32.encodedSizeWithTag(16, value.womanRealAuthChatCount)
                if (value.feeDisabledByChannel != false) size +=
                        ProtoAdapter.BOOL.encodedSizeWithTag(17, value.feeDisabledByChannel)
                return size
            }

            // Writes fields in ascending tag order and leaves out every zero-valued one. An
            // all-default message with no unknown fields therefore encodes to zero bytes.
            override fun encode(writer: ProtoWriter, value: PbConfigResp) {
                if (value.timerSwitch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.timerSwitch)
                if (value.feeStartHour != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.feeStartHour)
                if (value.feeEndHour != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.feeEndHour)
                if (value.startHourInt != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.startHourInt)
                if (value.startMinuteInt != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.startMinuteInt)
                if (value.endHourInt != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.endHourInt)
                if (value.endMinuteInt != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.endMinuteInt)
                if (!value.feeMoney.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.feeMoney)
                if (value.regChatCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.regChatCount)
                if (value.feeChatCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.feeChatCount)
                if (value.vipChatCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.vipChatCount)
                if (value.feeHeartCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.feeHeartCount)
                if (value.vipHeartCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.vipHeartCount)
                if (value.feeOpen != false) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.feeOpen)
                if (value.aMapKey != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.aMapKey)
                if (value.womanRealAuthChatCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16,
                        value.womanRealAuthChatCount)
                if (value.feeDisabledByChannel != false) ProtoAdapter.BOOL.encodeWithTag(writer, 17,
                        value.feeDisabledByChannel)
                // Unknown bytes are appended after the known fields, exactly as they were captured
                // in decode.
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer from the end toward the front. Calling the steps
            // in the exact opposite order of the forward encode yields the same byte sequence:
            // fields in tags 1 to 17, then unknownFields. Reordering any line here changes the
            // output order.
            override fun encode(writer: ReverseProtoWriter, value: PbConfigResp) {
                writer.writeBytes(value.unknownFields)
                if (value.feeDisabledByChannel != false) ProtoAdapter.BOOL.encodeWithTag(writer, 17,
                        value.feeDisabledByChannel)
                if (value.womanRealAuthChatCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16,
                        value.womanRealAuthChatCount)
                if (value.aMapKey != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.aMapKey)
                if (value.feeOpen != false) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.feeOpen)
                if (value.vipHeartCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.vipHeartCount)
                if (value.feeHeartCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.feeHeartCount)
                if (value.vipChatCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.vipChatCount)
                if (value.feeChatCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.feeChatCount)
                if (value.regChatCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.regChatCount)
                if (!value.feeMoney.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.feeMoney)
                if (value.endMinuteInt != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.endMinuteInt)
                if (value.endHourInt != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.endHourInt)
                if (value.startMinuteInt != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.startMinuteInt)
                if (value.startHourInt != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.startHourInt)
                if (value.feeEndHour != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.feeEndHour)
                if (value.feeStartHour != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.feeStartHour)
                if (value.timerSwitch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.timerSwitch)
            }

            // Each local starts at the same zero value as the constructor default. A tag that
            // never appears therefore leaves the field at its default.
            override fun decode(reader: ProtoReader): PbConfigResp {
                var timerSwitch: Boolean = false
                var feeStartHour: String = ""
                var feeEndHour: String = ""
                var startHourInt: Int = 0
                var startMinuteInt: Int = 0
                var endHourInt: Int = 0
                var endMinuteInt: Int = 0
                var feeMoney: Double = 0.0
                var regChatCount: Int = 0
                var feeChatCount: Int = 0
                var vipChatCount: Int = 0
                var feeHeartCount: Int = 0
                var vipHeartCount: Int = 0
                var feeOpen: Boolean = false
                var aMapKey: String = ""
                var womanRealAuthChatCount: Int = 0
                var feeDisabledByChannel: Boolean = false
                // forEachTag calls the lambda once per tag read from the input and returns the
                // bytes gathered by readUnknownField as a ByteString. A tag seen twice simply
                // overwrites the earlier value, so for input holding tag 4 with 8 and later tag 4
                // with 9, startHourInt ends as 9. Malformed input makes the reader throw, and no
                // instance is built.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> timerSwitch = ProtoAdapter.BOOL.decode(reader)
                        2 -> feeStartHour = ProtoAdapter.STRING.decode(reader)
                        3 -> feeEndHour = ProtoAdapter.STRING.decode(reader)
                        4 -> startHourInt = ProtoAdapter.INT32.decode(reader)
                        5 -> startMinuteInt = ProtoAdapter.INT32.decode(reader)
                        6 -> endHourInt = ProtoAdapter.INT32.decode(reader)
                        7 -> endMinuteInt = ProtoAdapter.INT32.decode(reader)
                        8 -> feeMoney = ProtoAdapter.DOUBLE.decode(reader)
                        9 -> regChatCount = ProtoAdapter.INT32.decode(reader)
                        10 -> feeChatCount = ProtoAdapter.INT32.decode(reader)
                        11 -> vipChatCount = ProtoAdapter.INT32.decode(reader)
                        12 -> feeHeartCount = ProtoAdapter.INT32.decode(reader)
                        13 -> vipHeartCount = ProtoAdapter.INT32.decode(reader)
                        14 -> feeOpen = ProtoAdapter.BOOL.decode(reader)
                        15 -> aMapKey = ProtoAdapter.STRING.decode(reader)
                        16 -> womanRealAuthChatCount = ProtoAdapter.INT32.decode(reader)
                        17 -> feeDisabledByChannel = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Arguments are passed by name here, so their order does not matter the way it
                // does in copy.
                return PbConfigResp(
                    timerSwitch = timerSwitch,
                    feeStartHour = feeStartHour,
                    feeEndHour = feeEndHour,
                    startHourInt = startHourInt,
                    startMinuteInt = startMinuteInt,
                    endHourInt = endHourInt,
                    endMinuteInt = endMinuteInt,
                    feeMoney = feeMoney,
                    regChatCount = regChatCount,
                    feeChatCount = feeChatCount,
                    vipChatCount = vipChatCount,
                    feeHeartCount = feeHeartCount,
                    vipHeartCount = vipHeartCount,
                    feeOpen = feeOpen,
                    aMapKey = aMapKey,
                    womanRealAuthChatCount = womanRealAuthChatCount,
                    feeDisabledByChannel = feeDisabledByChannel,
                    unknownFields = unknownFields,
                )
            }

            // No declared field is treated as sensitive here, so redaction keeps all seventeen
            // values and drops only the unknown tag bytes.
            override fun redact(value: PbConfigResp): PbConfigResp = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        // A fixed value of 0 for Java serialization of this class.
        private const val serialVersionUID: Long = 0L
    }
}
