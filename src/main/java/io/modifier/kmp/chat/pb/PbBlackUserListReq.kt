/*
 * Carries a uid string with page and size integers as a proto3 request message, and ADAPTER
 * converts it to and from protobuf bytes. Each field treats its default (an empty uid, or 0) as
 * absent. Such values are neither counted nor written, and decoding a message with that field
 * missing gives the default back, so an explicit 0 and an omitted field cannot be told apart. Tags
 * other than 1 to 3 are kept in unknownFields and take part in equality and hashing.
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

class PbBlackUserListReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val page: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val size: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbBlackUserListReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Returns a new instance and leaves the receiver unchanged. unknownFields carry over unless
   * replaced.
   */
  fun copy(
    uid: String = this.uid,
    page: Int = this.page,
    size: Int = this.size,
    unknownFields: ByteString = this.unknownFields,
  ) = PbBlackUserListReq(uid, page, size, unknownFields)

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbBlackUserListReq) return false
    // Unknown bytes are compared first, so requests with equal uid, page and size but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (page != other.page) return false
    if (size != other.size) return false
    return true
  }

  /**
   * Combines the hashes in declaration order, multiplying by 37 at each step, and caches the
   * result in the base class. A result of 0 is not cached and is recomputed on each call.
   */
  override fun hashCode(): Int {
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
    // The uid goes through sanitize before being embedded, while page and size are printed as
    // plain numbers, even when 0.
    result += """uid=${sanitize(uid)}"""
    result += """page=$page"""
    result += """size=$size"""
    return result.joinToString(prefix = "PbBlackUserListReq{", separator = ", ", postfix = "}")
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbBlackUserListReq> = object : ProtoAdapter<PbBlackUserListReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBlackUserListReq::class, 
      "type.googleapis.com/pb.PbBlackUserListReq", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      override fun encodedSize(value: PbBlackUserListReq): Int {
        var size = value.unknownFields.size
        // Example: uid "abc", page 1 and size 20 with no unknown fields gives (1+1+3)+(1+1)+(1+1)
        // = 9 bytes. Each field costs one tag byte, the string adds a length byte, and values
        // below 128 take one varint byte.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.page != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.page)
        if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.size)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbBlackUserListReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written from the highest tag to the lowest after unknownFields because the
      // reverse writer prepends. The finished bytes match those of the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: PbBlackUserListReq) {
        writer.writeBytes(value.unknownFields)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbBlackUserListReq {
        var uid: String = ""
        var page: Int = 0
        var size: Int = 0
        // forEachTag loops until the message ends and returns the bytes gathered by
        // readUnknownField, so tags other than 1 to 3 survive a decode and re-encode. A repeated
        // scalar tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> page = ProtoAdapter.INT32.decode(reader)
            3 -> size = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbBlackUserListReq(
          uid = uid,
          page = page,
          size = size,
          unknownFields = unknownFields
        )
      }

      // Keeps uid, page and size; only the unrecognised bytes are removed.
      override fun redact(value: PbBlackUserListReq): PbBlackUserListReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
