/*
 * Holds a proto3 request carrying one payNo string and converts it to and from protobuf bytes
 * through the companion ADAPTER. An empty payNo is never written, so it decodes back as the empty
 * default. Tags the decoder does not know are kept in unknownFields and re-emitted, and they also
 * take part in equality and the cached hash.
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

class PbOrderStatusReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val payNo: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbOrderStatusReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so a changed instance is built through copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbOrderStatusReq) return false
    if (unknownFields != other.unknownFields) return false
    if (payNo != other.payNo) return false
    return true
  }

  override fun hashCode(): Int {
    // 0 marks a hash not yet computed and cached; a real hash of 0 is simply recomputed on each
    // call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payNo.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // payNo goes through sanitize before it is put into the text.
    result += """payNo=${sanitize(payNo)}"""
    return result.joinToString(prefix = "PbOrderStatusReq{", separator = ", ", postfix = "}")
  }

  fun copy(payNo: String = this.payNo, unknownFields: ByteString = this.unknownFields):
      PbOrderStatusReq = PbOrderStatusReq(payNo, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbOrderStatusReq> = object : ProtoAdapter<PbOrderStatusReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbOrderStatusReq::class, 
      "type.googleapis.com/pb.PbOrderStatusReq", 
      Syntax.PROTO_3, 
      null, 
      "order.proto"
    ) {
      // Must match encode byte for byte: unknown bytes plus tag 1 only when payNo is non-empty, so
      // a request with an empty payNo and no unknown fields has size 0.
      override fun encodedSize(`value`: PbOrderStatusReq): Int {
        var size = value.unknownFields.size
        if (value.payNo != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.payNo)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbOrderStatusReq) {
        if (value.payNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payNo)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so unknown bytes go first here and end up after
      // tag 1 in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: PbOrderStatusReq) {
        writer.writeBytes(value.unknownFields)
        if (value.payNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payNo)
      }

      override fun decode(reader: ProtoReader): PbOrderStatusReq {
        var payNo: String = ""
        // If tag 1 appears more than once, the last value wins. Every other tag is read into
        // unknownFields instead of failing.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payNo = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbOrderStatusReq(
          payNo = payNo,
          unknownFields = unknownFields
        )
      }

      // There is no nested message to redact, so payNo stays as it is and only the unknown bytes
      // are cleared.
      override fun redact(`value`: PbOrderStatusReq): PbOrderStatusReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
