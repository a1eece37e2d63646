/*
 * Holds one entry of a home list (a user, its album items, two description strings and a heart
 * flag) as an immutable proto3 message, and converts it to and from wire bytes through the
 * companion ADAPTER. encodedSize, both encode paths and decode all use tags 1 to 5. Each encoding
 * path skips a field left at its default (null, empty string, false or empty list), so a default
 * field and an absent field decode the same. Bytes under tags this class does not know are kept in
 * unknownFields, written back after the known fields, and count toward equals and hashCode.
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

class PbHomeListItem(
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbUserInfoResp#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val user: PbUserInfoResp? = null,
  albums: List<PbAlbumItemResp> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val timelineDesc: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val lastActiveDesc: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val isHearted: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHomeListItem, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "io.modifier.kmp.chat.pb.PbAlbumItemResp#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * The constructor argument is copied into an immutable list, so later changes to the caller's
   * list, such as the mutable list decode passes in, do not reach this message.
   */
  val albums: List<PbAlbumItemResp> = immutableCopyOf("albums", albums)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; instances come from the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHomeListItem) return false
    // Two items with the same known fields but different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (user != other.user) return false
    if (albums != other.albums) return false
    if (timelineDesc != other.timelineDesc) return false
    if (lastActiveDesc != other.lastActiveDesc) return false
    if (isHearted != other.isHearted) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really works out to 0 is recomputed on every call. Fields are folded in with
    // multiplier 37, in the same order equals compares them.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user?.hashCode() ?: 0)
      result = result * 37 + albums.hashCode()
      result = result * 37 + timelineDesc.hashCode()
      result = result * 37 + lastActiveDesc.hashCode()
      result = result * 37 + isHearted.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // user and albums are left out when null or empty, while the three scalar fields always
    // appear; the strings pass through sanitize before being embedded.
    if (user != null) result += """user=$user"""
    if (albums.isNotEmpty()) result += """albums=$albums"""
    result += """timelineDesc=${sanitize(timelineDesc)}"""
    result += """lastActiveDesc=${sanitize(lastActiveDesc)}"""
    result += """isHearted=$isHearted"""
    return result.joinToString(prefix = "PbHomeListItem{", separator = ", ", postfix = "}")
  }

  fun copy(
    user: PbUserInfoResp? = this.user,
    albums: List<PbAlbumItemResp> = this.albums,
    timelineDesc: String = this.timelineDesc,
    lastActiveDesc: String = this.lastActiveDesc,
    isHearted: Boolean = this.isHearted,
    unknownFields: ByteString = this.unknownFields,
  ): PbHomeListItem = PbHomeListItem(user, albums, timelineDesc, lastActiveDesc, isHearted,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbHomeListItem> = object : ProtoAdapter<PbHomeListItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHomeListItem::class, 
      "type.googleapis.com/pb.PbHomeListItem", 
      Syntax.PROTO_3, 
      null, 
      "home.proto"
    ) {
      // The size must match what encode writes. Setting isHearted=true adds 2 bytes: a one-byte
      // key for tag 5 and a one-byte varint. Setting timelineDesc to "ab" adds 4 bytes: the key, a
      // length of 2 and the two characters. An item with only those two fields set and no unknown
      // bytes measures 6.
      override fun encodedSize(value: PbHomeListItem): Int {
        var size = value.unknownFields.size
        if (value.user != null) size += PbUserInfoResp.ADAPTER.encodedSizeWithTag(1, value.user)
        size += PbAlbumItemResp.ADAPTER.asRepeated().encodedSizeWithTag(2, value.albums)
        if (value.timelineDesc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.timelineDesc)
        if (value.lastActiveDesc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.lastActiveDesc)
        if (value.isHearted) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isHearted)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbHomeListItem) {
        if (value.user != null) PbUserInfoResp.ADAPTER.encodeWithTag(writer, 1, value.user)
        PbAlbumItemResp.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.albums)
        if (value.timelineDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timelineDesc)
        if (value.lastActiveDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.lastActiveDesc)
        if (value.isHearted) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isHearted)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields go in here in descending tag
      // order with unknownFields first; the finished bytes read tags 1 to 5 and then the unknown
      // bytes, the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PbHomeListItem) {
        writer.writeBytes(value.unknownFields)
        if (value.isHearted) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isHearted)
        if (value.lastActiveDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.lastActiveDesc)
        if (value.timelineDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timelineDesc)
        PbAlbumItemResp.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.albums)
        if (value.user != null) PbUserInfoResp.ADAPTER.encodeWithTag(writer, 1, value.user)
      }

      override fun decode(reader: ProtoReader): PbHomeListItem {
        var user: PbUserInfoResp? = null
        val albums = mutableListOf<PbAlbumItemResp>()
        var timelineDesc: String = ""
        var lastActiveDesc: String = ""
        var isHearted: Boolean = false
        // forEachTag runs the block once per field read and returns the bytes of every tag handed
        // to readUnknownField. Each tag 2 appends an album in arrival order, while a repeated
        // scalar tag overwrites the earlier value, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user = PbUserInfoResp.ADAPTER.decode(reader)
            2 -> albums.add(PbAlbumItemResp.ADAPTER.decode(reader))
            3 -> timelineDesc = ProtoAdapter.STRING.decode(reader)
            4 -> lastActiveDesc = ProtoAdapter.STRING.decode(reader)
            5 -> isHearted = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHomeListItem(
          user = user,
          albums = albums,
          timelineDesc = timelineDesc,
          lastActiveDesc = lastActiveDesc,
          isHearted = isHearted,
          unknownFields = unknownFields
        )
      }

      // unknownFields is dropped, and the nested user and each album are redacted through their
      // own adapters; the strings and the flag are kept unchanged.
      override fun redact(`value`: PbHomeListItem): PbHomeListItem = value.copy(
        user = value.user?.let(PbUserInfoResp.ADAPTER::redact),
        albums = value.albums.redactElements(PbAlbumItemResp.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
