/*
 * Holds the album list request's three proto3 string fields, uid, page and size, and converts them
 * to and from protobuf bytes through the ProtoAdapter in the companion object. A field that equals
 * the empty string is left off the wire, and a missing field decodes back to "". Tags the adapter
 * does not recognise are kept in unknownFields and written back out after the known fields.
 * Instances are immutable: copy builds changed variants, and the hash is computed once and then
 * cached.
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

class PbAlbumListReq(
  uid: String = "",
  page: String = "",
  size: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbAlbumListReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * OMIT_IDENTITY means the proto3 default, "", is never encoded, so the receiver cannot tell an
   * empty uid from an absent one; page and size follow the same rule.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = uid

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val page: String = page

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val size: String = size

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers cannot see this method and would get an AssertionError from it; use copy to
   * derive a changed request.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbAlbumListReq) return false
    // Retained unknown bytes count toward equality, so two requests with identical uid, page and
    // size but different unknown fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (page != other.page) return false
    if (size != other.size) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a message
    // whose real hash is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + page.hashCode()
      result = result * 37 + size.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // All three fields are printed even when empty, for example PbAlbumListReq{uid=, page=1,
    // size=20}, and unknownFields are not printed.
    result += """uid=${sanitize(uid)}"""
    result += """page=${sanitize(page)}"""
    result += """size=${sanitize(size)}"""
    return result.joinToString(prefix = "PbAlbumListReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    uid: String = this.uid,
    page: String = this.page,
    size: String = this.size,
    unknownFields: ByteString = this.unknownFields,
  ): PbAlbumListReq = PbAlbumListReq(uid, page, size, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbAlbumListReq> = object :
        ProtoAdapter<PbAlbumListReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbAlbumListReq::class, 
      "type.googleapis.com/pb.PbAlbumListReq", 
      Syntax.PROTO_3, 
      null, 
      "album.proto"
    ) {
      // This must match exactly what encode writes: the unknown bytes plus, for each non-empty
      // field, its tag, length prefix and UTF-8 bytes. For example, uid "ab" adds 1 + 1 + 2 = 4
      // bytes.
      public override fun encodedSize(`value`: PbAlbumListReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.page != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.page)
        if (value.size != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.size)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbAlbumListReq): Unit {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.page != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page)
        if (value.size != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.size)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so fields are written in the opposite
      // order. The result is the same byte layout as the forward encode: tag 1, 2, 3, then unknown
      // bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbAlbumListReq): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.size != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.size)
        if (value.page != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      public override fun decode(reader: ProtoReader): PbAlbumListReq {
        var uid: String = ""
        var page: String = ""
        var size: String = ""
        // forEachTag calls the lambda once per field and returns the bytes gathered by
        // readUnknownField. If a tag appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> page = ProtoAdapter.STRING.decode(reader)
            3 -> size = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbAlbumListReq(
          uid = uid,
          page = page,
          size = size,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, because none of uid, page or size is marked redacted.
      public override fun redact(`value`: PbAlbumListReq): PbAlbumListReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
