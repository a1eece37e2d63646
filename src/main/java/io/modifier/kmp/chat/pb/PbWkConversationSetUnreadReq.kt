/*
 * Protocol Buffers (proto3) message holding a channel id, a channel type and an unread count,
 * together with the Wire adapter that sizes, encodes, decodes and redacts it. A field equal to its
 * proto3 default ("" or 0) is skipped on encode and comes back as that default on decode, so a
 * message with only defaults encodes to just its unknown fields. Tags the adapter does not know
 * are collected into unknownFields while decoding and written back after the known fields, so a
 * round trip keeps them. Instances are immutable: copy builds changed ones, and hashCode caches
 * its result in the Message base.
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
 * Sets the unread count of one conversation.
 */
public class PbWkConversationSetUnreadReq(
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
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val unread: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkConversationSetUnreadReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin code creates instances through the constructor or copy; calling this builder always
   * throws.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only when their unknown bytes and all three known fields match, so the
   * same known values decoded with different unknown tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkConversationSetUnreadReq) return false
    if (unknownFields != other.unknownFields) return false
    if (channel_id != other.channel_id) return false
    if (channel_type != other.channel_type) return false
    if (unread != other.unread) return false
    return true
  }

  /**
   * The base class's hashCode field is the cache, and 0 means not computed yet, so a hash that
   * happens to be 0 is recomputed on each call; each field is folded in declaration order as
   * result * 37 + its hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channel_id.hashCode()
      result = result * 37 + channel_type.hashCode()
      result = result * 37 + unread.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """channel_id=${sanitize(channel_id)}"""
    result += """channel_type=$channel_type"""
    result += """unread=$unread"""
    return result.joinToString(prefix = "PbWkConversationSetUnreadReq{", separator = ", ",
        postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(unread = 0) keeps channel_id,
   * channel_type and unknownFields and changes only the count.
   */
  public fun copy(
    channel_id: String = this.channel_id,
    channel_type: Int = this.channel_type,
    unread: Int = this.unread,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkConversationSetUnreadReq = PbWkConversationSetUnreadReq(channel_id, channel_type, unread,
      unknownFields)

  public companion object {
    // JvmField exposes the adapter as a static field to Java; the Message base gets it in the
    // constructor, so encoding the message itself goes through this object.
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkConversationSetUnreadReq> = object :
        ProtoAdapter<PbWkConversationSetUnreadReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkConversationSetUnreadReq::class, 
      "type.googleapis.com/pb.PbWkConversationSetUnreadReq", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      // The size is the unknown bytes plus the tag and value of each non-default field, mirroring
      // what encode writes; e.g. channel_id "ab", channel_type 0, unread 5 gives 0 + 4 (tag,
      // length, two bytes) + 0 + 2 (tag, one varint byte) = 6.
      override fun encodedSize(`value`: PbWkConversationSetUnreadReq): Int {
        var size = value.unknownFields.size
        if (value.channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.channel_id)
        if (value.channel_type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2,
            value.channel_type)
        if (value.unread != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.unread)
        return size
      }

      // Known fields go out in tag order 1, 2, 3, followed by the preserved unknown bytes; the
      // default checks are the same ones encodedSize uses.
      override fun encode(writer: ProtoWriter, `value`: PbWkConversationSetUnreadReq) {
        if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id)
        if (value.channel_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channel_type)
        if (value.unread != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.unread)
        writer.writeBytes(value.unknownFields)
      }

      // Tags are written 3, 2, 1, since this writer fills from the end.
      override fun encode(writer: ReverseProtoWriter, `value`: PbWkConversationSetUnreadReq) {
        // Unknown bytes are written first here so that they end up after the known fields, giving
        // the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.unread != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.unread)
        if (value.channel_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channel_type)
        if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id)
      }

      // Each local starts at its proto3 default, so a tag missing from the input leaves that
      // default; if a tag appears twice, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): PbWkConversationSetUnreadReq {
        var channel_id: String = ""
        var channel_type: Int = 0
        var unread: Int = 0
        // forEachTag runs the block once per field and returns the bytes gathered by
        // readUnknownField, which become the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channel_id = ProtoAdapter.STRING.decode(reader)
            2 -> channel_type = ProtoAdapter.INT32.decode(reader)
            3 -> unread = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkConversationSetUnreadReq(
          channel_id = channel_id,
          channel_type = channel_type,
          unread = unread,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped.
      override fun redact(`value`: PbWkConversationSetUnreadReq): PbWkConversationSetUnreadReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
