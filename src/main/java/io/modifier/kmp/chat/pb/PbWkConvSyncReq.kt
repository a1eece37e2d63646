/*
 * Holds five request fields and converts them to and from protobuf bytes. The constructor stores
 * the values and turns the channel-type list into an unmodifiable copy. ADAPTER is the only path
 * to and from bytes: encodedSize, both encode overloads and decode must agree on tags 2 to 6 and
 * on the same skip-if-default rules. Tags that decode does not recognize are carried in
 * unknownFields and written back unchanged, so a decode-encode round trip keeps them. Instances
 * are immutable, and copy builds changed variants.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The scalar fields use OMIT_IDENTITY: a zero or empty value is never written. On decode, an
 * absent field and an explicit 0 or "" therefore look the same.
 */
public class PbWkConvSyncReq(
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val version: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val lastMsgSeqs: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val msgCount: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val onlyUnread: Int = 0,
  exclude_channel_types: List<Int> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkConvSyncReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "excludeChannelTypes",
    label = WireField.Label.PACKED,
    schemaIndex = 4,
  )
  /**
   * Kept as an unmodifiable copy, so neither the mutable list built in decode nor a caller's list
   * can change the message later. PACKED puts all the ints in one length-delimited tag 6 record.
   */
  public val exclude_channel_types: List<Int> = immutableCopyOf("exclude_channel_types",
      exclude_channel_types)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers build instances through the constructor or copy; calling this always throws.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkConvSyncReq) return false
    // Unknown fields take part in equality. Two requests with identical known fields but different
    // unrecognized tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (version != other.version) return false
    if (lastMsgSeqs != other.lastMsgSeqs) return false
    if (msgCount != other.msgCount) return false
    if (onlyUnread != other.onlyUnread) return false
    if (exclude_channel_types != other.exclude_channel_types) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on each call. Each field folds in as result *
    // 37 + its hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + lastMsgSeqs.hashCode()
      result = result * 37 + msgCount.hashCode()
      result = result * 37 + onlyUnread.hashCode()
      result = result * 37 + exclude_channel_types.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """version=$version"""
    // Only the string passes through sanitize. The numbers are always printed, even when 0, while
    // an empty channel-type list is left out entirely.
    result += """lastMsgSeqs=${sanitize(lastMsgSeqs)}"""
    result += """msgCount=$msgCount"""
    result += """onlyUnread=$onlyUnread"""
    if (exclude_channel_types.isNotEmpty()) result += """exclude_channel_types=$exclude_channel_types"""
    return result.joinToString(prefix = "PbWkConvSyncReq{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(msgCount = 20) changes only that field
   * and keeps unknownFields as well.
   */
  public fun copy(
    version: Long = this.version,
    lastMsgSeqs: String = this.lastMsgSeqs,
    msgCount: Int = this.msgCount,
    onlyUnread: Int = this.onlyUnread,
    exclude_channel_types: List<Int> = this.exclude_channel_types,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkConvSyncReq = PbWkConvSyncReq(version, lastMsgSeqs, msgCount, onlyUnread,
      exclude_channel_types, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkConvSyncReq> = object : ProtoAdapter<PbWkConvSyncReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkConvSyncReq::class, 
      "type.googleapis.com/pb.PbWkConvSyncReq", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      override fun encodedSize(`value`: PbWkConvSyncReq): Int {
        var size = value.unknownFields.size
        // Each condition here must match encode exactly, or the length prefix written for an
        // enclosing message would disagree with the bytes. For example, version 1 adds 2 bytes:
        // one tag byte and one varint byte.
        if (value.version != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.version)
        if (value.lastMsgSeqs != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.lastMsgSeqs)
        if (value.msgCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.msgCount)
        if (value.onlyUnread != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.onlyUnread)
        // The packed adapter adds nothing for an empty list. For [1, 2] it adds one tag byte, one
        // length byte and two value bytes, 4 in all.
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(6, value.exclude_channel_types)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbWkConvSyncReq) {
        if (value.version != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.version)
        if (value.lastMsgSeqs != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.lastMsgSeqs)
        if (value.msgCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.msgCount)
        if (value.onlyUnread != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.onlyUnread)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 6, value.exclude_channel_types)
        // Unknown fields go after the known ones, so re-encoded output puts unrecognized tags last
        // wherever they were originally read.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end backwards. Fields are therefore emitted
      // in the opposite order, producing the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PbWkConvSyncReq) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 6, value.exclude_channel_types)
        if (value.onlyUnread != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.onlyUnread)
        if (value.msgCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.msgCount)
        if (value.lastMsgSeqs != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.lastMsgSeqs)
        if (value.version != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.version)
      }

      override fun decode(reader: ProtoReader): PbWkConvSyncReq {
        var version: Long = 0L
        var lastMsgSeqs: String = ""
        var msgCount: Int = 0
        var onlyUnread: Int = 0
        val exclude_channel_types = mutableListOf<Int>()
        // forEachTag reads to the end of the message and returns the bytes of every tag passed to
        // readUnknownField. If tag 2, 3, 4 or 5 is repeated, the later value overwrites the
        // earlier one, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // UINT64 is read into a signed Long, so values of 2^63 and above come back negative.
            2 -> version = ProtoAdapter.UINT64.decode(reader)
            3 -> lastMsgSeqs = ProtoAdapter.STRING.decode(reader)
            4 -> msgCount = ProtoAdapter.INT32.decode(reader)
            5 -> onlyUnread = ProtoAdapter.INT32.decode(reader)
            // Each call adds one element, because the reader yields tag 6 once per value. Packed
            // and unpacked list encodings therefore decode to the same list.
            6 -> exclude_channel_types.add(ProtoAdapter.INT32.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkConvSyncReq(
          version = version,
          lastMsgSeqs = lastMsgSeqs,
          msgCount = msgCount,
          onlyUnread = onlyUnread,
          exclude_channel_types = exclude_channel_types,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so redaction only drops the unknown fields and keeps
      // every known value as it is.
      override fun redact(`value`: PbWkConvSyncReq): PbWkConvSyncReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
