/*
 * Defines an immutable proto3 response message holding one int32 value, commentNum, at tag 1, and
 * a companion ADAPTER that sizes, encodes, decodes and redacts it. Encoding drops commentNum when
 * it is 0 and then appends the unknown field bytes kept from decoding. Decode starts from 0, reads
 * tag 1 and stores every other tag as unknown bytes. Because 0 is never written, a receiver cannot
 * tell an explicit zero from a missing value.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class PbTaskCommentCountResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val commentNum: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskCommentCountResp, Nothing>(ADAPTER, unknownFields) {

  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskCommentCountResp) return false
    // Unknown field bytes take part in equality as well as commentNum.
    if (unknownFields != other.unknownFields) return false
    if (commentNum != other.commentNum) return false
    return true
  }

  public override fun hashCode(): Int {
    // Hashes are cached after the first call; a computed hash of 0 looks uncached and is
    // recomputed each time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + commentNum.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """commentNum=$commentNum"""
    return result.joinToString(prefix = "PbTaskCommentCountResp{", separator = ", ", postfix = "}")
  }

  public fun copy(commentNum: Int = this.commentNum, unknownFields: ByteString = this.unknownFields):
      PbTaskCommentCountResp = PbTaskCommentCountResp(commentNum, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTaskCommentCountResp> = object :
        ProtoAdapter<PbTaskCommentCountResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskCommentCountResp::class, 
      "type.googleapis.com/pb.PbTaskCommentCountResp", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      public override fun encodedSize(`value`: PbTaskCommentCountResp): Int {
        var size = value.unknownFields.size
        // Zero adds nothing. A value of 5 costs 2 bytes, one tag byte and one varint byte. Any
        // negative value is sign-extended to a 10-byte varint, 11 bytes with the tag.
        if (value.commentNum != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1,
            value.commentNum)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbTaskCommentCountResp) {
        if (value.commentNum != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.commentNum)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbTaskCommentCountResp) {
        // Written first because the reverse writer builds its output back to front, so the unknown
        // bytes end up after commentNum.
        writer.writeBytes(value.unknownFields)
        if (value.commentNum != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.commentNum)
      }

      public override fun decode(reader: ProtoReader): PbTaskCommentCountResp {
        var commentNum: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value.
            1 -> commentNum = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskCommentCountResp(
          commentNum = commentNum,
          unknownFields = unknownFields
        )
      }

      // Keeps commentNum and discards only the unknown fields.
      public override fun redact(`value`: PbTaskCommentCountResp): PbTaskCommentCountResp =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
