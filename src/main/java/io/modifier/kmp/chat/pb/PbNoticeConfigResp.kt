/*
 * Carries five on/off notice flags (chat, visitor, invite, mark, redPacket) as one proto3 message,
 * and converts it to and from protobuf bytes through the ADAPTER in its companion. The
 * constructor, copy and decode all build instances. encode and encodedSize read the same five
 * flags and must agree on which ones are written, since any flag left at false is skipped
 * entirely. Bytes under tags the decoder does not know are kept in unknownFields, written back
 * after the known flags, and counted in equality and hashing.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each flag defaults to false, which is also the value decode assumes for any tag missing from the
 * input, so after a round trip an unset flag and an explicit false cannot be told apart.
 */
public class PbNoticeConfigResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val chat: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val visitor: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val invite: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val mark: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val redPacket: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbNoticeConfigResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so a changed instance has to be made with copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbNoticeConfigResp) return false
    // Unknown bytes take part in equality, so two messages with identical flags but different
    // unrecognised fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (chat != other.chat) return false
    if (visitor != other.visitor) return false
    if (invite != other.invite) return false
    if (mark != other.mark) return false
    if (redPacket != other.redPacket) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed, so a
    // hash that really works out to zero is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat.hashCode()
      result = result * 37 + visitor.hashCode()
      result = result * 37 + invite.hashCode()
      result = result * 37 + mark.hashCode()
      result = result * 37 + redPacket.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chat=$chat"""
    result += """visitor=$visitor"""
    result += """invite=$invite"""
    result += """mark=$mark"""
    result += """redPacket=$redPacket"""
    return result.joinToString(prefix = "PbNoticeConfigResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    chat: Boolean = this@PbNoticeConfigResp.chat,
    visitor: Boolean = this@PbNoticeConfigResp.visitor,
    invite: Boolean = this@PbNoticeConfigResp.invite,
    mark: Boolean = this@PbNoticeConfigResp.mark,
    redPacket: Boolean = this@PbNoticeConfigResp.redPacket,
    unknownFields: ByteString = this@PbNoticeConfigResp.unknownFields,
  ): PbNoticeConfigResp = PbNoticeConfigResp(chat, visitor, invite, mark, redPacket, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbNoticeConfigResp> = object :
        ProtoAdapter<PbNoticeConfigResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbNoticeConfigResp::class, 
      "type.googleapis.com/pb.PbNoticeConfigResp", 
      Syntax.PROTO_3, 
      null, 
      "notice.proto"
    ) {
      // Worked example: with chat and mark true and no unknown fields, each true flag costs one
      // tag byte plus one value byte, so the size is 0 + 2 + 2 = 4.
      override fun encodedSize(`value`: PbNoticeConfigResp): Int {
        var size = value.unknownFields.size
        if (value.chat != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.chat)
        if (value.visitor != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.visitor)
        if (value.invite != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.invite)
        if (value.mark != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.mark)
        if (value.redPacket != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.redPacket)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbNoticeConfigResp) {
        if (value.chat != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.chat)
        if (value.visitor != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.visitor)
        if (value.invite != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.invite)
        if (value.mark != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.mark)
        if (value.redPacket != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.redPacket)
        // Unknown fields are written after the known tags, so re-encoding a decoded message keeps
        // them.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so these steps run in the opposite order
      // to the forward encode, and the output still lists tags 1 to 5 followed by the unknown
      // fields.
      override fun encode(writer: ReverseProtoWriter, `value`: PbNoticeConfigResp) {
        writer.writeBytes(value.unknownFields)
        if (value.redPacket != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.redPacket)
        if (value.mark != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.mark)
        if (value.invite != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.invite)
        if (value.visitor != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.visitor)
        if (value.chat != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.chat)
      }

      override fun decode(reader: ProtoReader): PbNoticeConfigResp {
        var chat: Boolean = false
        var visitor: Boolean = false
        var invite: Boolean = false
        var mark: Boolean = false
        var redPacket: Boolean = false
        // forEachTag loops until the message ends and returns the bytes of every tag handed to
        // readUnknownField. If a known tag appears twice, the later value overwrites the earlier
        // one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat = ProtoAdapter.BOOL.decode(reader)
            2 -> visitor = ProtoAdapter.BOOL.decode(reader)
            3 -> invite = ProtoAdapter.BOOL.decode(reader)
            4 -> mark = ProtoAdapter.BOOL.decode(reader)
            5 -> redPacket = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbNoticeConfigResp(
          chat = chat,
          visitor = visitor,
          invite = invite,
          mark = mark,
          redPacket = redPacket,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unknown bytes are dropped and all five flags
      // are kept as they are.
      override fun redact(`value`: PbNoticeConfigResp): PbNoticeConfigResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
