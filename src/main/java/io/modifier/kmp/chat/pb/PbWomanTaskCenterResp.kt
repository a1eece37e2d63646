/*
 * Holds one proto3 message made of a uid string, five boolean flags and two more strings, along
 * with the ProtoAdapter that converts it to and from protobuf bytes. Instances cannot be changed;
 * copy builds a changed instance. On encode, any field equal to its default (an empty string or
 * false) is skipped, so a default-valued field and a missing field decode to the same value. On
 * decode, tags this class does not map are kept as raw bytes in unknownFields and written back out
 * on encode, so they survive a round trip. encodedSize must count exactly the bytes that either
 * encode method writes.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each property's tag number fixes its place on the wire. OMIT_IDENTITY means the default value is
 * never written. unknownFields carries the bytes of any tags this class does not map.
 */
public class PbWomanTaskCenterResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val fillInfo: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val lifeShow: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val fivePhoto: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val hasVideo: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val beauty: Boolean = false,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val everyDay5chat: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val everyDayInvite: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWomanTaskCenterResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // This always throws AssertionError, and the HIDDEN deprecation blocks Kotlin callers from using
  // it, so any change to a value has to go through copy.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWomanTaskCenterResp) return false
    // unknownFields is part of equality. Two messages with the same known fields but different
    // unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (fillInfo != other.fillInfo) return false
    if (lifeShow != other.lifeShow) return false
    if (fivePhoto != other.fivePhoto) return false
    if (hasVideo != other.hasVideo) return false
    if (beauty != other.beauty) return false
    if (everyDay5chat != other.everyDay5chat) return false
    if (everyDayInvite != other.everyDayInvite) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means "not computed yet". A
    // message whose hash really works out to 0 is therefore recomputed on every call. Each step
    // multiplies by 37 and adds the next field's hash, and a Boolean adds 1231 for true and 1237
    // for false.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + fillInfo.hashCode()
      result = result * 37 + lifeShow.hashCode()
      result = result * 37 + fivePhoto.hashCode()
      result = result * 37 + hasVideo.hashCode()
      result = result * 37 + beauty.hashCode()
      result = result * 37 + everyDay5chat.hashCode()
      result = result * 37 + everyDayInvite.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // String fields go through sanitize before printing, while booleans print as they are.
    // unknownFields is left out, so the output looks like PbWomanTaskCenterResp{uid=...,
    // fillInfo=false, ...}.
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """fillInfo=$fillInfo"""
    result += """lifeShow=$lifeShow"""
    result += """fivePhoto=$fivePhoto"""
    result += """hasVideo=$hasVideo"""
    result += """beauty=$beauty"""
    result += """everyDay5chat=${sanitize(everyDay5chat)}"""
    result += """everyDayInvite=${sanitize(everyDayInvite)}"""
    return result.joinToString(prefix = "PbWomanTaskCenterResp{", separator = ", ", postfix = "}")
  }

  // Every parameter defaults to the current value, so copy(beauty = true) changes only that flag
  // and keeps unknownFields as they were.
  public fun copy(
    uid: String = this.uid,
    fillInfo: Boolean = this.fillInfo,
    lifeShow: Boolean = this.lifeShow,
    fivePhoto: Boolean = this.fivePhoto,
    hasVideo: Boolean = this.hasVideo,
    beauty: Boolean = this.beauty,
    everyDay5chat: String = this.everyDay5chat,
    everyDayInvite: String = this.everyDayInvite,
    unknownFields: ByteString = this.unknownFields,
  ): PbWomanTaskCenterResp = PbWomanTaskCenterResp(uid, fillInfo, lifeShow, fivePhoto, hasVideo,
      beauty, everyDay5chat, everyDayInvite, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    // LENGTH_DELIMITED means that when this message is nested inside another message, it is
    // written as a length-prefixed byte block. The strings that follow name the type URL, the
    // proto3 syntax and the source .proto file.
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWomanTaskCenterResp> = object :
        ProtoAdapter<PbWomanTaskCenterResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWomanTaskCenterResp::class, 
      "type.googleapis.com/pb.PbWomanTaskCenterResp", 
      Syntax.PROTO_3, 
      null, 
      "womanTaskCenter.proto"
    ) {
      override fun encodedSize(`value`: PbWomanTaskCenterResp): Int {
        // The count starts from the length of the unknown bytes and adds each field only under the
        // same test that encode uses. For example, uid "ab" adds 4 bytes (tag, length, two
        // characters), and a true flag adds 2 bytes (tag and one varint byte).
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.fillInfo != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.fillInfo)
        if (value.lifeShow != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.lifeShow)
        if (value.fivePhoto != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.fivePhoto)
        if (value.hasVideo != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.hasVideo)
        if (value.beauty != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.beauty)
        if (value.everyDay5chat != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
            value.everyDay5chat)
        if (value.everyDayInvite != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.everyDayInvite)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbWomanTaskCenterResp) {
        // Fields are written in ascending tag order, and the preserved unknown bytes are appended
        // last.
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.fillInfo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.fillInfo)
        if (value.lifeShow != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.lifeShow)
        if (value.fivePhoto != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.fivePhoto)
        if (value.hasVideo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.hasVideo)
        if (value.beauty != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.beauty)
        if (value.everyDay5chat != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.everyDay5chat)
        if (value.everyDayInvite != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.everyDayInvite)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbWomanTaskCenterResp) {
        // A ReverseProtoWriter fills its buffer from the end backward. The steps are therefore the
        // mirror image of the forward encode: unknown bytes first, then tags 8 down to 1. Both
        // methods produce the same byte order.
        writer.writeBytes(value.unknownFields)
        if (value.everyDayInvite != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.everyDayInvite)
        if (value.everyDay5chat != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.everyDay5chat)
        if (value.beauty != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.beauty)
        if (value.hasVideo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.hasVideo)
        if (value.fivePhoto != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.fivePhoto)
        if (value.lifeShow != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.lifeShow)
        if (value.fillInfo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.fillInfo)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbWomanTaskCenterResp {
        // Each local starts at its proto3 default, so any tag missing from the input decodes to an
        // empty string or false.
        var uid: String = ""
        var fillInfo: Boolean = false
        var lifeShow: Boolean = false
        var fivePhoto: Boolean = false
        var hasVideo: Boolean = false
        var beauty: Boolean = false
        var everyDay5chat: String = ""
        var everyDayInvite: String = ""
        // forEachTag reads tags until the input ends and returns whatever readUnknownField
        // collected. If a known tag shows up more than once, the assignment overwrites the earlier
        // value, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> fillInfo = ProtoAdapter.BOOL.decode(reader)
            3 -> lifeShow = ProtoAdapter.BOOL.decode(reader)
            4 -> fivePhoto = ProtoAdapter.BOOL.decode(reader)
            5 -> hasVideo = ProtoAdapter.BOOL.decode(reader)
            6 -> beauty = ProtoAdapter.BOOL.decode(reader)
            7 -> everyDay5chat = ProtoAdapter.STRING.decode(reader)
            8 -> everyDayInvite = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments make sure each decoded local ends up in its matching property, whatever
        // the parameter order.
        return PbWomanTaskCenterResp(
          uid = uid,
          fillInfo = fillInfo,
          lifeShow = lifeShow,
          fivePhoto = fivePhoto,
          hasVideo = hasVideo,
          beauty = beauty,
          everyDay5chat = everyDay5chat,
          everyDayInvite = everyDayInvite,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed here. None of the known fields carries a redaction
      // mark, so all of them stay as they were.
      override fun redact(`value`: PbWomanTaskCenterResp): PbWomanTaskCenterResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
