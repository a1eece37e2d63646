/*
 * Holds the reply to an order-creation call as an immutable proto3 message with a user id, a
 * payment number and a payment type. The companion ADAPTER converts it to and from protobuf wire
 * bytes. The constructor hands ADAPTER and any unrecognised bytes to the Wire Message base, so
 * bytes from unknown tags survive a decode and are written back on encode. Fields equal to their
 * defaults (an empty string, or payTypeUnknown) are skipped both when sizing and when writing, as
 * proto3 expects. copy gives the way to change a value, since every property is a val.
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

class PbOrderCreateResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  /**
   * 支付单号
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val payNo: String = "",
  /**
   * 支付类型
   */
  @field:WireField(
    tag = 3,
    adapter = "io.modifier.kmp.chat.pb.PbPayType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val payType: PbPayType = PbPayType.payTypeUnknown,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbOrderCreateResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers, so new instances come only
   * from the constructor, copy or decode.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbOrderCreateResp) return false
    // The retained unknown bytes take part in equality, so two replies with the same three fields
    // but different unrecognised data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (payNo != other.payNo) return false
    if (payType != other.payType) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed; a value whose
    // hash really is 0 is simply recomputed each call with the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + payNo.hashCode()
      result = result * 37 + payType.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields go through sanitize before printing, while payType relies on the enum's own
    // toString.
    result += """uid=${sanitize(uid)}"""
    result += """payNo=${sanitize(payNo)}"""
    result += """payType=$payType"""
    return result.joinToString(prefix = "PbOrderCreateResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    uid: String = this.uid,
    payNo: String = this.payNo,
    payType: PbPayType = this.payType,
    unknownFields: ByteString = this.unknownFields,
  ): PbOrderCreateResp = PbOrderCreateResp(uid, payNo, payType, unknownFields)

  companion object {
    // @JvmField exposes ADAPTER as a plain static field for Java callers.
    @JvmField
    val ADAPTER: ProtoAdapter<PbOrderCreateResp> = object : ProtoAdapter<PbOrderCreateResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbOrderCreateResp::class, 
      "type.googleapis.com/pb.PbOrderCreateResp", 
      Syntax.PROTO_3, 
      null, 
      "order.proto"
    ) {
      // Must use the same skip tests as encode, or the length prefixes written by enclosing
      // messages would be wrong. For example, with only uid = "ab" set, the result is 1 key byte,
      // 1 length byte and 2 data bytes, which is 4 plus the unknown bytes.
      override fun encodedSize(value: PbOrderCreateResp): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.payNo != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.payNo)
        if (value.payType != PbPayType.payTypeUnknown) size += 
            PbPayType.ADAPTER.encodedSizeWithTag(3, value.payType)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbOrderCreateResp) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.payNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.payNo)
        if (value.payType != PbPayType.payTypeUnknown) PbPayType.ADAPTER.encodeWithTag(writer, 3,
            value.payType)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so it writes unknownFields first and
      // then tags 3, 2 and 1. This yields the same byte order as the forward encode: tags 1, 2 and
      // 3, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: PbOrderCreateResp) {
        writer.writeBytes(value.unknownFields)
        if (value.payType != PbPayType.payTypeUnknown) PbPayType.ADAPTER.encodeWithTag(writer, 3,
            value.payType)
        if (value.payNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.payNo)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbOrderCreateResp {
        var uid: String = ""
        var payNo: String = ""
        var payType: PbPayType = PbPayType.payTypeUnknown
        // forEachTag reads tags until the message ends and returns the bytes collected by
        // readUnknownField and addUnknownField. If a tag appears twice, the later assignment wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> payNo = ProtoAdapter.STRING.decode(reader)
            // A number with no PbPayType constant leaves payType at payTypeUnknown. The raw number
            // is kept as an unknown varint under tag 3, so re-encoding still emits it.
            3 -> try {
              payType = PbPayType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return PbOrderCreateResp(
          uid = uid,
          payNo = payNo,
          payType = payType,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; uid and payNo are kept, since no field here is marked
      // as redacted.
      override fun redact(value: PbOrderCreateResp): PbOrderCreateResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
