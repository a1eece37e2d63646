/*
 * Defines an immutable four-field request and the companion ADAPTER that sizes, writes and reads
 * it as proto3. uid, url and isVideo are written only when they differ from their defaults, while
 * pic is written whenever it is set; encodedSize and both encode methods test the same conditions.
 * Decoding keeps tags it does not know as unknownFields, and both encoders write those bytes back
 * after the known fields.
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
 * Request to add one uploaded photo or video to the user's album.
 */
public class PbAddAlbumReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  /**
   * Declared optional: null is not written, while an empty string is.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  public val pic: String? = null,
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
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbAddAlbumReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This is hidden from Kotlin and always throws when reached, so changed messages come from copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes take part as well, so two requests with equal fields but different unknown
   * fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbAddAlbumReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (pic != other.pic) return false
    if (url != other.url) return false
    if (isVideo != other.isVideo) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed; a hash that truly comes
    // out as 0 is simply recomputed, to the same value.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + (pic?.hashCode() ?: 0)
      result = result * 37 + url.hashCode()
      result = result * 37 + isVideo.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    // Only pic is left out when absent, so uid "u1", url "" and no pic print as
    // PbAddAlbumReq{uid=u1, url=, isVideo=false}.
    if (pic != null) result += """pic=${sanitize(pic)}"""
    result += """url=${sanitize(url)}"""
    result += """isVideo=$isVideo"""
    return result.joinToString(prefix = "PbAddAlbumReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    uid: String = this.uid,
    pic: String? = this.pic,
    url: String = this.url,
    isVideo: Boolean = this.isVideo,
    unknownFields: ByteString = this.unknownFields,
  ): PbAddAlbumReq = PbAddAlbumReq(uid, pic, url, isVideo, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbAddAlbumReq> = object : ProtoAdapter<PbAddAlbumReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbAddAlbumReq::class, 
      "type.googleapis.com/pb.PbAddAlbumReq", 
      Syntax.PROTO_3, 
      null, 
      "album.proto"
    ) {
      override fun encodedSize(`value`: PbAddAlbumReq): Int {
        var size = value.unknownFields.size
        // For example, uid "ab" adds 4 bytes: one key byte for tag 1, one length byte and the two
        // characters.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        // There is no emptiness test because the field is optional: an empty pic still counts, and
        // the adapter counts 0 for null.
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.pic)
        if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
        // A true isVideo adds 2 bytes: a one-byte key and a one-byte varint.
        if (value.isVideo != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.isVideo)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbAddAlbumReq) {
        // The conditions here must stay the same as in encodedSize, so that the counted size
        // equals the bytes written.
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pic)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
        if (value.isVideo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isVideo)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse order, since this writer fills from the end.
      override fun encode(writer: ReverseProtoWriter, `value`: PbAddAlbumReq) {
        // Unknown bytes go in first and tags descend, so the finished buffer reads in the same
        // order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.isVideo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isVideo)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pic)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbAddAlbumReq {
        // Starting from the defaults makes any absent field decode to "", null or false. Only pic
        // stays null, which keeps a present empty pic apart from a missing one.
        var uid: String = ""
        var pic: String? = null
        var url: String = ""
        var isVideo: Boolean = false
        // forEachTag runs the block once per field in input order and returns the unknown fields
        // it collected. A repeated tag keeps its last value, since each read overwrites the
        // variable.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> pic = ProtoAdapter.STRING.decode(reader)
            3 -> url = ProtoAdapter.STRING.decode(reader)
            4 -> isVideo = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbAddAlbumReq(
          uid = uid,
          pic = pic,
          url = url,
          isVideo = isVideo,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped.
      override fun redact(`value`: PbAddAlbumReq): PbAddAlbumReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
