/*
 * Defines a protobuf request message with four proto3 fields, uid, tid, content and type, and the
 * ADAPTER that converts it to and from wire bytes. Encoding writes only fields that differ from
 * their defaults, then appends any unknown bytes kept from an earlier decode. Decoding collects
 * unrecognised tags into unknownFields, so they survive a round trip, and equals and hashCode
 * include those bytes. The hash is cached in a field inherited from Message after its first
 * computation.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel.HIDDEN
import okio.ByteString

/**
 * Each constructor default equals the proto3 identity value, and with OMIT_IDENTITY such a value
 * is never written, so a default field and an absent field decode to the same object.
 */
public class PbTaskCommentAddReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val tid: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val content: String = "",
  @field:WireField(
    tag = 4,
    adapter = "io.modifier.kmp.chat.pb.PbTaskType#ADAPTER",
    label = OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val type: PbTaskType = PbTaskType.taskNone,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskCommentAddReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers; derive changed instances with
   * copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskCommentAddReq) return false
    // Retained unknown bytes count toward equality, so two requests with identical known fields
    // but different unknown data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (tid != other.tid) return false
    if (content != other.content) return false
    if (type != other.type) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero marks the cache as not yet filled; a message whose real hash happens to be 0 recomputes
    // it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + tid.hashCode()
      result = result * 37 + content.hashCode()
      result = result * 37 + type.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """tid=${sanitize(tid)}"""
    result += """content=${sanitize(content)}"""
    // The enum is printed by its own toString, while the three strings go through sanitize first.
    result += """type=$type"""
    return result.joinToString(prefix = "PbTaskCommentAddReq{", separator = ", ", postfix = "}")
  }

  /**
   * Produces a new immutable instance; unknownFields carry over unless replaced.
   */
  public fun copy(
    uid: String = this.uid,
    tid: String = this.tid,
    content: String = this.content,
    type: PbTaskType = this.type,
    unknownFields: ByteString = this.unknownFields,
  ): PbTaskCommentAddReq = PbTaskCommentAddReq(uid, tid, content, type, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTaskCommentAddReq> = object :
        ProtoAdapter<PbTaskCommentAddReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskCommentAddReq::class, 
      "type.googleapis.com/pb.PbTaskCommentAddReq", 
      PROTO_3, 
      null, 
      "task.proto"
    ) {
      // Must apply the same skip conditions as encode, otherwise the length prefix written for a
      // nested message would not match its bytes.
      override fun encodedSize(value: PbTaskCommentAddReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.tid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.tid)
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
        if (value.type != PbTaskType.taskNone) size +=
            PbTaskType.ADAPTER.encodedSizeWithTag(4, value.type)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbTaskCommentAddReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tid)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        if (value.type != PbTaskType.taskNone) PbTaskType.ADAPTER.encodeWithTag(writer, 4,
            value.type)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its buffer from the end backward, so fields go in reverse tag order with
      // unknownFields first, yielding the same byte order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: PbTaskCommentAddReq) {
        writer.writeBytes(value.unknownFields)
        if (value.type != PbTaskType.taskNone) PbTaskType.ADAPTER.encodeWithTag(writer, 4,
            value.type)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbTaskCommentAddReq {
        var uid: String = ""
        var tid: String = ""
        var content: String = ""
        var type: PbTaskType = PbTaskType.taskNone
        // Unknown tags are buffered while looping, and forEachTag returns them as the
        // unknownFields ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> tid = ProtoAdapter.STRING.decode(reader)
            3 -> content = ProtoAdapter.STRING.decode(reader)
            // A number not in PbTaskType leaves type at taskNone and is stored as an unknown
            // varint under tag 4, so re-encoding still emits it; for example, an unrecognised 9 is
            // written back from unknownFields.
            4 -> try {
              type = PbTaskType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskCommentAddReq(
          uid = uid,
          tid = tid,
          content = content,
          type = type,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; uid, tid, content and type are kept as they are.
      override fun redact(value: PbTaskCommentAddReq): PbTaskCommentAddReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for Java serialization of this class.
    private const val serialVersionUID: Long = 0L
  }
}
