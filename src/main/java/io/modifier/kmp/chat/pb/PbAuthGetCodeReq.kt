/*
 * Holds a proto3 request with two string fields and turns it into protobuf bytes and back through
 * the companion ADAPTER, which the Message base class is bound to. Empty strings are the defaults
 * and are left off the wire, so a message decoded with those fields absent equals one built with
 * the defaults. Tags the decoder does not know are kept in unknownFields and written out again on
 * encode; redact is the only path that drops them.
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

public class PbAuthGetCodeReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val phone: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val captchaId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbAuthGetCodeReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, since this type has no builder; build instances with the constructor or with
   * copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * The unknown bytes count toward equality, so a decoded message with an extra unrecognised tag
   * is not equal to a hand-built one with the same phone and captchaId.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbAuthGetCodeReq) return false
    if (unknownFields != other.unknownFields) return false
    if (phone != other.phone) return false
    if (captchaId != other.captchaId) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means not yet computed, so a hash that really works
    // out to 0 is computed again on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + phone.hashCode()
      result = result * 37 + captchaId.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """phone=${sanitize(phone)}"""
    result += """captchaId=${sanitize(captchaId)}"""
    return result.joinToString(prefix = "PbAuthGetCodeReq{", separator = ", ", postfix = "}")
  }

  public fun copy(phone: String = this.phone, captchaId: String = this.captchaId,
      unknownFields: ByteString = this.unknownFields): PbAuthGetCodeReq =
      PbAuthGetCodeReq(phone, captchaId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbAuthGetCodeReq> = object :
        ProtoAdapter<PbAuthGetCodeReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbAuthGetCodeReq::class, 
      "type.googleapis.com/pb.PbAuthGetCodeReq",
      Syntax.PROTO_3, 
      null, 
      "auth.proto"
    ) {
      // Example: phone "12345" adds one key byte for tag 1, one length byte and five data bytes, 7
      // in all; an empty captchaId adds nothing.
      public override fun encodedSize(`value`: PbAuthGetCodeReq): Int {
        var size = value.unknownFields.size
        if (value.phone != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.phone)
        if (value.captchaId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.captchaId)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbAuthGetCodeReq) {
        if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone)
        if (value.captchaId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.captchaId)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run in reverse order to
      // produce tag 1, then tag 2, then the unknown bytes, the same layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbAuthGetCodeReq) {
        writer.writeBytes(value.unknownFields)
        if (value.captchaId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.captchaId)
        if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone)
      }

      public override fun decode(reader: ProtoReader): PbAuthGetCodeReq {
        var phone: String = ""
        var captchaId: String = ""
        // forEachTag visits each field and returns the bytes of the tags passed to
        // readUnknownField; if a tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> phone = ProtoAdapter.STRING.decode(reader)
            2 -> captchaId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbAuthGetCodeReq(
          phone = phone,
          captchaId = captchaId,
          unknownFields = unknownFields
        )
      }

      // Keeps both string fields and only clears the unknown bytes.
      public override fun redact(`value`: PbAuthGetCodeReq): PbAuthGetCodeReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
