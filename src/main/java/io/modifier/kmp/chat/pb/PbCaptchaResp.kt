/*
 * Holds a captcha reply and supplies the Wire adapter that reads and writes it in proto3 form. The
 * reply carries two Base64 image strings, their optional sizes, an indicator size and an
 * identifier. On write, the adapter skips any field still at its default, so encodedSize and both
 * encode methods must apply identical checks. Decoding starts every field at that same default, so
 * a field that was absent and a field sent at its default decode alike. The two nested sizes go
 * through PbCaptchaSize.ADAPTER for sizing, encoding, decoding and redaction.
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

public class PbCaptchaResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val masterImageBase64: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val thumbImageBase64: String = "",
  @field:WireField(
    tag = 3,
    adapter = "io.modifier.kmp.chat.pb.PbCaptchaSize#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val masterImageSize: PbCaptchaSize? = null,
  @field:WireField(
    tag = 4,
    adapter = "io.modifier.kmp.chat.pb.PbCaptchaSize#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val thumbImageSize: PbCaptchaSize? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val textIndicatorSize: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val captchaId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbCaptchaResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws; use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbCaptchaResp) return false
    // Unknown bytes take part in equality, so two replies with the same known fields but different
    // unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (masterImageBase64 != other.masterImageBase64) return false
    if (thumbImageBase64 != other.thumbImageBase64) return false
    if (masterImageSize != other.masterImageSize) return false
    if (thumbImageSize != other.thumbImageSize) return false
    if (textIndicatorSize != other.textIndicatorSize) return false
    if (captchaId != other.captchaId) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means it has not been computed yet. A hash that
    // really works out to 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + masterImageBase64.hashCode()
      result = result * 37 + thumbImageBase64.hashCode()
      // A null size adds 0, which matches equals treating two null sizes as equal.
      result = result * 37 + (masterImageSize?.hashCode() ?: 0)
      result = result * 37 + (thumbImageSize?.hashCode() ?: 0)
      result = result * 37 + textIndicatorSize.hashCode()
      result = result * 37 + captchaId.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The strings are passed through sanitize before they go into the text. Null sizes are left
    // out, but the string and int fields are always listed, even when empty or 0.
    result += """masterImageBase64=${sanitize(masterImageBase64)}"""
    result += """thumbImageBase64=${sanitize(thumbImageBase64)}"""
    if (masterImageSize != null) result += """masterImageSize=$masterImageSize"""
    if (thumbImageSize != null) result += """thumbImageSize=$thumbImageSize"""
    result += """textIndicatorSize=$textIndicatorSize"""
    result += """captchaId=${sanitize(captchaId)}"""
    return result.joinToString(prefix = "PbCaptchaResp{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument not named keeps this instance's value, including its unknown bytes.
   */
  public fun copy(
    masterImageBase64: String = this.masterImageBase64,
    thumbImageBase64: String = this.thumbImageBase64,
    masterImageSize: PbCaptchaSize? = this.masterImageSize,
    thumbImageSize: PbCaptchaSize? = this.thumbImageSize,
    textIndicatorSize: Int = this.textIndicatorSize,
    captchaId: String = this.captchaId,
    unknownFields: ByteString = this.unknownFields,
  ): PbCaptchaResp = PbCaptchaResp(masterImageBase64, thumbImageBase64, masterImageSize,
      thumbImageSize, textIndicatorSize, captchaId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbCaptchaResp> = object : ProtoAdapter<PbCaptchaResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbCaptchaResp::class, 
      "type.googleapis.com/pb.PbCaptchaResp", 
      Syntax.PROTO_3, 
      null, 
      "func.proto"
    ) {
      override fun encodedSize(value: PbCaptchaResp): Int {
        var size = value.unknownFields.size
        // Each condition here mirrors one in encode. If one side changes without the other, the
        // length written for this message when it is nested in another will not match the bytes
        // actually written.
        if (value.masterImageBase64 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.masterImageBase64)
        if (value.thumbImageBase64 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.thumbImageBase64)
        if (value.masterImageSize != null) size += PbCaptchaSize.ADAPTER.encodedSizeWithTag(3, value.masterImageSize)
        if (value.thumbImageSize != null) size += PbCaptchaSize.ADAPTER.encodedSizeWithTag(4, value.thumbImageSize)
        // Example: a value of 0 adds nothing, while a value of 5 adds 2 bytes, one for the field
        // key and one for the varint.
        if (value.textIndicatorSize != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.textIndicatorSize)
        if (value.captchaId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.captchaId)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbCaptchaResp) {
        if (value.masterImageBase64 != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.masterImageBase64)
        if (value.thumbImageBase64 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.thumbImageBase64)
        if (value.masterImageSize != null) PbCaptchaSize.ADAPTER.encodeWithTag(writer, 3, value.masterImageSize)
        if (value.thumbImageSize != null) PbCaptchaSize.ADAPTER.encodeWithTag(writer, 4, value.thumbImageSize)
        if (value.textIndicatorSize != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.textIndicatorSize)
        if (value.captchaId != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.captchaId)
        // Unknown bytes go after the known fields, so fields that were read but not understood are
        // passed on.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbCaptchaResp) {
        // The reverse writer builds its output from the end, so unknown bytes come first here and
        // tags follow from 6 down to 1. This produces the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.captchaId != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.captchaId)
        if (value.textIndicatorSize != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.textIndicatorSize)
        if (value.thumbImageSize != null) PbCaptchaSize.ADAPTER.encodeWithTag(writer, 4, value.thumbImageSize)
        if (value.masterImageSize != null) PbCaptchaSize.ADAPTER.encodeWithTag(writer, 3, value.masterImageSize)
        if (value.thumbImageBase64 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.thumbImageBase64)
        if (value.masterImageBase64 != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.masterImageBase64)
      }

      override fun decode(reader: ProtoReader): PbCaptchaResp {
        // These starting values match the constructor defaults, so any tag missing from the input
        // leaves its field at the default.
        var masterImageBase64: String = ""
        var thumbImageBase64: String = ""
        var masterImageSize: PbCaptchaSize? = null
        var thumbImageSize: PbCaptchaSize? = null
        var textIndicatorSize: Int = 0
        var captchaId: String = ""
        // forEachTag visits each field in the input and returns the bytes that readUnknownField
        // collected for tags not handled below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each read overwrites the variable, so the last
            // occurrence is the one kept.
            1 -> masterImageBase64 = ProtoAdapter.STRING.decode(reader)
            2 -> thumbImageBase64 = ProtoAdapter.STRING.decode(reader)
            3 -> masterImageSize = PbCaptchaSize.ADAPTER.decode(reader)
            4 -> thumbImageSize = PbCaptchaSize.ADAPTER.decode(reader)
            5 -> textIndicatorSize = ProtoAdapter.INT32.decode(reader)
            6 -> captchaId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbCaptchaResp(
          masterImageBase64 = masterImageBase64,
          thumbImageBase64 = thumbImageBase64,
          masterImageSize = masterImageSize,
          thumbImageSize = thumbImageSize,
          textIndicatorSize = textIndicatorSize,
          captchaId = captchaId,
          unknownFields = unknownFields
        )
      }

      // The strings and the int are kept as they are, each nested size is redacted by its own
      // adapter, and unknown bytes are dropped.
      override fun redact(value: PbCaptchaResp): PbCaptchaResp = value.copy(
        masterImageSize = value.masterImageSize?.let(PbCaptchaSize.ADAPTER::redact),
        thumbImageSize = value.thumbImageSize?.let(PbCaptchaSize.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
