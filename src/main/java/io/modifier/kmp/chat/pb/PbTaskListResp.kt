/*
 * Models a proto3 message that carries an ordered list of PbTaskItem entries under field tag 1.
 * The companion ADAPTER sizes, encodes, decodes and redacts the message. Decoding collects every
 * tag-1 record in wire order and keeps any other tags as raw unknownFields bytes. Those bytes take
 * part in equals and hashCode, and both encoders write them back out.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

class PbTaskListResp(
  tasks: List<PbTaskItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskListResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbTaskItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  val tasks: List<PbTaskItem> = immutableCopyOf("tasks", tasks)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws: there is no builder here, so derive changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskListResp) return false
    if (unknownFields != other.unknownFields) return false
    if (tasks != other.tasks) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, where 0 means not yet computed, so a hash that really
    // is 0 gets recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tasks.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty task list is left out, so an empty message prints as "PbTaskListResp{}".
    if (tasks.isNotEmpty()) result += """tasks=$tasks"""
    return result.joinToString(prefix = "PbTaskListResp{", separator = ", ", postfix = "}")
  }

  fun copy(tasks: List<PbTaskItem> = this.tasks, unknownFields: ByteString = this.unknownFields):
      PbTaskListResp = PbTaskListResp(tasks, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbTaskListResp> = object : ProtoAdapter<PbTaskListResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskListResp::class, 
      "type.googleapis.com/pb.PbTaskListResp", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      override fun encodedSize(value: PbTaskListResp): Int {
        var size = value.unknownFields.size
        // Each item counts as its own tag-1 length-delimited record, so an empty list adds 0 bytes
        // and the size is just the unknownFields length.
        size += PbTaskItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.tasks)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbTaskListResp) {
        PbTaskItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.tasks)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbTaskListResp) {
        // The reverse writer fills its buffer from the end, so writing unknownFields first places
        // them after the tasks, giving the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        PbTaskItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.tasks)
      }

      override fun decode(reader: ProtoReader): PbTaskListResp {
        val tasks = mutableListOf<PbTaskItem>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag-1 occurrence appends one item, so separate records accumulate in the order
            // they appear.
            1 -> tasks.add(PbTaskItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskListResp(
          tasks = tasks,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknownFields and redacts each item through PbTaskItem's own adapter.
      override fun redact(value: PbTaskListResp): PbTaskListResp = value.copy(
        tasks = value.tasks.redactElements(PbTaskItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
