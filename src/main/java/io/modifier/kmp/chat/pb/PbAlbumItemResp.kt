/*
 * Defines an immutable five-field message and the companion ADAPTER that sizes, writes and reads
 * it as proto3. Every field, status included, is written only when it differs from its default,
 * and encodedSize and both encode methods test the same conditions. Decoding starts from those
 * defaults and keeps unknown tags as unknownFields. A status number that matches no PbReviewStatus
 * constant becomes an unknown field instead of failing.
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
 * One photo or video of a user's album, with its review status.
 */
public class PbAlbumItemResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val url: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val isVideo: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "io.modifier.kmp.chat.pb.PbReviewStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val status: PbReviewStatus = PbReviewStatus.pending,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbAlbumItemResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This is hidden from Kotlin and always throws when reached; derive changed messages with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes count as well, so a message that carried an unmatched status number differs from
   * one that did not, even when every field is equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbAlbumItemResp) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (uid != other.uid) return false
    if (url != other.url) return false
    if (isVideo != other.isVideo) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached; 0 means it has not been computed yet.
    var result = super.hashCode
    if (result == 0) {
      // The fields fold in declaration order with a factor of 37, so swapping the values of id and
      // uid usually gives a different hash.
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + url.hashCode()
      result = result * 37 + isVideo.hashCode()
      result = result * 37 + status.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """uid=${sanitize(uid)}"""
    result += """url=${sanitize(url)}"""
    result += """isVideo=$isVideo"""
    // status is printed through its own toString, while the strings above go through sanitize.
    result += """status=$status"""
    return result.joinToString(prefix = "PbAlbumItemResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    id: String = this.id,
    uid: String = this.uid,
    url: String = this.url,
    isVideo: Boolean = this.isVideo,
    status: PbReviewStatus = this.status,
    unknownFields: ByteString = this.unknownFields,
  ): PbAlbumItemResp = PbAlbumItemResp(id, uid, url, isVideo, status, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbAlbumItemResp> = object : ProtoAdapter<PbAlbumItemResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbAlbumItemResp::class, 
      "type.googleapis.com/pb.PbAlbumItemResp", 
      Syntax.PROTO_3, 
      null, 
      "album.proto"
    ) {
      override fun encodedSize(`value`: PbAlbumItemResp): Int {
        var size = value.unknownFields.size
        // A message with all default fields and no unknown fields has size 0 and encodes to no
        // bytes.
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.uid)
        if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
        if (value.isVideo != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.isVideo)
        // A pending status costs no bytes; any other status adds its tag-5 key plus its number as
        // a varint.
        if (value.status != PbReviewStatus.pending) size +=
            PbReviewStatus.ADAPTER.encodedSizeWithTag(5, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbAlbumItemResp) {
        // These use the same conditions as encodedSize, in ascending tag order, with the unknown
        // bytes written last.
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
        if (value.isVideo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isVideo)
        if (value.status != PbReviewStatus.pending) PbReviewStatus.ADAPTER.encodeWithTag(writer, 5,
            value.status)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills from the end, so tags are written 5 down to 1.
      override fun encode(writer: ReverseProtoWriter, `value`: PbAlbumItemResp) {
        // Writing the unknown bytes first here makes them land after tags 1 to 5 in the final
        // buffer, which matches the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.status != PbReviewStatus.pending) PbReviewStatus.ADAPTER.encodeWithTag(writer, 5,
            value.status)
        if (value.isVideo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isVideo)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): PbAlbumItemResp {
        var id: String = ""
        var uid: String = ""
        var url: String = ""
        var isVideo: Boolean = false
        // The variables start at the same defaults that the encoders skip, so encoding and then
        // decoding a message gives back equal fields.
        var status: PbReviewStatus = PbReviewStatus.pending
        // A missing status reads back as pending.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag keeps its last value, since each read overwrites the variable.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> uid = ProtoAdapter.STRING.decode(reader)
            3 -> url = ProtoAdapter.STRING.decode(reader)
            4 -> isVideo = ProtoAdapter.BOOL.decode(reader)
            // A number with no PbReviewStatus constant throws EnumConstantNotFoundException. It is
            // then kept as a varint unknown field under tag 5, and status keeps its earlier value.
            // For instance, if 99 matches no constant, a message whose only status is 99 decodes
            // as pending, and 99 is written back out with the unknown bytes.
            5 -> try {
              status = PbReviewStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return PbAlbumItemResp(
          id = id,
          uid = uid,
          url = url,
          isVideo = isVideo,
          status = status,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped.
      override fun redact(`value`: PbAlbumItemResp): PbAlbumItemResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
