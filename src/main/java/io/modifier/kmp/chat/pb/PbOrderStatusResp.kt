/*
 * Holds an order status response of three proto3 fields and converts it to and from protobuf bytes
 * through the companion ADAPTER, which Message uses for encoding. Fields equal to their defaults
 * (empty payNo, orderStatusUnpaid, false) are left out of the encoding, and decode restores those
 * same defaults, so an omitted field and a default one read back the same. Bytes for tags this
 * class does not know are kept in unknownFields and written back on encode, and equals and
 * hashCode take them into account.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class PbOrderStatusResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val payNo: String = "",
  @field:WireField(
    tag = 2,
    adapter = "io.modifier.kmp.chat.pb.PbOrderStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val status: PbOrderStatus = PbOrderStatus.orderStatusUnpaid,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val fulfilled: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbOrderStatusResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "Shouldn't be used in Kotlin",
  )
  /**
   * Builder access is hidden from Kotlin and throws if reached; derive changed instances with copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbOrderStatusResp) return false
    // Two responses with equal declared fields but different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (payNo != other.payNo) return false
    if (status != other.status) return false
    if (fulfilled != other.fulfilled) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field is a cache where 0 means not yet computed, so a result that
    // happens to be 0 is recomputed on each call; the properties are vals, so any recomputed value
    // matches.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payNo.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + fulfilled.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only payNo goes through sanitize; status and fulfilled are printed with their own toString.
    result += """payNo=${sanitize(payNo)}"""
    result += """status=$status"""
    result += """fulfilled=$fulfilled"""
    return result.joinToString(prefix = "PbOrderStatusResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    payNo: String = this.payNo,
    status: PbOrderStatus = this.status,
    fulfilled: Boolean = this.fulfilled,
    unknownFields: ByteString = this.unknownFields,
  ): PbOrderStatusResp = PbOrderStatusResp(payNo, status, fulfilled, unknownFields)

  companion object {
    // Messages use the length-delimited wire type when nested in another message; the type URL
    // names this message when it is packed into Any, and order.proto is its schema source.
    @JvmField
    val ADAPTER: ProtoAdapter<PbOrderStatusResp> = object : ProtoAdapter<PbOrderStatusResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbOrderStatusResp::class, 
      "type.googleapis.com/pb.PbOrderStatusResp", 
      PROTO_3, 
      null, 
      "order.proto"
    ) {
      override fun encodedSize(value: PbOrderStatusResp): Int {
        // The size must match what encode writes: payNo "A1" costs 1 key + 1 length + 2 bytes, and
        // fulfilled true costs 1 key + 1 value byte, for 6 bytes plus the unknownFields size.
        var size = value.unknownFields.size
        if (value.payNo != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.payNo)
        if (value.status != PbOrderStatus.orderStatusUnpaid) size +=
            PbOrderStatus.ADAPTER.encodedSizeWithTag(2, value.status)
        if (value.fulfilled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.fulfilled)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbOrderStatusResp) {
        if (value.payNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payNo)
        if (value.status != PbOrderStatus.orderStatusUnpaid) PbOrderStatus.ADAPTER.encodeWithTag(writer, 2, value.status)
        if (value.fulfilled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.fulfilled)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbOrderStatusResp) {
        // The reverse writer fills its buffer from the end, so unknown bytes go first and tags
        // descend, which leaves the same ascending byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.fulfilled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.fulfilled)
        if (value.status != PbOrderStatus.orderStatusUnpaid) PbOrderStatus.ADAPTER.encodeWithTag(writer, 2, value.status)
        if (value.payNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payNo)
      }

      override fun decode(reader: ProtoReader): PbOrderStatusResp {
        var payNo: String = ""
        var status: PbOrderStatus = PbOrderStatus.orderStatusUnpaid
        var fulfilled: Boolean = false
        // forEachTag reads until the message ends and returns the unknown bytes it collected; a
        // tag seen twice overwrites the earlier value, and absent tags keep the defaults set
        // above.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payNo = ProtoAdapter.STRING.decode(reader)
            2 -> try {
              status = PbOrderStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number that PbOrderStatus lacks leaves status at its prior value and is
              // stored as a varint unknown field, so re-encoding still carries it.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> fulfilled = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbOrderStatusResp(
          payNo = payNo,
          status = status,
          fulfilled = fulfilled,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; none of the declared fields is redacted.
      override fun redact(`value`: PbOrderStatusResp): PbOrderStatusResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
