/*
 * Holds a proto3 request with phone and code strings and turns it into protobuf bytes and back
 * through the companion ADAPTER, which the Message base class is bound to. Fields equal to the
 * empty string are left out on encode and default to empty on decode. Unknown tags survive a
 * decode and encode round trip in unknownFields; redact is the only path that drops them.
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

public class PbAuthLoginReq(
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
  public val code: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbAuthLoginReq, Nothing>(ADAPTER, unknownFields) {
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
   * The unknown bytes are compared too, so equal phone and code values alone do not make two
   * requests equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbAuthLoginReq) return false
    if (unknownFields != other.unknownFields) return false
    if (phone != other.phone) return false
    if (code != other.code) return false
    return true
  }

  public override fun hashCode(): Int {
    // Reuses the value cached in super.hashCode; 0 marks it as not yet computed, so a real hash of
    // 0 is computed again each time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + phone.hashCode()
      result = result * 37 + code.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """phone=${sanitize(phone)}"""
    result += """code=${sanitize(code)}"""
    return result.joinToString(prefix = "PbAuthLoginReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    phone: String = this.phone,
    code: String = this.code,
    unknownFields: ByteString = this.unknownFields,
  ): PbAuthLoginReq = PbAuthLoginReq(phone, code, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbAuthLoginReq> = object : ProtoAdapter<PbAuthLoginReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbAuthLoginReq::class, 
      "type.googleapis.com/pb.PbAuthLoginReq",
      Syntax.PROTO_3, 
      null, 
      "auth.proto"
    ) {
      // Example: a 10-character phone adds one key byte, one length byte and ten data bytes, 12 in
      // all; an empty code adds nothing.
      public override fun encodedSize(`value`: PbAuthLoginReq): Int {
        var size = value.unknownFields.size
        if (value.phone != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.phone)
        if (value.code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.code)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbAuthLoginReq) {
        if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone)
        if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.code)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so code is written before phone here so that the output reads
      // phone, code, then the unknown bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbAuthLoginReq) {
        writer.writeBytes(value.unknownFields)
        if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.code)
        if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone)
      }

      public override fun decode(reader: ProtoReader): PbAuthLoginReq {
        var phone: String = ""
        var code: String = ""
        // Each known tag overwrites its local variable, so a repeated tag keeps its last value;
        // all other tags are collected into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> phone = ProtoAdapter.STRING.decode(reader)
            2 -> code = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbAuthLoginReq(
          phone = phone,
          code = code,
          unknownFields = unknownFields
        )
      }

      // Keeps phone and code and only clears the unknown bytes.
      public override fun redact(`value`: PbAuthLoginReq): PbAuthLoginReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
