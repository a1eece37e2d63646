/*
 * Holds one order-creation request of seven proto3 fields and converts it to and from protobuf
 * wire bytes through the companion ADAPTER. Decoding starts from proto3 defaults, overwrites a
 * field for each matching tag, and builds an immutable instance. Encoding and size calculation
 * skip any field that still holds its default. Bytes under tags the adapter does not handle are
 * kept in unknownFields and written back out, so they survive a decode and encode round trip.
 * equals and hashCode cover every field plus unknownFields.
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
 * Each WireField tag must match the number used in the adapter's encode and decode branches.
 * OMIT_IDENTITY means a default value ("", 0, 0.0 or payTypeUnknown) is never written, so a
 * receiver cannot tell an unset field from one set to its default.
 */
class PbOrderCreateReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val uid: String = "",
    @field:WireField(
        tag = 2,
        adapter = "io.modifier.kmp.chat.pb.PbPayType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val payType: PbPayType = PbPayType.payTypeUnknown,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val money: Double = 0.0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val chargeCandy: Float = 0.0f,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val payToUserId: String = "",
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val buyVipMonth: Int = 0,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val productId: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbOrderCreateReq, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws AssertionError. Use the constructor or copy to get a changed instance, and the
    // hidden deprecation keeps this out of reach from Kotlin callers.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PbOrderCreateReq) return false
        // Unknown bytes take part in equality, so two messages with identical known fields but
        // different retained unknown data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (payType != other.payType) return false
        if (money != other.money) return false
        if (chargeCandy != other.chargeCandy) return false
        if (payToUserId != other.payToUserId) return false
        if (buyVipMonth != other.buyVipMonth) return false
        if (productId != other.productId) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed. All
        // fields are vals, so the cached value stays valid; a message whose hash really is 0
        // simply recomputes it on each call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each step multiplies by 37 and adds the next field's hash. For example, if the
        // unknownFields hash is 0 and the uid hash is 5, result is 5 here, and the next step gives
        // 5*37 plus the payType hash.
        result = result * 37 + uid.hashCode()
        result = result * 37 + payType.hashCode()
        result = result * 37 + money.hashCode()
        result = result * 37 + chargeCandy.hashCode()
        result = result * 37 + payToUserId.hashCode()
        result = result * 37 + buyVipMonth.hashCode()
        result = result * 37 + productId.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String {
        // Every field is listed, including those at their defaults, while unknownFields is left
        // out of the text.
        val result = mutableListOf<String>()
        // String fields go through sanitize before they are joined into the text.
        result += """uid=${sanitize(uid)}"""
        result += """payType=$payType"""
        result += """money=$money"""
        result += """chargeCandy=$chargeCandy"""
        result += """payToUserId=${sanitize(payToUserId)}"""
        result += """buyVipMonth=$buyVipMonth"""
        result += """productId=${sanitize(productId)}"""
        return result.joinToString(
            separator = ", ",
            prefix = "PbOrderCreateReq{",
            postfix = "}",
        )
    }

    // Every parameter defaults to the current value, so a call naming one field keeps all the
    // others and the retained unknownFields unchanged.
    fun copy(
        uid: String = this.uid,
        payType: PbPayType = this.payType,
        money: Double = this.money,
        chargeCandy: Float = this.chargeCandy,
        payToUserId: String = this.payToUserId,
        buyVipMonth: Int = this.buyVipMonth,
        productId: String = this.productId,
        unknownFields: ByteString = this.unknownFields,
    ): PbOrderCreateReq = PbOrderCreateReq(uid, payType, money, chargeCandy, payToUserId, buyVipMonth, productId,
        unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbOrderCreateReq> = object : ProtoAdapter<PbOrderCreateReq>(
            FieldEncoding.LENGTH_DELIMITED,
            PbOrderCreateReq::class,
            "type.googleapis.com/pb.PbOrderCreateReq",
            Syntax.PROTO_3,
            null,
            "order.proto",
        ) {
            // This must equal exactly the number of bytes encode writes, so it uses the same
            // default checks. For example, uid "ab" adds 4 (1 tag byte, 1 length byte, 2 data
            // bytes), and a non-zero money adds 9 (1 tag byte plus 8 fixed bytes).
            override fun encodedSize(value: PbOrderCreateReq): Int {
                var size = value.unknownFields.size
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                if (value.payType != PbPayType.payTypeUnknown) size += PbPayType.ADAPTER.encodedSizeWithTag(2, value.payType)
                if (value.money != 0.0) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.money)
                if (value.chargeCandy != 0.0f) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.chargeCandy)
                if (value.payToUserId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.payToUserId)
                if (value.buyVipMonth != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.buyVipMonth)
                if (value.productId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.productId)
                return size
            }

            override fun encode(
                writer: ProtoWriter,
                `value`: PbOrderCreateReq,
            ) {
                // Fields go out in ascending tag order, and the unknown bytes are appended after
                // all known fields.
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.payType != PbPayType.payTypeUnknown) PbPayType.ADAPTER.encodeWithTag(writer, 2, value.payType)
                if (value.money != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.money)
                if (value.chargeCandy != 0.0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.chargeCandy)
                if (value.payToUserId != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.payToUserId)
                if (value.buyVipMonth != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.buyVipMonth)
                if (value.productId != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.productId)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(
                writer: ReverseProtoWriter,
                `value`: PbOrderCreateReq,
            ) {
                // ReverseProtoWriter fills its output from the back, so the steps run in the
                // opposite order: unknown bytes first, then tags 7 down to 1. The final byte order
                // is the same as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.productId != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.productId)
                if (value.buyVipMonth != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.buyVipMonth)
                if (value.payToUserId != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.payToUserId)
                if (value.chargeCandy != 0.0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.chargeCandy)
                if (value.money != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.money)
                if (value.payType != PbPayType.payTypeUnknown) PbPayType.ADAPTER.encodeWithTag(writer, 2, value.payType)
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            // Each local starts at its proto3 default, so any tag missing from the input leaves
            // that field at its default. If a tag appears twice, the later value overwrites the
            // earlier one.
            override fun decode(reader: ProtoReader): PbOrderCreateReq {
                var uid: String = ""
                var payType: PbPayType = PbPayType.payTypeUnknown
                var money: Double = 0.0
                var chargeCandy: Float = 0.0f
                var payToUserId: String = ""
                var buyVipMonth: Int = 0
                var productId: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        // A number with no matching PbPayType constant throws instead of returning
                        // a value. It is caught so that decoding continues and the other fields
                        // are still read.
                        2 -> try {
                            payType = PbPayType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // The unmatched number is kept as a varint unknown field under tag 2,
                            // and payType keeps whatever value it held before. It is written back
                            // out with the other unknown bytes on re-encode.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> money = ProtoAdapter.DOUBLE.decode(reader)
                        4 -> chargeCandy = ProtoAdapter.FLOAT.decode(reader)
                        5 -> payToUserId = ProtoAdapter.STRING.decode(reader)
                        6 -> buyVipMonth = ProtoAdapter.INT32.decode(reader)
                        7 -> productId = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The unknownFields returned by forEachTag contain the bytes collected by
                // readUnknownField and addUnknownField during the loop.
                return PbOrderCreateReq(
                    uid = uid,
                    payType = payType,
                    money = money,
                    chargeCandy = chargeCandy,
                    payToUserId = payToUserId,
                    buyVipMonth = buyVipMonth,
                    productId = productId,
                    unknownFields = unknownFields,
                )
            }

            // Only the retained unknown bytes are dropped, and every known field, including uid
            // and money, is returned unchanged.
            override fun redact(`value`: PbOrderCreateReq): PbOrderCreateReq = value.copy(unknownFields = ByteString.EMPTY)
        }

        // The serial version is fixed at 0.
        private const val serialVersionUID: Long = 0L
    }
}
