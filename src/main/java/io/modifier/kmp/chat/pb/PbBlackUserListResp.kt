/*
 * Holds a list of uid strings plus an int32 total as a proto3 response, and ADAPTER converts it to
 * and from protobuf bytes. The constructor copies the given list into an immutable one, so later
 * changes to the caller's list do not reach the message. Entries are written one tag-1 record
 * each, in list order, and decoding appends each tag-1 record in the order met, so order and
 * duplicates are preserved. Unrecognised tags are kept in unknownFields.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class PbBlackUserListResp(
  blackUidList: List<String> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val total: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbBlackUserListResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The field annotation sits on this property rather than on the constructor parameter because
   * the stored value is the copy, not the argument passed in.
   */
  val blackUidList: List<String> = immutableCopyOf("blackUidList", blackUidList)

  /**
   * Passing this.blackUidList again still goes through the constructor's immutable copy.
   */
  fun copy(
    blackUidList: List<String> = this.blackUidList,
    total: Int = this.total,
    unknownFields: ByteString = this.unknownFields,
  ) = PbBlackUserListResp(blackUidList, total, unknownFields)

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbBlackUserListResp) return false
    if (unknownFields != other.unknownFields) return false
    if (blackUidList != other.blackUidList) return false
    if (total != other.total) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A list's hash depends on element order, so the same uids in a different order give a
      // different hash and compare unequal.
      result = result * 37 + blackUidList.hashCode()
      result = result * 37 + total.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out of the text entirely, while total is always printed, even when 0.
    if (blackUidList.isNotEmpty()) result += """blackUidList=${sanitize(blackUidList)}"""
    result += """total=$total"""
    return result.joinToString(prefix = "PbBlackUserListResp{", separator = ", ", postfix = "}")
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbBlackUserListResp> = object : ProtoAdapter<PbBlackUserListResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBlackUserListResp::class, 
      "type.googleapis.com/pb.PbBlackUserListResp", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      override fun encodedSize(value: PbBlackUserListResp): Int {
        var size = value.unknownFields.size
        // There is no default check here. An empty list adds 0 bytes, and each element costs a tag
        // byte, a length varint and its UTF-8 bytes. For example, ["u1","u22"] gives 4 + 5 = 9.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.blackUidList)
        if (value.total != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.total)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbBlackUserListResp) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.blackUidList)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total)
        writer.writeBytes(value.unknownFields)
      }

      // Total is written before the list because the reverse writer prepends, so the tag-1 entries
      // still come first in the output.
      override fun encode(writer: ReverseProtoWriter, value: PbBlackUserListResp) {
        writer.writeBytes(value.unknownFields)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.blackUidList)
      }

      override fun decode(reader: ProtoReader): PbBlackUserListResp {
        // A fresh mutable list collects the entries, and the constructor then takes an immutable
        // copy of it.
        val blackUidList = mutableListOf<String>()
        var total: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> blackUidList.add(ProtoAdapter.STRING.decode(reader))
            // A repeated tag 2 overwrites total, while each tag 1 appends another entry.
            2 -> total = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbBlackUserListResp(
          blackUidList = blackUidList,
          total = total,
          unknownFields = unknownFields
        )
      }

      // Uids and total are kept; only unknownFields are cleared.
      override fun redact(value: PbBlackUserListResp): PbBlackUserListResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
