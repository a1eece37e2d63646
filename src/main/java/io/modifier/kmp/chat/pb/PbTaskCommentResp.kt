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
 * One comment on a task. content is the text, or the media path for an image, audio or
 * video comment.
 */
public class PbTaskCommentResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val tid: String = "",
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
  public val cid: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val content: String = "",
  @field:WireField(
    tag = 5,
    adapter = "io.modifier.kmp.chat.pb.PbTaskType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val type: PbTaskType = PbTaskType.taskNone,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val createdMs: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "io.modifier.kmp.chat.pb.PbReviewStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val status: PbReviewStatus = PbReviewStatus.pending,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskCommentResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskCommentResp) return false
    if (unknownFields != other.unknownFields) return false
    if (tid != other.tid) return false
    if (uid != other.uid) return false
    if (cid != other.cid) return false
    if (content != other.content) return false
    if (type != other.type) return false
    if (createdMs != other.createdMs) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    // 0 means not yet computed; a real hash of 0 is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tid.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + cid.hashCode()
      result = result * 37 + content.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + createdMs.hashCode()
      result = result * 37 + status.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """tid=${sanitize(tid)}"""
    result += """uid=${sanitize(uid)}"""
    result += """cid=${sanitize(cid)}"""
    result += """content=${sanitize(content)}"""
    result += """type=$type"""
    result += """createdMs=$createdMs"""
    result += """status=$status"""
    return result.joinToString(prefix = "PbTaskCommentResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    tid: String = this.tid,
    uid: String = this.uid,
    cid: String = this.cid,
    content: String = this.content,
    type: PbTaskType = this.type,
    createdMs: Long = this.createdMs,
    status: PbReviewStatus = this.status,
    unknownFields: ByteString = this.unknownFields,
  ): PbTaskCommentResp = PbTaskCommentResp(tid, uid, cid, content, type, createdMs, status,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTaskCommentResp> = object : ProtoAdapter<PbTaskCommentResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskCommentResp::class, 
      "type.googleapis.com/pb.PbTaskCommentResp", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      override fun encodedSize(`value`: PbTaskCommentResp): Int {
        var size = value.unknownFields.size
        if (value.tid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.tid)
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.uid)
        if (value.cid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.cid)
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.content)
        if (value.type != PbTaskType.taskNone) size += PbTaskType.ADAPTER.encodedSizeWithTag(5,
            value.type)
        if (value.createdMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.createdMs)
        if (value.status != PbReviewStatus.pending) size +=
            PbReviewStatus.ADAPTER.encodedSizeWithTag(7, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbTaskCommentResp) {
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
        if (value.cid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cid)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content)
        if (value.type != PbTaskType.taskNone) PbTaskType.ADAPTER.encodeWithTag(writer, 5,
            value.type)
        if (value.createdMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.createdMs)
        if (value.status != PbReviewStatus.pending) PbReviewStatus.ADAPTER.encodeWithTag(writer, 7,
            value.status)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills from the end, so tags are written 7 down to 1.
      override fun encode(writer: ReverseProtoWriter, `value`: PbTaskCommentResp) {
        writer.writeBytes(value.unknownFields)
        if (value.status != PbReviewStatus.pending) PbReviewStatus.ADAPTER.encodeWithTag(writer, 7,
            value.status)
        if (value.createdMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.createdMs)
        if (value.type != PbTaskType.taskNone) PbTaskType.ADAPTER.encodeWithTag(writer, 5,
            value.type)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content)
        if (value.cid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tid)
      }

      override fun decode(reader: ProtoReader): PbTaskCommentResp {
        var tid: String = ""
        var uid: String = ""
        var cid: String = ""
        var content: String = ""
        var type: PbTaskType = PbTaskType.taskNone
        var createdMs: Long = 0L
        var status: PbReviewStatus = PbReviewStatus.pending
        // Unknown enum numbers are kept in unknownFields and the field keeps its default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> tid = ProtoAdapter.STRING.decode(reader)
            2 -> uid = ProtoAdapter.STRING.decode(reader)
            3 -> cid = ProtoAdapter.STRING.decode(reader)
            4 -> content = ProtoAdapter.STRING.decode(reader)
            5 -> try {
              type = PbTaskType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> createdMs = ProtoAdapter.INT64.decode(reader)
            7 -> try {
              status = PbReviewStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskCommentResp(
          tid = tid,
          uid = uid,
          cid = cid,
          content = content,
          type = type,
          createdMs = createdMs,
          status = status,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped.
      override fun redact(`value`: PbTaskCommentResp): PbTaskCommentResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
