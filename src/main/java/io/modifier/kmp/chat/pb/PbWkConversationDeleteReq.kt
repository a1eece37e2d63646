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
 * Request to delete one conversation, named by its channel.
 */
public class PbWkConversationDeleteReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "channelId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val channel_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "channelType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val channel_type: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkConversationDeleteReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkConversationDeleteReq) return false
    if (unknownFields != other.unknownFields) return false
    if (channel_id != other.channel_id) return false
    if (channel_type != other.channel_type) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channel_id.hashCode()
      result = result * 37 + channel_type.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """channel_id=${sanitize(channel_id)}"""
    result += """channel_type=$channel_type"""
    return result.joinToString(prefix = "PbWkConversationDeleteReq{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    channel_id: String = this.channel_id,
    channel_type: Int = this.channel_type,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkConversationDeleteReq = PbWkConversationDeleteReq(channel_id, channel_type, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkConversationDeleteReq> = object :
        ProtoAdapter<PbWkConversationDeleteReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkConversationDeleteReq::class, 
      "type.googleapis.com/pb.PbWkConversationDeleteReq", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      override fun encodedSize(`value`: PbWkConversationDeleteReq): Int {
        var size = value.unknownFields.size
        if (value.channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.channel_id)
        if (value.channel_type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2,
            value.channel_type)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbWkConversationDeleteReq) {
        if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id)
        if (value.channel_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channel_type)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbWkConversationDeleteReq) {
        writer.writeBytes(value.unknownFields)
        if (value.channel_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channel_type)
        if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id)
      }

      override fun decode(reader: ProtoReader): PbWkConversationDeleteReq {
        var channel_id: String = ""
        var channel_type: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channel_id = ProtoAdapter.STRING.decode(reader)
            2 -> channel_type = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkConversationDeleteReq(
          channel_id = channel_id,
          channel_type = channel_type,
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: PbWkConversationDeleteReq): PbWkConversationDeleteReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
