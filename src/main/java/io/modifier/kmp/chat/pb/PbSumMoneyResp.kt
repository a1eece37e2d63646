/*
 * Holds a response message carrying one double, money, and its companion ProtoAdapter turns it
 * into proto3 bytes and back. A money of 0.0 is left off the wire, and decoding a message without
 * field 1 yields 0.0 again. Unrecognised tags are carried in unknownFields and written back after
 * the known field by both writers. Equality and the cached hash cover money together with those
 * unknown bytes.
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
import kotlin.DeprecationLevel
import okio.ByteString

class PbSumMoneyResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val money: Double = 0.0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbSumMoneyResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbSumMoneyResp) return false
    if (unknownFields != other.unknownFields) return false
    // This uses IEEE comparison on Double, so 0.0 and -0.0 compare equal, and two separate
    // instances that both hold NaN compare unequal.
    if (money != other.money) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Double.hashCode hashes the bit pattern, so 0.0 and -0.0 hash differently even though
      // equals treats them as equal.
      result = result * 37 + money.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """money=$money"""
    return result.joinToString(prefix = "PbSumMoneyResp{", separator = ", ", postfix = "}")
  }

  fun copy(money: Double = this.money, unknownFields: ByteString = this.unknownFields):
      PbSumMoneyResp = PbSumMoneyResp(money, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbSumMoneyResp> = object : ProtoAdapter<PbSumMoneyResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbSumMoneyResp::class, 
      "type.googleapis.com/pb.PbSumMoneyResp", 
      Syntax.PROTO_3, 
      null, 
      "order.proto"
    ) {
      override fun encodedSize(value: PbSumMoneyResp): Int {
        var size = value.unknownFields.size
        // Double.equals compares by total order, so -0.0 is not equal to 0.0 and is still written.
        // A written value costs 1 tag byte plus 8 fixed bytes, which is 9.
        if (!value.money.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.money)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbSumMoneyResp) {
        if (!value.money.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.money)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbSumMoneyResp) {
        // Written first because the reverse writer builds its output back to front, and this puts
        // unknownFields last, as the forward encode does.
        writer.writeBytes(value.unknownFields)
        if (!value.money.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.money)
      }

      override fun decode(reader: ProtoReader): PbSumMoneyResp {
        var money: Double = 0.0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last occurrence is kept.
            1 -> money = ProtoAdapter.DOUBLE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbSumMoneyResp(
          money = money,
          unknownFields = unknownFields
        )
      }

      // Keeps money and removes only the unknown field bytes.
      override fun redact(value: PbSumMoneyResp): PbSumMoneyResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
