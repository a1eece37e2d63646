/*
 * Holds a proto3 request message from candy.proto with three string fields, uid, page and size,
 * under tags 1 to 3, and converts it to and from protobuf bytes through the ProtoAdapter in its
 * companion. Each field defaults to the empty string, and the adapter skips a field equal to that
 * default on write and restores it on read. An empty string and an absent field therefore cannot
 * be told apart.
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

class PbCandyLogListReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val page: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val size: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbCandyLogListReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbCandyLogListReq) return false
    // Unknown bytes take part in equality, so two requests with the same uid, page and size but
    // different retained tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (page != other.page) return false
    if (size != other.size) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored 0 means not yet computed; the hash is built as result * 37 + each field's hash,
    // then cached in the base class.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + page.hashCode()
      result = result * 37 + size.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // All three fields are printed even when empty, each passed through sanitize first.
    result += """uid=${sanitize(uid)}"""
    result += """page=${sanitize(page)}"""
    result += """size=${sanitize(size)}"""
    return result.joinToString(prefix = "PbCandyLogListReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    uid: String = this.uid,
    page: String = this.page,
    size: String = this.size,
    unknownFields: ByteString = this.unknownFields,
  ): PbCandyLogListReq = PbCandyLogListReq(uid, page, size, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbCandyLogListReq> = object : ProtoAdapter<PbCandyLogListReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbCandyLogListReq::class, 
      "type.googleapis.com/pb.PbCandyLogListReq", 
      Syntax.PROTO_3, 
      null, 
      "candy.proto"
    ) {
      override fun encodedSize(`value`: PbCandyLogListReq): Int {
        var size = value.unknownFields.size
        // A field adds its tagged, length-prefixed size only when non-empty, matching encode. For
        // uid "abc", page "2", size empty and no unknown bytes: (1+1+3) + (1+1+1) = 8 bytes.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.page != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.page)
        if (value.size != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.size)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbCandyLogListReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.page != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page)
        if (value.size != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.size)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the back, so parts go in opposite order, unknown
      // bytes first and uid last, to come out like the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PbCandyLogListReq) {
        writer.writeBytes(value.unknownFields)
        if (value.size != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.size)
        if (value.page != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbCandyLogListReq {
        var uid: String = ""
        var page: String = ""
        var size: String = ""
        // forEachTag returns the bytes of every tag sent to readUnknownField; a repeated known tag
        // overwrites the earlier value, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> page = ProtoAdapter.STRING.decode(reader)
            3 -> size = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbCandyLogListReq(
          uid = uid,
          page = page,
          size = size,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes; uid, page and size are kept as they are.
      override fun redact(`value`: PbCandyLogListReq): PbCandyLogListReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
