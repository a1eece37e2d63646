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
 * Reply envelope of every protobuf API call: a status code, a message for the user and
 * the encoded payload.
 */
public class PbBaseResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val code: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val msg: String = "",
  /**
   * The payload message encoded as bytes; each call decodes it with the adapter it expects.
   * Declared optional, so null means the reply carried no data at all.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    schemaIndex = 2,
  )
  public val dataBytes: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbBaseResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbBaseResp) return false
    if (unknownFields != other.unknownFields) return false
    if (code != other.code) return false
    if (msg != other.msg) return false
    if (dataBytes != other.dataBytes) return false
    return true
  }

  override fun hashCode(): Int {
    // 0 means not computed yet; a hash that really is 0 is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + code.hashCode()
      result = result * 37 + msg.hashCode()
      result = result * 37 + (dataBytes?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """code=$code"""
    result += """msg=${sanitize(msg)}"""
    if (dataBytes != null) result += """dataBytes=$dataBytes"""
    return result.joinToString(prefix = "PbBaseResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    code: Int = this.code,
    msg: String = this.msg,
    dataBytes: ByteString? = this.dataBytes,
    unknownFields: ByteString = this.unknownFields,
  ): PbBaseResp = PbBaseResp(code, msg, dataBytes, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbBaseResp> = object : ProtoAdapter<PbBaseResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBaseResp::class, 
      "type.googleapis.com/pb.PbBaseResp", 
      Syntax.PROTO_3, 
      null, 
      "net.proto"
    ) {
      // dataBytes has no identity check: an empty payload that is set is still written,
      // only null is left out.
      override fun encodedSize(`value`: PbBaseResp): Int {
        var size = value.unknownFields.size
        if (value.code != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
        if (value.msg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.dataBytes)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbBaseResp) {
        if (value.code != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code)
        if (value.msg != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.dataBytes)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so tags run 3, 2, 1 to give the forward order.
      override fun encode(writer: ReverseProtoWriter, `value`: PbBaseResp) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.dataBytes)
        if (value.msg != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg)
        if (value.code != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code)
      }

      override fun decode(reader: ProtoReader): PbBaseResp {
        var code: Int = 0
        var msg: String = ""
        var dataBytes: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> code = ProtoAdapter.INT32.decode(reader)
            2 -> msg = ProtoAdapter.STRING.decode(reader)
            3 -> dataBytes = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbBaseResp(
          code = code,
          msg = msg,
          dataBytes = dataBytes,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; code, msg and dataBytes stay as they are.
      override fun redact(`value`: PbBaseResp): PbBaseResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
