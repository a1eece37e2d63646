/*
 * Holds two optional payment flags and converts them to and from protobuf bytes through the
 * companion ADAPTER, which is handed to the Message base class at construction. Decoding builds a
 * new instance from a reader. Encoding writes the two tagged bools and then any bytes that were
 * not recognized. Every property is read-only, so copy is the way to get a changed instance.
 * equals, hashCode, toString and the adapter all work off the same two fields plus unknownFields,
 * so a new field has to be added to each of them together.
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
import okio.ByteString

/**
 * Payment option flags from order.proto. Both fields are optional;
 * `null` means the field was absent on the wire.
 */
class PbPaymentOptionsResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 0,
  )
  val wechatPayEnabled: Boolean? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 1,
  )
  val testCandyRechargeEnabled: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbPaymentOptionsResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers build a changed instance with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown field bytes count toward equality, so two messages with equal flags but different
   * unrecognized bytes compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbPaymentOptionsResp) return false
    if (unknownFields != other.unknownFields) return false
    if (wechatPayEnabled != other.wechatPayEnabled) return false
    if (testCandyRechargeEnabled != other.testCandyRechargeEnabled) return false
    return true
  }

  override fun hashCode(): Int {
    // The value is cached in the inherited hashCode field; a computed result of zero looks the
    // same as not yet computed, so it is simply recomputed on the next call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null flag contributes 0, true 1231 and false 1237, so with both flags null the result is
      // the unknownFields hash times 1369.
      result = result * 37 + wechatPayEnabled.hashCode()
      result = result * 37 + testCandyRechargeEnabled.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null flags are left out, so an instance with both flags null prints as
    // PbPaymentOptionsResp{}.
    if (wechatPayEnabled != null) result += """wechatPayEnabled=$wechatPayEnabled"""
    if (testCandyRechargeEnabled != null) result +=
        """testCandyRechargeEnabled=$testCandyRechargeEnabled"""
    return result.joinToString(prefix = "PbPaymentOptionsResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    wechatPayEnabled: Boolean? = this.wechatPayEnabled,
    testCandyRechargeEnabled: Boolean? = this.testCandyRechargeEnabled,
    unknownFields: ByteString = this.unknownFields,
  ): PbPaymentOptionsResp = PbPaymentOptionsResp(wechatPayEnabled, testCandyRechargeEnabled,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbPaymentOptionsResp> = object :
        ProtoAdapter<PbPaymentOptionsResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbPaymentOptionsResp::class, 
      "type.googleapis.com/pb.PbPaymentOptionsResp", 
      Syntax.PROTO_3, 
      null, 
      "order.proto"
    ) {
      override fun encodedSize(value: PbPaymentOptionsResp): Int {
        var size = value.unknownFields.size
        // A null flag adds nothing to the size, matching encode, which writes no tag for it.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.wechatPayEnabled)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.testCandyRechargeEnabled)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbPaymentOptionsResp) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.wechatPayEnabled)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.testCandyRechargeEnabled)
        // Unrecognized bytes kept from decoding are written after the known fields, so they
        // survive a decode-then-encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its buffer from the end, so the steps run in reverse to give the same
      // byte order as the forward encode: tag 1, tag 2, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: PbPaymentOptionsResp) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.testCandyRechargeEnabled)
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.wechatPayEnabled)
      }

      override fun decode(reader: ProtoReader): PbPaymentOptionsResp {
        var wechatPayEnabled: Boolean? = null
        var testCandyRechargeEnabled: Boolean? = null
        // forEachTag hands each tag to the lambda and returns the bytes gathered by
        // readUnknownField; a repeated tag overwrites the earlier value, so the last occurrence
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> wechatPayEnabled = ProtoAdapter.BOOL.decode(reader)
            2 -> testCandyRechargeEnabled = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbPaymentOptionsResp(
          wechatPayEnabled = wechatPayEnabled,
          testCandyRechargeEnabled = testCandyRechargeEnabled,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is dropped; both flags are kept as they are.
      override fun redact(value: PbPaymentOptionsResp): PbPaymentOptionsResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
