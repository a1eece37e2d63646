/*
 * Holds three strings, wsUrl, wssUrl and tcpUrl, as a proto3 message and converts them to and from
 * protobuf bytes through the Wire runtime. The companion ADAPTER handles sizing, encoding,
 * decoding and redaction, and Message uses it for serialization. Each field is written only when
 * non-empty. Tags other than 1 to 3 are kept in unknownFields and written back out after the known
 * fields.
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

/**
 * pb.PbWkUrlResp
 */
public class PbWkUrlResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val wsUrl: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val wssUrl: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val tcpUrl: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkUrlResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin; create values through the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(
      "Builders are deprecated and only available in a javaInterop build; " +
          "see https://square.github.io/wire/wire_compiler/#kotlin"
      )

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkUrlResp) return false
    // Preserved unknown bytes count toward equality, so the same three strings with different
    // unknownFields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (wsUrl != other.wsUrl) return false
    if (wssUrl != other.wssUrl) return false
    if (tcpUrl != other.tcpUrl) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the base field, with 0 meaning not computed. The hash folds unknownFields and then
    // the three strings in tag order with multiplier 37, so reordering these lines changes the
    // value.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + wsUrl.hashCode()
      result = result * 37 + wssUrl.hashCode()
      result = result * 37 + tcpUrl.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """wsUrl=${sanitize(wsUrl)}"""
    result += """wssUrl=${sanitize(wssUrl)}"""
    result += """tcpUrl=${sanitize(tcpUrl)}"""
    return result.joinToString(prefix = "PbWkUrlResp{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(tcpUrl = x) changes only that field and
   * keeps unknownFields.
   */
  public fun copy(
    wsUrl: String = this.wsUrl,
    wssUrl: String = this.wssUrl,
    tcpUrl: String = this.tcpUrl,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkUrlResp = PbWkUrlResp(wsUrl, wssUrl, tcpUrl, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkUrlResp> = object : ProtoAdapter<PbWkUrlResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkUrlResp::class, 
      "type.googleapis.com/pb.PbWkUrlResp", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      override fun encodedSize(value: PbWkUrlResp): Int {
        // Must use the same empty checks as both encoders, or the length prefix written for this
        // message will not match its bytes. Example: wsUrl "ab" with the others empty gives 1 + 1
        // + 2 = 4, plus the unknown bytes.
        var size = value.unknownFields.size
        if (value.wsUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.wsUrl)
        if (value.wssUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.wssUrl)
        if (value.tcpUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.tcpUrl)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbWkUrlResp) {
        if (value.wsUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.wsUrl)
        if (value.wssUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.wssUrl)
        if (value.tcpUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tcpUrl)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbWkUrlResp) {
        // The reverse writer builds output back to front. Writing the unknown bytes first and then
        // tags 3, 2 and 1 yields tags 1, 2, 3 followed by the unknown bytes, the same as the
        // forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.tcpUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tcpUrl)
        if (value.wssUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.wssUrl)
        if (value.wsUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.wsUrl)
      }

      override fun decode(reader: ProtoReader): PbWkUrlResp {
        // Each field stays empty when its tag is absent. A tag that repeats keeps its last value,
        // and unmatched tags are gathered into the returned unknownFields.
        var wsUrl: String = ""
        var wssUrl: String = ""
        var tcpUrl: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> wsUrl = ProtoAdapter.STRING.decode(reader)
            2 -> wssUrl = ProtoAdapter.STRING.decode(reader)
            3 -> tcpUrl = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkUrlResp(
          wsUrl = wsUrl,
          wssUrl = wssUrl,
          tcpUrl = tcpUrl,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; the three strings pass through unchanged.
      override fun redact(`value`: PbWkUrlResp): PbWkUrlResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
