/*
 * Wire protobuf message for one item of a conversation sync response. It holds seven proto3 scalar
 * fields and a repeated list of PbWkMessage recents, and it keeps any unrecognised wire bytes as
 * unknownFields. The companion ADAPTER turns bytes into an instance (decode) and turns an instance
 * back into bytes (encodedSize, then encode), and redact derives a stripped copy. equals, hashCode
 * and toString all read the same field set, and instances are changed only by building new ones
 * through copy.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every scalar defaults to its proto3 identity value ("" or 0). OMIT_IDENTITY matches the adapter
 * below, which skips any field still at that value, so a default field adds no bytes.
 */
class PbWkConvSyncRespItem(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
  )
  val channelId: String = "",
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
  )
  val channelType: Int = 0,
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
  )
  val unread: Int = 0,
  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3,
  )
  val timestamp: Long = 0L,
  @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4,
  )
  val lastMsgSeq: Int = 0,
  @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 5,
  )
  val lastClientMsgNo: String = "",
  @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 6,
  )
  val version: Long = 0L,
  recents: List<PbWkMessage> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkConvSyncRespItem, Nothing>(ADAPTER, unknownFields) {
  // Tag 8 is REPEATED, so each PbWkMessage travels as its own tag-8 entry and decode appends them
  // in wire order.
  @field:WireField(
      tag = 8,
      adapter =
          "io.modifier.kmp.chat.pb.PbWkMessage#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 7,
  )
  // The constructor argument passes through immutableCopyOf, and the property exposes that call's
  // result rather than the caller's parameter.
  val recents: List<PbWkMessage> = immutableCopyOf("recents", recents)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Calling this always throws. Kotlin callers should use copy to derive a changed instance.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is compared too, so two items with identical known fields but different
  // preserved unknown bytes are not equal. recents uses List equality, which checks element by
  // element in order.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkConvSyncRespItem) return false
    if (unknownFields != other.unknownFields) return false
    if (channelId != other.channelId) return false
    if (channelType != other.channelType) return false
    if (unread != other.unread) return false
    if (timestamp != other.timestamp) return false
    if (lastMsgSeq != other.lastMsgSeq) return false
    if (lastClientMsgNo != other.lastClientMsgNo) return false
    if (version != other.version) return false
    if (recents != other.recents) return false
    return true
  }

  // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. Caching
  // is sound only because every property is a val. If the mix happens to come out as 0, it is
  // recomputed on each call. Each step multiplies by 37 before adding the next field's hash.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channelId.hashCode()
      result = result * 37 + channelType.hashCode()
      result = result * 37 + unread.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + lastMsgSeq.hashCode()
      result = result * 37 + lastClientMsgNo.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + recents.hashCode()
      hashCode = result
    }
    return result
  }

  // String fields go through sanitize before joining. recents appears only when non-empty, and
  // unknownFields is never printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """channelId=${sanitize(channelId)}"""
    result += """channelType=$channelType"""
    result += """unread=$unread"""
    result += """timestamp=$timestamp"""
    result += """lastMsgSeq=$lastMsgSeq"""
    result += """lastClientMsgNo=${sanitize(lastClientMsgNo)}"""
    result += """version=$version"""
    if (recents.isNotEmpty()) result += """recents=$recents"""
    return result.joinToString(prefix = "PbWkConvSyncRespItem{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so copy(unread = 0) changes one field. The
  // result is built through the primary constructor, so recents passes through immutableCopyOf
  // again.
  fun copy(
    channelId: String = this.channelId,
    channelType: Int = this.channelType,
    unread: Int = this.unread,
    timestamp: Long = this.timestamp,
    lastMsgSeq: Int = this.lastMsgSeq,
    lastClientMsgNo: String = this.lastClientMsgNo,
    version: Long = this.version,
    recents: List<PbWkMessage> = this.recents,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkConvSyncRespItem = PbWkConvSyncRespItem(channelId, channelType, unread, timestamp,
      lastMsgSeq, lastClientMsgNo, version, recents, unknownFields)

  companion object {
    // The adapter is declared LENGTH_DELIMITED because a nested message is framed by its length.
    // It is registered as proto3 under its type URL, with wk.proto as its source file.
    @JvmField
    val ADAPTER: ProtoAdapter<PbWkConvSyncRespItem> = object :
        ProtoAdapter<PbWkConvSyncRespItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkConvSyncRespItem::class, 
      "type.googleapis.com/pb.PbWkConvSyncRespItem", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      // This must total exactly the bytes encode writes, so it repeats the same identity checks.
      // For example, channelType = 1 adds one tag byte plus one varint byte, which is 2 bytes. An
      // empty recents list adds nothing.
      override fun encodedSize(value: PbWkConvSyncRespItem): Int {
        var size = value.unknownFields.size
        if (value.channelId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.channelId)
        if (value.channelType != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.channelType)
        if (value.unread != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.unread)
        if (value.timestamp != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.timestamp)
        if (value.lastMsgSeq != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.lastMsgSeq)
        if (value.lastClientMsgNo != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.lastClientMsgNo)
        // version is held in a signed Long but written as UINT64, so a negative Long encodes as a
        // large unsigned varint.
        if (value.version != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(7, value.version)
        size += PbWkMessage.ADAPTER.asRepeated().encodedSizeWithTag(8, value.recents)
        return size
      }

      // Fields are written in ascending tag order, and the preserved unknown bytes are appended
      // last.
      override fun encode(writer: ProtoWriter, value: PbWkConvSyncRespItem) {
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
        if (value.channelType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channelType)
        if (value.unread != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.unread)
        if (value.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timestamp)
        if (value.lastMsgSeq != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.lastMsgSeq)
        if (value.lastClientMsgNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.lastClientMsgNo)
        if (value.version != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.version)
        PbWkMessage.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.recents)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so steps run in the opposite order to
      // the forward encode. The final byte layout then matches: tags 1 to 8, then the unknown
      // bytes.
      override fun encode(writer: ReverseProtoWriter, value: PbWkConvSyncRespItem) {
        writer.writeBytes(value.unknownFields)
        PbWkMessage.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.recents)
        if (value.version != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.version)
        if (value.lastClientMsgNo != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.lastClientMsgNo)
        if (value.lastMsgSeq != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.lastMsgSeq)
        if (value.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timestamp)
        if (value.unread != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.unread)
        if (value.channelType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channelType)
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
      }

      // Each local starts at its identity value, so a field absent from the input keeps the
      // default. If a scalar tag appears twice, the later value overwrites the earlier.
      override fun decode(reader: ProtoReader): PbWkConvSyncRespItem {
        var channelId: String = ""
        var channelType: Int = 0
        var unread: Int = 0
        var timestamp: Long = 0L
        var lastMsgSeq: Int = 0
        var lastClientMsgNo: String = ""
        var version: Long = 0L
        val recents = mutableListOf<PbWkMessage>()
        // forEachTag runs the block once per field on the wire and returns the bytes collected by
        // readUnknownField. Those bytes become unknownFields, so tags this code does not know
        // survive a decode and re-encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channelId = ProtoAdapter.STRING.decode(reader)
            2 -> channelType = ProtoAdapter.INT32.decode(reader)
            3 -> unread = ProtoAdapter.INT32.decode(reader)
            4 -> timestamp = ProtoAdapter.INT64.decode(reader)
            5 -> lastMsgSeq = ProtoAdapter.INT32.decode(reader)
            6 -> lastClientMsgNo = ProtoAdapter.STRING.decode(reader)
            7 -> version = ProtoAdapter.UINT64.decode(reader)
            // Every tag-8 occurrence appends, so recents arrive in wire order even when other
            // fields are interleaved between them.
            8 -> recents.add(PbWkMessage.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkConvSyncRespItem(
          channelId = channelId,
          channelType = channelType,
          unread = unread,
          timestamp = timestamp,
          lastMsgSeq = lastMsgSeq,
          lastClientMsgNo = lastClientMsgNo,
          version = version,
          recents = recents,
          unknownFields = unknownFields
        )
      }

      // The scalar fields are kept unchanged, each recent message is redacted through its own
      // adapter, and unknownFields is cleared so no unrecognised bytes carry over.
      override fun redact(value: PbWkConvSyncRespItem): PbWkConvSyncRespItem = value.copy(
        recents = value.recents.redactElements(PbWkMessage.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // This is the fixed serialization version number for Java serialization of this message type.
    private const val serialVersionUID: Long = 0L
  }
}
