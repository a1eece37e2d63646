/*
 * Carries a single proto3 boolean, `commentYet`, as an immutable message and serializes it through
 * the companion `ADAPTER`. The decoder maps tag 1 to `commentYet` and keeps any other tags as raw
 * bytes in `unknownFields`, which both encode paths write back out. A `false` value is never
 * written and is the default when the tag is absent, so a receiver cannot tell an explicit `false`
 * from a missing field. Equality and the cached hash also depend on the unknown bytes.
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

class PbTaskCommentYetResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val commentYet: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskCommentYetResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so callers use the constructor or `copy` to build values.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskCommentYetResp) return false
    if (unknownFields != other.unknownFields) return false
    if (commentYet != other.commentYet) return false
    return true
  }

  override fun hashCode(): Int {
    // A 0 in the cached field means the hash has not been computed, so it is computed on first use
    // and then reused.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + commentYet.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A boolean needs no `sanitize` call, unlike the string fields in the sibling request
    // messages.
    result += """commentYet=$commentYet"""
    return result.joinToString(prefix = "PbTaskCommentYetResp{", separator = ", ", postfix = "}")
  }

  fun copy(commentYet: Boolean = this.commentYet, unknownFields: ByteString = this.unknownFields):
      PbTaskCommentYetResp = PbTaskCommentYetResp(commentYet, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbTaskCommentYetResp> = object : ProtoAdapter<PbTaskCommentYetResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskCommentYetResp::class, 
      "type.googleapis.com/pb.PbTaskCommentYetResp", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      override fun encodedSize(value: PbTaskCommentYetResp): Int {
        var size = value.unknownFields.size
        // Only `true` is counted: 1 tag byte plus a 1-byte varint gives 2 bytes, while `false`
        // adds 0.
        if (value.commentYet != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
            value.commentYet)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbTaskCommentYetResp) {
        if (value.commentYet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.commentYet)
        writer.writeBytes(value.unknownFields)
      }

      // Writing runs from the end of the buffer, so the unknown bytes go first here and still end
      // up after field 1 in the output.
      override fun encode(writer: ReverseProtoWriter, value: PbTaskCommentYetResp) {
        writer.writeBytes(value.unknownFields)
        if (value.commentYet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.commentYet)
      }

      override fun decode(reader: ProtoReader): PbTaskCommentYetResp {
        var commentYet: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, and the last one read is kept.
            1 -> commentYet = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskCommentYetResp(
          commentYet = commentYet,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only `unknownFields`, and `commentYet` passes through unchanged.
      override fun redact(value: PbTaskCommentYetResp): PbTaskCommentYetResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
