/*
 * Carries a contact-list request for one uid with page and size numbers, and converts it to and
 * from protobuf bytes through the companion ADAPTER. An empty uid and a page or size of 0 are not
 * written, so they decode back to the same defaults, and the message cannot tell 0 apart from
 * absent. Unknown tags survive a decode and are written back after the known fields.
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
import okio.ByteString

class PbContactListReq(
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
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PbContactListReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message =
        "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactListReq) return false
    // As in PbContactInfo, unknownFields take part in the comparison, so equality also depends on
    // the raw bytes kept from decoding.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (page != other.page) return false
    if (size != other.size) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      // Each field in turn is folded in with a multiplier of 37, and Int overflow wraps silently,
      // which does no harm to the hash.
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + page.hashCode()
      result = result * 37 + size.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """page=$page"""
    result += """size=$size"""
    return result.joinToString(prefix = "PbContactListReq{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to the current value, so copy(page = page + 1) moves to the next page
   * with the same uid and size.
   */
  fun copy(
    uid: String = this.uid,
    page: Int = this.page,
    size: Int = this.size,
    unknownFields: ByteString = this.unknownFields
  ): PbContactListReq = PbContactListReq(uid, page, size, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbContactListReq> = object : ProtoAdapter<PbContactListReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbContactListReq::class, 
      "type.googleapis.com/pb.PbContactListReq", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      // For example, page 2 and size 20 each cost 1 key byte + 1 varint byte, for a total of 4. A
      // negative INT32 is sign-extended to a 10-byte varint, so page -1 would add 11 bytes.
      override fun encodedSize(value: PbContactListReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.page != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.page)
        if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.size)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbContactListReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        writer.writeBytes(value.unknownFields)
      }

      // Tags are written 3, 2, 1 after unknownFields because this writer builds from the end,
      // which leaves the bytes in ascending tag order.
      override fun encode(writer: ReverseProtoWriter, value: PbContactListReq) {
        writer.writeBytes(value.unknownFields)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbContactListReq {
        var uid: String = ""
        var page: Int = 0
        var size: Int = 0
        // A later duplicate of tag 1, 2 or 3 replaces the earlier value, and any other tag is
        // copied into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> page = ProtoAdapter.INT32.decode(reader)
            3 -> size = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbContactListReq(
          uid = uid,
          page = page,
          size = size,
          unknownFields = unknownFields
        )
      }

      // uid, page and size are kept unchanged because none of them is marked redacted; only the
      // unknown bytes are cleared.
      override fun redact(value: PbContactListReq): PbContactListReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
