/*
 * Carries a single service name string as a protobuf response and converts it through the ADAPTER
 * in the companion. An empty name is the proto3 default: it is not written when encoding, and
 * decoding yields it when tag 1 is absent, so the two cases cannot be told apart in the bytes.
 * Unrecognised tags are kept in unknownFields, compared in equals and hashCode, and written after
 * the name.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class PbWkServiceNameResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val serviceName: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkServiceNameResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkServiceNameResp) return false
    if (unknownFields != other.unknownFields) return false
    if (serviceName != other.serviceName) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed once and stored in the inherited hashCode field, but a computed value
    // of 0 is not remembered.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + serviceName.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The name passes through sanitize before it goes into the text, and unknown fields are not
    // printed.
    result += """serviceName=${sanitize(serviceName)}"""
    return result.joinToString(prefix = "PbWkServiceNameResp{", separator = ", ", postfix = "}")
  }

  public fun copy(serviceName: String = this.serviceName, unknownFields: ByteString =
      this.unknownFields): PbWkServiceNameResp = PbWkServiceNameResp(serviceName, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkServiceNameResp> =
        object : ProtoAdapter<PbWkServiceNameResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkServiceNameResp::class, 
      "type.googleapis.com/pb.PbWkServiceNameResp", 
      PROTO_3, 
      null, 
      "wk.proto"
    ) {
      // Example: serviceName "chat" adds 6 bytes, made up of a one-byte key, a one-byte length and
      // 4 UTF-8 bytes. A name longer than 127 encoded bytes needs a two-byte length.
      override fun encodedSize(`value`: PbWkServiceNameResp): Int {
        var size = value.unknownFields.size
        if (value.serviceName != "")
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.serviceName)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbWkServiceNameResp) {
        if (value.serviceName != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.serviceName)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so unknown fields go first here in order to land
      // after the name in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: PbWkServiceNameResp) {
        writer.writeBytes(value.unknownFields)
        if (value.serviceName != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.serviceName)
      }

      override fun decode(reader: ProtoReader): PbWkServiceNameResp {
        var serviceName: String = ""
        // If tag 1 repeats, the later string replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> serviceName = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkServiceNameResp(
          serviceName = serviceName,
          unknownFields = unknownFields
        )
      }

      // serviceName is not marked redacted, so it survives and only the unknown fields are
      // cleared.
      override fun redact(`value`: PbWkServiceNameResp): PbWkServiceNameResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
