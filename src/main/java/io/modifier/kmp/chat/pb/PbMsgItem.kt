/*
 * Holds one chat message as an immutable proto3 value, and its companion ADAPTER converts it to
 * and from protobuf bytes. Encoding first asks encodedSize for the length, then runs either the
 * forward or the reverse encode. Decoding reads tags into local defaults and then builds the
 * object. Every field is omit-identity: a field equal to its default (empty string, 0, false,
 * msgSystem, sending) is never written and decodes back to that default, so "unset" and "default"
 * look the same on the wire. Unrecognised tags and enum numbers are kept in unknownFields, which
 * equality, hashing and re-encoding all include.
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

@Suppress(
  "FieldsOrder",
  "MemberNameEqualsClassName",
  "RemoveExplicitTypeArguments",
  "REDUNDANT_CAST",
)
/**
 * Each WireField tag is the field number on the wire, and changing one breaks reading of bytes
 * already stored. The default values must match the identity checks in encodedSize, both encode
 * methods and decode. If they diverge, an absent field would decode to a value different from a
 * freshly constructed object's.
 */
class PbMsgItem(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val mid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val chatId: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val fromUid: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val toUid: String = "",
  @field:WireField(
    tag = 5,
    adapter = "io.modifier.kmp.chat.pb.PbMsgType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val msgType: PbMsgType = PbMsgType.msgSystem,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val content: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val candyPoint: Float = 0f,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val wechatId: String = "",
  @field:WireField(
    tag = 9,
    adapter = "io.modifier.kmp.chat.pb.PbMsgStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  val status: PbMsgStatus = PbMsgStatus.sending,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  val failedReason: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  val clientMs: Long = 0L,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  val serverMs: Long = 0L,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  val serverMessageSeq: Int = 0,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  val serverMessageId: String = "",
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 14,
  )
  val readSMs: Long = 0L,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15,
  )
  val offline: Boolean = false,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 16,
  )
  val extendJson: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbMsgItem, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Kotlin code cannot see this method, and any Java call to it always throws AssertionError; use
  // copy to derive changed instances instead.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // The identity check short-circuits comparing an object with itself, and a different class is
  // never equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbMsgItem) return false
    // Unknown bytes count toward equality, so two items with the same known fields but different
    // preserved extra fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (mid != other.mid) return false
    if (chatId != other.chatId) return false
    if (fromUid != other.fromUid) return false
    if (toUid != other.toUid) return false
    if (msgType != other.msgType) return false
    if (content != other.content) return false
    if (candyPoint != other.candyPoint) return false
    if (wechatId != other.wechatId) return false
    if (status != other.status) return false
    if (failedReason != other.failedReason) return false
    if (clientMs != other.clientMs) return false
    if (serverMs != other.serverMs) return false
    if (serverMessageSeq != other.serverMessageSeq) return false
    if (serverMessageId != other.serverMessageId) return false
    if (readSMs != other.readSMs) return false
    if (offline != other.offline) return false
    if (extendJson != other.extendJson) return false
    return true
  }

  // The result is cached in the hashCode property inherited from Message, which is valid because
  // every field is a val.
  override fun hashCode(): Int {
    var result = hashCode
    // Zero doubles as "not computed yet", so a message whose real hash is 0 is recomputed on each
    // call.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, in
      // declaration order. This makes field order matter: swapping two differing fields generally
      // changes the result.
      result = result * 37 + mid.hashCode()
      result = result * 37 + chatId.hashCode()
      result = result * 37 + fromUid.hashCode()
      result = result * 37 + toUid.hashCode()
      result = result * 37 + msgType.hashCode()
      result = result * 37 + content.hashCode()
      result = result * 37 + candyPoint.hashCode()
      result = result * 37 + wechatId.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + failedReason.hashCode()
      result = result * 37 + clientMs.hashCode()
      result = result * 37 + serverMs.hashCode()
      result = result * 37 + serverMessageSeq.hashCode()
      result = result * 37 + serverMessageId.hashCode()
      result = result * 37 + readSMs.hashCode()
      result = result * 37 + offline.hashCode()
      result = result * 37 + extendJson.hashCode()
      hashCode = result
    }
    return result
  }

  // String fields go through Wire's sanitize before printing, while enums, numbers and booleans
  // are printed as is. Every field appears even when it holds its default, but unknownFields are
  // left out, giving "PbMsgItem{mid=..., chatId=..., ...}".
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """mid=${sanitize(mid)}"""
    result += """chatId=${sanitize(chatId)}"""
    result += """fromUid=${sanitize(fromUid)}"""
    result += """toUid=${sanitize(toUid)}"""
    result += """msgType=$msgType"""
    result += """content=${sanitize(content)}"""
    result += """candyPoint=$candyPoint"""
    result += """wechatId=${sanitize(wechatId)}"""
    result += """status=$status"""
    result += """failedReason=${sanitize(failedReason)}"""
    result += """clientMs=$clientMs"""
    result += """serverMs=$serverMs"""
    result += """serverMessageSeq=$serverMessageSeq"""
    result += """serverMessageId=${sanitize(serverMessageId)}"""
    result += """readSMs=$readSMs"""
    result += """offline=$offline"""
    result += """extendJson=${sanitize(extendJson)}"""
    return result.joinToString(prefix = "PbMsgItem{", separator = ", ", postfix = "}")
  }

  // Every parameter defaults to the current value, so copy(content = "hi") returns a new item with
  // only content changed and the same unknownFields. redact relies on this to replace just the
  // unknown bytes.
  fun copy(
    mid: String = this.mid,
    chatId: String = this.chatId,
    fromUid: String = this.fromUid,
    toUid: String = this.toUid,
    msgType: PbMsgType = this.msgType,
    content: String = this.content,
    candyPoint: Float = this.candyPoint,
    wechatId: String = this.wechatId,
    status: PbMsgStatus = this.status,
    failedReason: String = this.failedReason,
    clientMs: Long = this.clientMs,
    serverMs: Long = this.serverMs,
    serverMessageSeq: Int = this.serverMessageSeq,
    serverMessageId: String = this.serverMessageId,
    readSMs: Long = this.readSMs,
    offline: Boolean = this.offline,
    extendJson: String = this.extendJson,
    unknownFields: ByteString = this.unknownFields,
  ): PbMsgItem = PbMsgItem(mid, chatId, fromUid, toUid, msgType, content, candyPoint, wechatId,
      status, failedReason, clientMs, serverMs, serverMessageSeq, serverMessageId, readSMs, offline,
      extendJson, unknownFields)

  companion object {
    // Fixed serialization version for the JVM Serializable contract of the base Message.
    private const val serialVersionUID: Long = 0L

    // This single adapter instance is passed to the Message constructor in the class header.
    // LENGTH_DELIMITED makes a nested PbMsgItem a length-prefixed blob. The type URL identifies it
    // when packed into Any, and null means a message has no identity value.
    @JvmField
    val ADAPTER: ProtoAdapter<PbMsgItem> = object : ProtoAdapter<PbMsgItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbMsgItem::class, 
      "type.googleapis.com/pb.PbMsgItem", 
      Syntax.PROTO_3, 
      null, 
      "msg.proto"
    ) {
      // Starts from the byte length of the preserved unknown fields and adds key plus payload for
      // each non-default field. For example, mid = "abc" adds one key byte ((1 << 3) | 2 = 10),
      // one length byte and three bytes of text, giving 5.
      override fun encodedSize(value: PbMsgItem): Int {
        var size = value.unknownFields.size
        if (value.mid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.mid)
        if (value.chatId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.chatId)
        if (value.fromUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.fromUid)
        if (value.toUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.toUid)
        // An enum is sized as a varint of its number, and only when it differs from msgSystem.
        if (value.msgType != PbMsgType.msgSystem) size +=
            PbMsgType.ADAPTER.encodedSizeWithTag(5, value.msgType)
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.content)
        // Boxed equals treats -0f as different from 0f, so -0f is written. A float always costs a
        // one-byte key plus four fixed bytes.
        if (!value.candyPoint.equals(0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(7,
            value.candyPoint)
        if (value.wechatId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.wechatId)
        if (value.status != PbMsgStatus.sending) size +=
            PbMsgStatus.ADAPTER.encodedSizeWithTag(9, value.status)
        if (value.failedReason != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(10, value.failedReason)
        if (value.clientMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.clientMs)
        if (value.serverMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.serverMs)
        // INT32 sign-extends negatives, so a negative serverMessageSeq costs ten payload bytes,
        // while a value such as 5 costs one.
        if (value.serverMessageSeq != 0) size +=
            ProtoAdapter.INT32.encodedSizeWithTag(13, value.serverMessageSeq)
        if (value.serverMessageId != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(14, value.serverMessageId)
        if (value.readSMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(15, value.readSMs)
        // Tags 16 and 17 exceed 15, so their keys need two varint bytes; offline = true therefore
        // adds 3 bytes (two for the key, one for the value).
        if (value.offline != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.offline)
        if (value.extendJson != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(17, value.extendJson)
        return size
      }

      // Writes fields in ascending tag order and appends unknownFields last. The skip conditions
      // must stay identical to those in encodedSize, because the enclosing writer uses that size
      // as the length prefix. Any mismatch would misframe the rest of the stream.
      override fun encode(writer: ProtoWriter, value: PbMsgItem) {
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mid)
        if (value.chatId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.chatId)
        if (value.fromUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.fromUid)
        if (value.toUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.toUid)
        if (value.msgType != PbMsgType.msgSystem) PbMsgType.ADAPTER.encodeWithTag(writer, 5,
            value.msgType)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.content)
        if (!value.candyPoint.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 7, value.candyPoint)
        if (value.wechatId != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.wechatId)
        if (value.status != PbMsgStatus.sending) PbMsgStatus.ADAPTER.encodeWithTag(writer, 9,
            value.status)
        if (value.failedReason != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
            value.failedReason)
        if (value.clientMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.clientMs)
        if (value.serverMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.serverMs)
        if (value.serverMessageSeq != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13,
            value.serverMessageSeq)
        if (value.serverMessageId != "") ProtoAdapter.STRING.encodeWithTag(writer, 14,
            value.serverMessageId)
        if (value.readSMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.readSMs)
        if (value.offline != false) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.offline)
        if (value.extendJson != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.extendJson)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end backwards, so the calls run in exact mirror
      // order: unknownFields first, then tags 17 down to 1. This yields the same bytes as the
      // forward encode. A new field must be added at the mirrored position in both methods.
      override fun encode(writer: ReverseProtoWriter, value: PbMsgItem) {
        writer.writeBytes(value.unknownFields)
        if (value.extendJson != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.extendJson)
        if (value.offline != false) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.offline)
        if (value.readSMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.readSMs)
        if (value.serverMessageId != "") ProtoAdapter.STRING.encodeWithTag(writer, 14,
            value.serverMessageId)
        if (value.serverMessageSeq != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13,
            value.serverMessageSeq)
        if (value.serverMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.serverMs)
        if (value.clientMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.clientMs)
        if (value.failedReason != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
            value.failedReason)
        if (value.status != PbMsgStatus.sending) PbMsgStatus.ADAPTER.encodeWithTag(writer, 9,
            value.status)
        if (value.wechatId != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.wechatId)
        if (!value.candyPoint.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 7, value.candyPoint)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.content)
        if (value.msgType != PbMsgType.msgSystem) PbMsgType.ADAPTER.encodeWithTag(writer, 5,
            value.msgType)
        if (value.toUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.toUid)
        if (value.fromUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.fromUid)
        if (value.chatId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.chatId)
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mid)
      }

      // Locals start at the same defaults the constructor uses, so any field absent from the input
      // stays at its default.
      override fun decode(reader: ProtoReader): PbMsgItem {
        var mid: String = ""
        var chatId: String = ""
        var fromUid: String = ""
        var toUid: String = ""
        var msgType: PbMsgType = PbMsgType.msgSystem
        var content: String = ""
        var candyPoint: Float = 0f
        var wechatId: String = ""
        var status: PbMsgStatus = PbMsgStatus.sending
        var failedReason: String = ""
        var clientMs: Long = 0L
        var serverMs: Long = 0L
        var serverMessageSeq: Int = 0
        var serverMessageId: String = ""
        var readSMs: Long = 0L
        var offline: Boolean = false
        var extendJson: String = ""
        // forEachTag reads keys until this message's bytes run out and returns whatever
        // readUnknownField and addUnknownField recorded. Tags outside 1..17 go to the else branch
        // and are kept rather than dropped. If a tag repeats, the assignment runs again and the
        // last occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> mid = ProtoAdapter.STRING.decode(reader)
            2 -> chatId = ProtoAdapter.STRING.decode(reader)
            3 -> fromUid = ProtoAdapter.STRING.decode(reader)
            4 -> toUid = ProtoAdapter.STRING.decode(reader)
            // When the number read for tag 5 has no PbMsgType constant, msgType keeps its earlier
            // value and the raw number is saved as an unknown varint field. For example, 99 leaves
            // msgSystem in place and stores tag 5 with value 99, which encode writes back through
            // unknownFields.
            5 -> try {
              msgType = PbMsgType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> content = ProtoAdapter.STRING.decode(reader)
            7 -> candyPoint = ProtoAdapter.FLOAT.decode(reader)
            8 -> wechatId = ProtoAdapter.STRING.decode(reader)
            // Unknown numbers for status are handled the same way: status keeps its earlier value
            // and the raw number is preserved under tag 9.
            9 -> try {
              status = PbMsgStatus.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            10 -> failedReason = ProtoAdapter.STRING.decode(reader)
            11 -> clientMs = ProtoAdapter.INT64.decode(reader)
            12 -> serverMs = ProtoAdapter.INT64.decode(reader)
            // INT32 decoding reads a varint that may be up to ten bytes long, so negative values
            // written by INT32 round-trip.
            13 -> serverMessageSeq = ProtoAdapter.INT32.decode(reader)
            14 -> serverMessageId = ProtoAdapter.STRING.decode(reader)
            15 -> readSMs = ProtoAdapter.INT64.decode(reader)
            16 -> offline = ProtoAdapter.BOOL.decode(reader)
            17 -> extendJson = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments tie each local to its property, and the unknownFields collected by
        // forEachTag go into the new instance.
        return PbMsgItem(
          mid = mid,
          chatId = chatId,
          fromUid = fromUid,
          toUid = toUid,
          msgType = msgType,
          content = content,
          candyPoint = candyPoint,
          wechatId = wechatId,
          status = status,
          failedReason = failedReason,
          clientMs = clientMs,
          serverMs = serverMs,
          serverMessageSeq = serverMessageSeq,
          serverMessageId = serverMessageId,
          readSMs = readSMs,
          offline = offline,
          extendJson = extendJson,
          unknownFields = unknownFields
        )
      }

      // No known field is marked for redaction, so every known field, content included, is kept
      // unchanged; only the preserved unknown bytes are replaced with an empty ByteString.
      override fun redact(value: PbMsgItem): PbMsgItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
