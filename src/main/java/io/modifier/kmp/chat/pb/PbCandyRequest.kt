/*
 * Models one candy request as an immutable protobuf message and pairs it with a Wire ProtoAdapter
 * that sizes, encodes, decodes and redacts it. A caller builds it with the constructor or `copy`.
 * The adapter turns it into bytes with `encodedSize` plus one of the two `encode` overloads, and
 * turns bytes back into a message with `decode`. Five of the six fields follow proto3 implicit
 * presence, so their zero values are left off the wire; `candyId` is nullable and is written
 * whenever it is non-null. Tags the decoder does not recognise are kept in `unknownFields` and
 * written back out on encode.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * `candyId` carries no OMIT_IDENTITY label, so null, not the empty string, means absent; an empty
 * `candyId` is still written. The other constructor parameters become the annotated properties
 * below, and their defaults match the values the adapter skips.
 */
class PbCandyRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  val candyId: String? = null,
  title: String = "",
  candyNum: Float = 0F,
  payToUserId: String = "",
  candyUseType: PbCandyUseType = PbCandyUseType.candyUseUnknown,
  vipT: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbCandyRequest, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val title: String = title

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val candyNum: Float = candyNum

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val payToUserId: String = payToUserId

  @WireField(
    tag = 5,
    adapter = "io.modifier.kmp.chat.pb.PbCandyUseType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val candyUseType: PbCandyUseType = candyUseType

  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val vipT: Int = vipT

  /**
   * Calling this throws an AssertionError instead of returning a builder; HIDDEN keeps it out of
   * Kotlin callers' reach.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages that differ only in unrecognised tags are not equal, because `unknownFields`
   * takes part in the comparison.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbCandyRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (candyId != other.candyId) return false
    if (title != other.title) return false
    if (candyNum != other.candyNum) return false
    if (payToUserId != other.payToUserId) return false
    if (candyUseType != other.candyUseType) return false
    if (vipT != other.vipT) return false
    return true
  }

  override fun hashCode(): Int {
    // `hashCode` is a cached field inherited from Message, and 0 means not yet computed. A message
    // whose combined hash really is 0 is therefore recomputed on every call, which gives the same
    // answer.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash; a null
      // `candyId` adds 0.
      result = result * 37 + (candyId?.hashCode() ?: 0)
      result = result * 37 + title.hashCode()
      result = result * 37 + candyNum.hashCode()
      result = result * 37 + payToUserId.hashCode()
      result = result * 37 + candyUseType.hashCode()
      result = result * 37 + vipT.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // `candyId` is listed only when set, and the string fields go through `sanitize` before they
    // are printed.
    if (candyId != null) result += """candyId=${sanitize(candyId)}"""
    result += """title=${sanitize(title)}"""
    result += """candyNum=$candyNum"""
    result += """payToUserId=${sanitize(payToUserId)}"""
    result += """candyUseType=$candyUseType"""
    result += """vipT=$vipT"""
    return result.joinToString(prefix = "PbCandyRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Unnamed arguments keep their current values, so `copy(vipT = 2)` changes only `vipT` and
   * carries `unknownFields` over.
   */
  fun copy(
    candyId: String? = this.candyId,
    title: String = this.title,
    candyNum: Float = this.candyNum,
    payToUserId: String = this.payToUserId,
    candyUseType: PbCandyUseType = this.candyUseType,
    vipT: Int = this.vipT,
    unknownFields: ByteString = this.unknownFields,
  ): PbCandyRequest = PbCandyRequest(candyId, title, candyNum, payToUserId, candyUseType, vipT,
      unknownFields)

  companion object {
    // Exposes ADAPTER to Java as a static field; the constructor arguments give the type URL, the
    // proto3 syntax and the schema file name.
    @JvmField
    val ADAPTER: ProtoAdapter<PbCandyRequest> = object : ProtoAdapter<PbCandyRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbCandyRequest::class, 
      "type.googleapis.com/pb.PbCandyRequest", 
      Syntax.PROTO_3, 
      null, 
      "candy.proto"
    ) {
      override fun encodedSize(value: PbCandyRequest): Int {
        var size = value.unknownFields.size
        // `encodedSizeWithTag` returns 0 for a null value, so an absent `candyId` adds no bytes.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.candyId)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
        // Boxed `equals` treats -0F as different from 0F, so -0F is sized and encoded while 0F is
        // skipped.
        if (!value.candyNum.equals(0F)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.candyNum)
        if (value.payToUserId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.payToUserId)
        if (value.candyUseType != PbCandyUseType.candyUseUnknown)
            size += PbCandyUseType.ADAPTER.encodedSizeWithTag(5, value.candyUseType)
        if (value.vipT != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.vipT)
        return size
      }

      // Writes fields in ascending tag order and then the unknown bytes; its skip rules must stay
      // in step with `encodedSize`.
      override fun encode(writer: ProtoWriter, value: PbCandyRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.candyId)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        if (!value.candyNum.equals(0F)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.candyNum)
        if (value.payToUserId != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.payToUserId)
        if (value.candyUseType != PbCandyUseType.candyUseUnknown)
            PbCandyUseType.ADAPTER.encodeWithTag(writer, 5, value.candyUseType)
        if (value.vipT != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.vipT)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbCandyRequest) {
        // The reverse writer prepends, so emitting unknown fields first and tags from 6 down to 1
        // yields the same byte order as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.vipT != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.vipT)
        if (value.candyUseType != PbCandyUseType.candyUseUnknown)
            PbCandyUseType.ADAPTER.encodeWithTag(writer, 5, value.candyUseType)
        if (value.payToUserId != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.payToUserId)
        if (!value.candyNum.equals(0F)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.candyNum)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.candyId)
      }

      override fun decode(reader: ProtoReader): PbCandyRequest {
        var candyId: String? = null
        var title: String = ""
        var candyNum: Float = 0F
        var payToUserId: String = ""
        var candyUseType: PbCandyUseType = PbCandyUseType.candyUseUnknown
        var vipT: Int = 0
        // `forEachTag` runs the block once per tag read and returns the unrecognised bytes it
        // gathered; if a tag repeats, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> candyId = ProtoAdapter.STRING.decode(reader)
            2 -> title = ProtoAdapter.STRING.decode(reader)
            3 -> candyNum = ProtoAdapter.FLOAT.decode(reader)
            4 -> payToUserId = ProtoAdapter.STRING.decode(reader)
            5 -> try {
              candyUseType = PbCandyUseType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching constant leaves `candyUseType` at
              // `candyUseUnknown` and keeps the raw number as an unknown varint. For example, a
              // value of 99 on tag 5 is re-encoded as tag 5 with value 99.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> vipT = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbCandyRequest(
          candyId = candyId,
          title = title,
          candyNum = candyNum,
          payToUserId = payToUserId,
          candyUseType = candyUseType,
          vipT = vipT,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so redaction keeps every declared value and drops only the
      // unrecognised bytes.
      override fun redact(value: PbCandyRequest): PbCandyRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serialization version for the Java-serializable Message base class.
    private const val serialVersionUID: Long = 0L
  }
}
