/*
 * Carries an order payment request as an immutable proto3 message of user id, payment type and
 * payment number, with its companion ADAPTER doing all wire encoding and decoding. Unlike the
 * create reply, payType sits on tag 2 and payNo on tag 3, so the field order in the constructor,
 * copy, equals and the adapter follows that numbering. Default values are never serialised, and
 * unrecognised tags are carried through in unknownFields so a decode and re-encode round trip
 * keeps them.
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

class PbOrderPayReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  /**
   * 支付类型
   */
  @field:WireField(
    tag = 2,
    adapter = "io.modifier.kmp.chat.pb.PbPayType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val payType: PbPayType = PbPayType.payTypeUnknown,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val payNo: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbOrderPayReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This builder hook has no use from Kotlin: it throws on any call, leaving the constructor and
   * copy as the only ways to build a request.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbOrderPayReq) return false
    // Equality counts the preserved unknown bytes as well as uid, payType and payNo.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (payType != other.payType) return false
    if (payNo != other.payNo) return false
    return true
  }

  override fun hashCode(): Int {
    // The lazily filled cache relies on immutability; a stored nonzero hash stays valid because no
    // field can change afterwards.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + payType.hashCode()
      result = result * 37 + payNo.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """payType=$payType"""
    result += """payNo=${sanitize(payNo)}"""
    return result.joinToString(prefix = "PbOrderPayReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    uid: String = this.uid,
    payType: PbPayType = this.payType,
    payNo: String = this.payNo,
    unknownFields: ByteString = this.unknownFields,
  ): PbOrderPayReq = PbOrderPayReq(uid, payType, payNo, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbOrderPayReq> = object : ProtoAdapter<PbOrderPayReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbOrderPayReq::class, 
      "type.googleapis.com/pb.PbOrderPayReq", 
      Syntax.PROTO_3, 
      null, 
      "order.proto"
    ) {
      // Mirrors the forward encode's conditions exactly. For example, with only payNo = "x" set
      // under tag 3, this gives 1 key byte, 1 length byte and 1 data byte, for a total of 3 plus
      // the unknown bytes.
      override fun encodedSize(value: PbOrderPayReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.payType != PbPayType.payTypeUnknown) size += 
            PbPayType.ADAPTER.encodedSizeWithTag(2, value.payType)
        if (value.payNo != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.payNo)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbOrderPayReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.payType != PbPayType.payTypeUnknown) PbPayType.ADAPTER.encodeWithTag(writer, 2,
            value.payType)
        if (value.payNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payNo)
        writer.writeBytes(value.unknownFields)
      }

      // Writing the unknown bytes first and then tags 3, 2 and 1 in reverse produces the same
      // final layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PbOrderPayReq) {
        writer.writeBytes(value.unknownFields)
        if (value.payNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payNo)
        if (value.payType != PbPayType.payTypeUnknown) PbPayType.ADAPTER.encodeWithTag(writer, 2,
            value.payType)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbOrderPayReq {
        var uid: String = ""
        var payType: PbPayType = PbPayType.payTypeUnknown
        var payNo: String = ""
        // Each known tag overwrites its local variable, and every other tag is skipped into the
        // unknown-field buffer that forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            // An unrecognised payment type number keeps the default enum value and is stored as a
            // raw varint under tag 2, so it is not lost.
            2 -> try {
              payType = PbPayType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> payNo = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbOrderPayReq(
          uid = uid,
          payType = payType,
          payNo = payNo,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only unknownFields and returns a copy with uid, payType and payNo
      // unchanged.
      override fun redact(value: PbOrderPayReq): PbOrderPayReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
