/*
 * Holds five boolean notice switches as a proto3 message and converts it to and from the protobuf
 * wire format. The companion ADAPTER does all the encoding and decoding, with encodedSize, both
 * encode methods and decode each handling tags 1 to 5. False flags are left out of the output, so
 * decoding gives false for any absent tag. Tags the adapter does not know are kept as raw bytes in
 * unknownFields, which count in equality and hashing and are written back on encode. Instances are
 * never changed in place; copy builds a new one.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Every flag defaults to false, the value that is never written, so PbNoticeConfigReq() encodes to
 * zero bytes.
 */
class PbNoticeConfigReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val chatNotice: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val visitNotice: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val sameCityInviteNotice: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val nearbyMarkNotice: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val redPacketNotice: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbNoticeConfigReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, because this message has no builder in Kotlin; build instances with the
   * constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields before the flags, so two messages with equal flags but different
   * preserved unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbNoticeConfigReq) return false
    if (unknownFields != other.unknownFields) return false
    if (chatNotice != other.chatNotice) return false
    if (visitNotice != other.visitNotice) return false
    if (sameCityInviteNotice != other.sameCityInviteNotice) return false
    if (nearbyMarkNotice != other.nearbyMarkNotice) return false
    if (redPacketNotice != other.redPacketNotice) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that really is 0 is recomputed on each call. It folds unknownFields first, then each flag in
   * tag order, multiplying by 37 at each step.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chatNotice.hashCode()
      result = result * 37 + visitNotice.hashCode()
      result = result * 37 + sameCityInviteNotice.hashCode()
      result = result * 37 + nearbyMarkNotice.hashCode()
      result = result * 37 + redPacketNotice.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Lists every flag, false ones included, but leaves unknownFields out of the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chatNotice=$chatNotice"""
    result += """visitNotice=$visitNotice"""
    result += """sameCityInviteNotice=$sameCityInviteNotice"""
    result += """nearbyMarkNotice=$nearbyMarkNotice"""
    result += """redPacketNotice=$redPacketNotice"""
    return result.joinToString(prefix = "PbNoticeConfigReq{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, unknownFields included, so copy(chatNotice
   * = true) keeps the preserved unknown bytes.
   */
  fun copy(
    chatNotice: Boolean = this.chatNotice,
    visitNotice: Boolean = this.visitNotice,
    sameCityInviteNotice: Boolean = this.sameCityInviteNotice,
    nearbyMarkNotice: Boolean = this.nearbyMarkNotice,
    redPacketNotice: Boolean = this.redPacketNotice,
    unknownFields: ByteString = this.unknownFields,
  ): PbNoticeConfigReq = PbNoticeConfigReq(chatNotice, visitNotice, sameCityInviteNotice,
      nearbyMarkNotice, redPacketNotice, unknownFields)

  companion object {
    // The message constructor passes this adapter to Message, so an instance's encode and decode
    // run through it; it names the type URL and the proto file the message belongs to.
    @JvmField
    val ADAPTER: ProtoAdapter<PbNoticeConfigReq> = object : ProtoAdapter<PbNoticeConfigReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbNoticeConfigReq::class, 
      "type.googleapis.com/pb.PbNoticeConfigReq", 
      Syntax.PROTO_3, 
      null, 
      "notice.proto"
    ) {
      // Must match exactly what the encode methods write. A true flag with tag 1 to 5 costs two
      // bytes, one for the tag and one for the varint, so five true flags and no unknown fields
      // give 10.
      override fun encodedSize(`value`: PbNoticeConfigReq): Int {
        var size = value.unknownFields.size
        if (value.chatNotice != false) size += BOOL.encodedSizeWithTag(1, value.chatNotice)
        if (value.visitNotice != false) size += BOOL.encodedSizeWithTag(2, value.visitNotice)
        if (value.sameCityInviteNotice != false) size += BOOL.encodedSizeWithTag(3,
            value.sameCityInviteNotice)
        if (value.nearbyMarkNotice != false) size += BOOL.encodedSizeWithTag(4,
            value.nearbyMarkNotice)
        if (value.redPacketNotice != false) size += BOOL.encodedSizeWithTag(5,
            value.redPacketNotice)
        return size
      }

      // Writes the set flags in ascending tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, `value`: PbNoticeConfigReq) {
        if (value.chatNotice != false) BOOL.encodeWithTag(writer, 1, value.chatNotice)
        if (value.visitNotice != false) BOOL.encodeWithTag(writer, 2, value.visitNotice)
        if (value.sameCityInviteNotice != false) BOOL.encodeWithTag(writer, 3,
            value.sameCityInviteNotice)
        if (value.nearbyMarkNotice != false) BOOL.encodeWithTag(writer, 4, value.nearbyMarkNotice)
        if (value.redPacketNotice != false) BOOL.encodeWithTag(writer, 5, value.redPacketNotice)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run backwards: unknown
      // bytes first, then tags 5 down to 1. This gives the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PbNoticeConfigReq) {
        writer.writeBytes(value.unknownFields)
        if (value.redPacketNotice != false) BOOL.encodeWithTag(writer, 5, value.redPacketNotice)
        if (value.nearbyMarkNotice != false) BOOL.encodeWithTag(writer, 4, value.nearbyMarkNotice)
        if (value.sameCityInviteNotice != false) BOOL.encodeWithTag(writer, 3,
            value.sameCityInviteNotice)
        if (value.visitNotice != false) BOOL.encodeWithTag(writer, 2, value.visitNotice)
        if (value.chatNotice != false) BOOL.encodeWithTag(writer, 1, value.chatNotice)
      }

      // Each flag starts at false, so a tag missing from the input keeps the proto3 default. A tag
      // that appears twice overwrites the earlier value, so the last one wins.
      override fun decode(reader: ProtoReader): PbNoticeConfigReq {
        var chatNotice: Boolean = false
        var visitNotice: Boolean = false
        var sameCityInviteNotice: Boolean = false
        var nearbyMarkNotice: Boolean = false
        var redPacketNotice: Boolean = false
        // forEachTag reads up to the end of the message and returns the bytes of every tag sent to
        // readUnknownField; those bytes become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chatNotice = BOOL.decode(reader)
            2 -> visitNotice = BOOL.decode(reader)
            3 -> sameCityInviteNotice = BOOL.decode(reader)
            4 -> nearbyMarkNotice = BOOL.decode(reader)
            5 -> redPacketNotice = BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbNoticeConfigReq(
          chatNotice = chatNotice,
          visitNotice = visitNotice,
          sameCityInviteNotice = sameCityInviteNotice,
          nearbyMarkNotice = nearbyMarkNotice,
          redPacketNotice = redPacketNotice,
          unknownFields = unknownFields
        )
      }

      // No field is marked as redacted, so redaction only drops the unknown bytes and keeps all
      // five flags.
      override fun redact(`value`: PbNoticeConfigReq): PbNoticeConfigReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number used when the message goes through Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}
