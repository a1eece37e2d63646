/*
 * Holds a proto3 response with a single string field, code, and turns it into protobuf bytes and
 * back through the companion ADAPTER. An empty code is the default and is not encoded, so it
 * decodes back as an empty string. Unrecognised tags are kept in unknownFields and written after
 * code when the message is encoded again.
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

public class PbAuthGetCodeResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val code: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbAuthGetCodeResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; build instances with the constructor or with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two responses with the same code but different extra
   * bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbAuthGetCodeResp) return false
    if (unknownFields != other.unknownFields) return false
    if (code != other.code) return false
    return true
  }

  public override fun hashCode(): Int {
    // The value is cached in super.hashCode after the first call; a result of 0 is not kept and is
    // computed again on the next call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + code.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """code=${sanitize(code)}"""
    return result.joinToString(prefix = "PbAuthGetCodeResp{", separator = ", ", postfix = "}")
  }

  public fun copy(code: String = this.code, unknownFields: ByteString = this.unknownFields):
      PbAuthGetCodeResp = PbAuthGetCodeResp(code, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbAuthGetCodeResp> = object :
        ProtoAdapter<PbAuthGetCodeResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbAuthGetCodeResp::class, 
      "type.googleapis.com/pb.PbAuthGetCodeResp",
      Syntax.PROTO_3, 
      null, 
      "auth.proto"
    ) {
      // Example: code "1234" gives one key byte, one length byte and four data bytes, 6 in all,
      // plus the size of any unknown bytes.
      public override fun encodedSize(`value`: PbAuthGetCodeResp): Int {
        var size = value.unknownFields.size
        if (value.code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.code)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbAuthGetCodeResp) {
        if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code)
        writer.writeBytes(value.unknownFields)
      }

      // The writer works back to front, so the unknown bytes are written first here and end up
      // after code in the output.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbAuthGetCodeResp) {
        writer.writeBytes(value.unknownFields)
        if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code)
      }

      public override fun decode(reader: ProtoReader): PbAuthGetCodeResp {
        var code: String = ""
        // If tag 1 appears more than once, the last value read is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> code = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbAuthGetCodeResp(
          code = code,
          unknownFields = unknownFields
        )
      }

      // Keeps code and drops only the unknown bytes.
      public override fun redact(`value`: PbAuthGetCodeResp): PbAuthGetCodeResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
