/*
 * Holds a proto3 home-detail response (an optional user, a list of album items, a list of timeline
 * items and the isBlack flag) and converts it to and from protobuf bytes through the companion
 * ADAPTER. Decoding gathers tags into local variables and then builds one instance. Encoding
 * writes each field under its tag, skipping a null user and a false isBlack, and writes the
 * unknown fields last so unrecognized data survives a round trip. Equality, hashing and copy all
 * cover the four fields plus unknownFields. Redaction passes nested messages through their own
 * adapters and drops the unknown fields.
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
import kotlin.DeprecationLevel
import okio.ByteString

// Source: pb.PbHomeDetailResp in home.proto
class PbHomeDetailResp(
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbUserInfoResp#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val user: PbUserInfoResp? = null,
  albums: List<PbAlbumItemResp> = emptyList(),
  timelines: List<PbTimeLineItem> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val isBlack: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHomeDetailResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "io.modifier.kmp.chat.pb.PbAlbumItemResp#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * This property shadows the constructor parameter of the same name and holds the result of
   * immutableCopyOf, not the list that was passed in.
   */
  val albums: List<PbAlbumItemResp> = immutableCopyOf("albums", albums)

  @field:WireField(
    tag = 3,
    adapter = "io.modifier.kmp.chat.pb.PbTimeLineItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  val timelines: List<PbTimeLineItem> = immutableCopyOf("timelines", timelines)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHomeDetailResp) return false
    if (unknownFields != other.unknownFields) return false
    if (user != other.user) return false
    if (albums != other.albums) return false
    if (timelines != other.timelines) return false
    if (isBlack != other.isBlack) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A message
    // whose real hash is 0 is therefore recomputed on every call. Each field folds in as result *
    // 37 + fieldHash, in a fixed order.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user.hashCode()
      result = result * 37 + albums.hashCode()
      result = result * 37 + timelines.hashCode()
      result = result * 37 + isBlack.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null user and empty lists are left out of the text, but isBlack is always printed, even
    // when false.
    if (user != null) result += """user=$user"""
    if (albums.isNotEmpty()) result += """albums=$albums"""
    if (timelines.isNotEmpty()) result += """timelines=$timelines"""
    result += """isBlack=$isBlack"""
    return result.joinToString(prefix = "PbHomeDetailResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    user: PbUserInfoResp? = this.user,
    albums: List<PbAlbumItemResp> = this.albums,
    timelines: List<PbTimeLineItem> = this.timelines,
    isBlack: Boolean = this.isBlack,
    unknownFields: ByteString = this.unknownFields,
  ): PbHomeDetailResp = PbHomeDetailResp(user, albums, timelines, isBlack, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbHomeDetailResp> = object :
        ProtoAdapter<PbHomeDetailResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHomeDetailResp::class, 
      "type.googleapis.com/pb.PbHomeDetailResp", 
      Syntax.PROTO_3, 
      null, 
      "home.proto"
    ) {
      // This must skip exactly what encode skips, or the declared length will not match the bytes
      // written. A true isBlack adds 2 bytes: a one-byte key for tag 4 and a one-byte varint. An
      // empty list contributes nothing.
      override fun encodedSize(`value`: PbHomeDetailResp): Int {
        var size = value.unknownFields.size
        if (value.user != null) size += PbUserInfoResp.ADAPTER.encodedSizeWithTag(1, value.user)
        size += PbAlbumItemResp.ADAPTER.asRepeated().encodedSizeWithTag(2, value.albums)
        size += PbTimeLineItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.timelines)
        if (value.isBlack) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.isBlack)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbHomeDetailResp) {
        if (value.user != null) PbUserInfoResp.ADAPTER.encodeWithTag(writer, 1, value.user)
        PbAlbumItemResp.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.albums)
        PbTimeLineItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.timelines)
        if (value.isBlack) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isBlack)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so fields are written back to front. The finished
      // bytes come out in the same order as the forward encode: tag 1 first and unknown fields
      // last.
      override fun encode(writer: ReverseProtoWriter, `value`: PbHomeDetailResp) {
        writer.writeBytes(value.unknownFields)
        if (value.isBlack) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isBlack)
        PbTimeLineItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.timelines)
        PbAlbumItemResp.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.albums)
        if (value.user != null) PbUserInfoResp.ADAPTER.encodeWithTag(writer, 1, value.user)
      }

      override fun decode(reader: ProtoReader): PbHomeDetailResp {
        var user: PbUserInfoResp? = null
        val albums = mutableListOf<PbAlbumItemResp>()
        val timelines = mutableListOf<PbTimeLineItem>()
        var isBlack: Boolean = false
        // forEachTag runs the block once per tag and returns the bytes collected by
        // readUnknownField for unrecognized tags. A repeated tag 1 or tag 4 keeps only the last
        // value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user = PbUserInfoResp.ADAPTER.decode(reader)
            // Each tag 2 occurrence appends one element, so the order on the wire is kept, and a
            // missing tag leaves the list empty.
            2 -> albums.add(PbAlbumItemResp.ADAPTER.decode(reader))
            3 -> timelines.add(PbTimeLineItem.ADAPTER.decode(reader))
            4 -> isBlack = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHomeDetailResp(
          user = user,
          albums = albums,
          timelines = timelines,
          isBlack = isBlack,
          unknownFields = unknownFields
        )
      }

      // Only user, albums and timelines go through their adapters' redaction. isBlack is kept as
      // it is, and unknownFields is emptied because its contents can't be inspected.
      override fun redact(`value`: PbHomeDetailResp): PbHomeDetailResp = value.copy(
        user = value.user?.let(PbUserInfoResp.ADAPTER::redact),
        albums = value.albums.redactElements(PbAlbumItemResp.ADAPTER),
        timelines = value.timelines.redactElements(PbTimeLineItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
