package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * One page of comments on a task.
 */
public class PbTaskCommentListResp(
  comments: List<PbTaskCommentResp> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskCommentListResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbTaskCommentResp#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  public val comments: List<PbTaskCommentResp> = immutableCopyOf("comments", comments)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskCommentListResp) return false
    if (unknownFields != other.unknownFields) return false
    if (comments != other.comments) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + comments.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * An empty list is left out, so an empty page prints as "PbTaskCommentListResp{}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (comments.isNotEmpty()) result += """comments=$comments"""
    return result.joinToString(prefix = "PbTaskCommentListResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    comments: List<PbTaskCommentResp> = this.comments,
    unknownFields: ByteString = this.unknownFields,
  ): PbTaskCommentListResp = PbTaskCommentListResp(comments, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTaskCommentListResp> = object :
        ProtoAdapter<PbTaskCommentListResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskCommentListResp::class, 
      "type.googleapis.com/pb.PbTaskCommentListResp", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      override fun encodedSize(`value`: PbTaskCommentListResp): Int {
        var size = value.unknownFields.size
        size += PbTaskCommentResp.ADAPTER.asRepeated().encodedSizeWithTag(1, value.comments)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbTaskCommentListResp) {
        PbTaskCommentResp.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.comments)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields go first here and end up after the comments in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: PbTaskCommentListResp) {
        writer.writeBytes(value.unknownFields)
        PbTaskCommentResp.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.comments)
      }

      override fun decode(reader: ProtoReader): PbTaskCommentListResp {
        val comments = mutableListOf<PbTaskCommentResp>()
        // Each tag-1 record appends one comment, in wire order.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> comments.add(PbTaskCommentResp.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskCommentListResp(
          comments = comments,
          unknownFields = unknownFields
        )
      }

      // Each comment is redacted by its own adapter, and unknown fields are dropped.
      override fun redact(`value`: PbTaskCommentListResp): PbTaskCommentListResp = value.copy(
        comments = value.comments.redactElements(PbTaskCommentResp.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
