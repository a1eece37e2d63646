/*
 * Holds one chat message (channel, optional header, ids, sender, timestamp and payload) as an
 * immutable proto3 value, and supplies the Wire ProtoAdapter that sizes, writes, reads and redacts
 * it. Any field equal to its default (empty string, zero or null header) is left off the wire, and
 * decoding puts the default back, so a default value and an absent field look the same. Tags the
 * adapter does not know are kept as raw bytes in unknownFields, written back on encode, and
 * included in equality and hashing. Changed values come from the constructor or copy; newBuilder
 * cannot be used.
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

// Source: pb.PbWkMessage in wk.proto
public class PbWkMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val channelId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val channelType: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "io.modifier.kmp.chat.pb.PbWkMsgHeader#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "header",
    schemaIndex = 2,
  )
  public val header_: PbWkMsgHeader? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val setting: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val messageId: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val clientMsgNo: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val messageSeq: Int = 0,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val fromUid: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  public val timestamp: Long = 0L,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  public val payload: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkMessage, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin; a Java caller reaching it gets an AssertionError, so build changed
  // messages with the constructor or copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields are compared first, so two messages with identical declared fields but different
  // unknown bytes are unequal; the header is compared through PbWkMsgHeader's own equals.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (channelId != other.channelId) return false
    if (channelType != other.channelType) return false
    if (header_ != other.header_) return false
    if (setting != other.setting) return false
    if (messageId != other.messageId) return false
    if (clientMsgNo != other.clientMsgNo) return false
    if (messageSeq != other.messageSeq) return false
    if (fromUid != other.fromUid) return false
    if (timestamp != other.timestamp) return false
    if (payload != other.payload) return false
    return true
  }

  // The result is cached in the inherited hashCode field, and 0 means "not yet computed", so a
  // message whose real hash is 0 is recomputed on every call. Each field folds in as result * 37 +
  // fieldHash: with unknownFields hash 1 and channelId hash 2, the value is 39 before channelType
  // is added.
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channelId.hashCode()
      result = result * 37 + channelType.hashCode()
      result = result * 37 + (header_?.hashCode() ?: 0)
      result = result * 37 + setting.hashCode()
      result = result * 37 + messageId.hashCode()
      result = result * 37 + clientMsgNo.hashCode()
      result = result * 37 + messageSeq.hashCode()
      result = result * 37 + fromUid.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + payload.hashCode()
      hashCode = result
    }
    return result
  }

  // String fields pass through sanitize before printing. The header is left out when null, but
  // every other field is printed even at its default, e.g. "PbWkMessage{channelId=, channelType=0,
  // setting=0, ...}".
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """channelId=${sanitize(channelId)}"""
    result += """channelType=$channelType"""
    if (header_ != null) result += """header_=$header_"""
    result += """setting=$setting"""
    result += """messageId=$messageId"""
    result += """clientMsgNo=${sanitize(clientMsgNo)}"""
    result += """messageSeq=$messageSeq"""
    result += """fromUid=${sanitize(fromUid)}"""
    result += """timestamp=$timestamp"""
    result += """payload=${sanitize(payload)}"""
    return result.joinToString(prefix = "PbWkMessage{", separator = ", ", postfix = "}")
  }

  // Any argument not given keeps this instance's value, including unknownFields, so unknown bytes
  // survive a copy unless replaced.
  public fun copy(
    channelId: String = this.channelId,
    channelType: Int = this.channelType,
    header_: PbWkMsgHeader? = this.header_,
    setting: Int = this.setting,
    messageId: Long = this.messageId,
    clientMsgNo: String = this.clientMsgNo,
    messageSeq: Int = this.messageSeq,
    fromUid: String = this.fromUid,
    timestamp: Long = this.timestamp,
    payload: String = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkMessage = PbWkMessage(channelId, channelType, header_, setting, messageId, clientMsgNo, messageSeq,
      fromUid, timestamp, payload, unknownFields)

  public companion object {
    // The Message base class uses this one codec for encode and decode; @JvmField exposes it to
    // Java as a static field.
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkMessage> = object : ProtoAdapter<PbWkMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkMessage::class, 
      "type.googleapis.com/pb.PbWkMessage", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      // Adds tag plus value size only for fields that encode also writes, so the total matches the
      // bytes encode produces; unknownFields count at their raw length. Example: only channelId =
      // "ab" set gives 1 tag byte + 1 length byte + 2 data bytes = 4.
      public override fun encodedSize(`value`: PbWkMessage): Int {
        var size = value.unknownFields.size
        if (value.channelId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.channelId)
        if (value.channelType != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2,
            value.channelType)
        if (value.header_ != null) size += PbWkMsgHeader.ADAPTER.encodedSizeWithTag(3, value.header_)
        if (value.setting != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.setting)
        // UINT64 treats the Long as unsigned, so a negative messageId such as -1 costs a 10-byte
        // varint plus 1 tag byte.
        if (value.messageId != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.messageId)
        if (value.clientMsgNo != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.clientMsgNo)
        if (value.messageSeq != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7,
            value.messageSeq)
        if (value.fromUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.fromUid)
        // INT64 is also a plain varint, so a negative timestamp likewise takes 10 bytes rather
        // than a short zigzag form.
        if (value.timestamp != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(9, value.timestamp)
        if (value.payload != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.payload)
        return size
      }

      // Fields go out in ascending tag order with unknownFields appended after them; each skip
      // test must match the one in encodedSize.
      public override fun encode(writer: ProtoWriter, `value`: PbWkMessage) {
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
        if (value.channelType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channelType)
        if (value.header_ != null) PbWkMsgHeader.ADAPTER.encodeWithTag(writer, 3, value.header_)
        if (value.setting != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.setting)
        if (value.messageId != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.messageId)
        if (value.clientMsgNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.clientMsgNo)
        if (value.messageSeq != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.messageSeq)
        if (value.fromUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.fromUid)
        if (value.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.timestamp)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.payload)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end backwards, so the steps run in the
      // opposite order, unknownFields first and then tags 10 down to 1, to yield the same byte
      // order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbWkMessage) {
        writer.writeBytes(value.unknownFields)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.payload)
        if (value.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.timestamp)
        if (value.fromUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.fromUid)
        if (value.messageSeq != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.messageSeq)
        if (value.clientMsgNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.clientMsgNo)
        if (value.messageId != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.messageId)
        if (value.setting != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.setting)
        if (value.header_ != null) PbWkMsgHeader.ADAPTER.encodeWithTag(writer, 3, value.header_)
        if (value.channelType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channelType)
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
      }

      // Each local starts at the default used when its tag is absent. If a tag appears more than
      // once, the last value read wins.
      public override fun decode(reader: ProtoReader): PbWkMessage {
        var channelId: String = ""
        var channelType: Int = 0
        var header_: PbWkMsgHeader? = null
        var setting: Int = 0
        var messageId: Long = 0L
        var clientMsgNo: String = ""
        var messageSeq: Int = 0
        var fromUid: String = ""
        var timestamp: Long = 0L
        var payload: String = ""
        // forEachTag runs the block once per field read and returns the bytes collected by
        // readUnknownField for tags not listed here.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channelId = ProtoAdapter.STRING.decode(reader)
            2 -> channelType = ProtoAdapter.INT32.decode(reader)
            // A repeated header tag replaces the earlier header entirely instead of merging its
            // fields.
            3 -> header_ = PbWkMsgHeader.ADAPTER.decode(reader)
            4 -> setting = ProtoAdapter.INT32.decode(reader)
            5 -> messageId = ProtoAdapter.UINT64.decode(reader)
            6 -> clientMsgNo = ProtoAdapter.STRING.decode(reader)
            7 -> messageSeq = ProtoAdapter.INT32.decode(reader)
            8 -> fromUid = ProtoAdapter.STRING.decode(reader)
            9 -> timestamp = ProtoAdapter.INT64.decode(reader)
            10 -> payload = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Unknown bytes go into the new instance, so re-encoding a decoded message writes them
        // back out.
        return PbWkMessage(
          channelId = channelId,
          channelType = channelType,
          header_ = header_,
          setting = setting,
          messageId = messageId,
          clientMsgNo = clientMsgNo,
          messageSeq = messageSeq,
          fromUid = fromUid,
          timestamp = timestamp,
          payload = payload,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with the header passed through its own adapter's redact and all unknown
      // bytes dropped; every other field is kept unchanged.
      public override fun redact(`value`: PbWkMessage): PbWkMessage = value.copy(
        header_ = value.header_?.let(PbWkMsgHeader.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for the message class.
    private const val serialVersionUID: Long = 0L
  }
}
