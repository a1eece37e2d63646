/*
 * Holds seven proto3 string fields of an app payment request and converts them to and from
 * protobuf bytes with Wire. Instances are immutable, and the companion ADAPTER does all sizing,
 * encoding, decoding and redaction for the Message base class. Encoding skips any field equal to
 * "", and decoding starts every field at "", so an empty string and an absent field look the same
 * on the wire. Tags outside 1..7 are kept as raw bytes in unknownFields and written back out, so a
 * decode and re-encode round trip keeps them.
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
 * Each tag number is the field's identity on the wire, so changing or reusing one breaks
 * compatibility with existing encoded data; OMIT_IDENTITY means a field holding "" is not written
 * at all.
 */
public class PbWechatAppPayParams(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val appId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val partnerId: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val prepayId: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val packageValue: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val nonceStr: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val timeStamp: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val sign: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWechatAppPayParams, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so new values are made with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWechatAppPayParams) return false
    // Unknown bytes take part in equality, so two messages with the same seven strings but
    // different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (appId != other.appId) return false
    if (partnerId != other.partnerId) return false
    if (prepayId != other.prepayId) return false
    if (packageValue != other.packageValue) return false
    if (nonceStr != other.nonceStr) return false
    if (timeStamp != other.timeStamp) return false
    if (sign != other.sign) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose real hash is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step is result * 37 + fieldHash with Int overflow wrapping; with all seven strings
      // empty (hash 0 each) the result is the unknownFields hash times 37 to the seventh power.
      result = result * 37 + appId.hashCode()
      result = result * 37 + partnerId.hashCode()
      result = result * 37 + prepayId.hashCode()
      result = result * 37 + packageValue.hashCode()
      result = result * 37 + nonceStr.hashCode()
      result = result * 37 + timeStamp.hashCode()
      result = result * 37 + sign.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Every field is listed even when empty, each passed through sanitize, and unknownFields is
    // left out of the text.
    val result = mutableListOf<String>()
    result += """appId=${sanitize(appId)}"""
    result += """partnerId=${sanitize(partnerId)}"""
    result += """prepayId=${sanitize(prepayId)}"""
    result += """packageValue=${sanitize(packageValue)}"""
    result += """nonceStr=${sanitize(nonceStr)}"""
    result += """timeStamp=${sanitize(timeStamp)}"""
    result += """sign=${sanitize(sign)}"""
    return result.joinToString(prefix = "PbWechatAppPayParams{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, including unknownFields.
   */
  public fun copy(
    appId: String = this.appId,
    partnerId: String = this.partnerId,
    prepayId: String = this.prepayId,
    packageValue: String = this.packageValue,
    nonceStr: String = this.nonceStr,
    timeStamp: String = this.timeStamp,
    sign: String = this.sign,
    unknownFields: ByteString = this.unknownFields,
  ): PbWechatAppPayParams = PbWechatAppPayParams(appId, partnerId, prepayId, packageValue, nonceStr,
      timeStamp, sign, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWechatAppPayParams> = object : ProtoAdapter<PbWechatAppPayParams>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWechatAppPayParams::class, 
      "type.googleapis.com/pb.PbWechatAppPayParams", 
      Syntax.PROTO_3, 
      null, 
      "order.proto"
    ) {
      override fun encodedSize(`value`: PbWechatAppPayParams): Int {
        // Starts from the raw unknown bytes, then adds tag, length prefix and UTF-8 bytes for each
        // non-empty field; for example appId "abc" adds 1 tag byte, 1 length byte and 3 data
        // bytes, 5 in all.
        var size = value.unknownFields.size
        if (value.appId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.appId)
        if (value.partnerId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.partnerId)
        if (value.prepayId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.prepayId)
        if (value.packageValue != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.packageValue)
        if (value.nonceStr != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.nonceStr)
        if (value.timeStamp != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.timeStamp)
        if (value.sign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.sign)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbWechatAppPayParams) {
        // Fields go out in ascending tag order, then the unknown bytes last; this must skip
        // exactly the fields encodedSize skips, or the reported size would not match the written
        // bytes.
        if (value.appId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId)
        if (value.partnerId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.partnerId)
        if (value.prepayId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prepayId)
        if (value.packageValue != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.packageValue)
        if (value.nonceStr != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nonceStr)
        if (value.timeStamp != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.timeStamp)
        if (value.sign != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sign)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbWechatAppPayParams) {
        // The reverse writer builds its output from the end backward, so writing unknown bytes
        // first and tags 7 down to 1 gives the same byte layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.sign != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sign)
        if (value.timeStamp != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.timeStamp)
        if (value.nonceStr != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nonceStr)
        if (value.packageValue != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.packageValue)
        if (value.prepayId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prepayId)
        if (value.partnerId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.partnerId)
        if (value.appId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId)
      }

      override fun decode(reader: ProtoReader): PbWechatAppPayParams {
        // Every field starts at the proto3 default "", which is what a missing tag decodes to.
        var appId: String = ""
        var partnerId: String = ""
        var prepayId: String = ""
        var packageValue: String = ""
        var nonceStr: String = ""
        var timeStamp: String = ""
        var sign: String = ""
        // forEachTag returns the bytes of every field passed to readUnknownField, which become the
        // new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence in the input
            // wins.
            1 -> appId = ProtoAdapter.STRING.decode(reader)
            2 -> partnerId = ProtoAdapter.STRING.decode(reader)
            3 -> prepayId = ProtoAdapter.STRING.decode(reader)
            4 -> packageValue = ProtoAdapter.STRING.decode(reader)
            5 -> nonceStr = ProtoAdapter.STRING.decode(reader)
            6 -> timeStamp = ProtoAdapter.STRING.decode(reader)
            7 -> sign = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWechatAppPayParams(
          appId = appId,
          partnerId = partnerId,
          prepayId = prepayId,
          packageValue = packageValue,
          nonceStr = nonceStr,
          timeStamp = timeStamp,
          sign = sign,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; all seven strings are kept as-is, since none of the field
      // annotations marks a field as redacted.
      override fun redact(`value`: PbWechatAppPayParams): PbWechatAppPayParams = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed at 0 so the serialized form of this class stays the same identity across builds.
    private const val serialVersionUID: Long = 0L
  }
}
