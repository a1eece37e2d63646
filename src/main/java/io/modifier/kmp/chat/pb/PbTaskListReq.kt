/*
 * Holds an immutable proto3 request carrying uid, page, size and a PbTaskType, with a companion
 * ADAPTER converting it to and from protobuf bytes. Each field's default (empty string, 0,
 * taskNone) is left out when encoding and restored when the tag is absent on decode. Because of
 * this, a receiver cannot tell an explicit zero or taskNone from a missing field. An enum number
 * that PbTaskType cannot map is kept as unknown bytes instead of failing the decode.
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
import kotlin.DeprecationLevel

class PbTaskListReq(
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
  @field:WireField(
    tag = 4,
    adapter = "io.modifier.kmp.chat.pb.PbTaskType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val type: PbTaskType = PbTaskType.taskNone,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskListReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, like the delete response's override, so copy is the way to derive a changed
   * request.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskListReq) return false
    // Unknown bytes count toward equality, including an unmapped type number kept during decode.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (page != other.page) return false
    if (size != other.size) return false
    if (type != other.type) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero in the cached base field means not computed yet; the result is stored so later calls
    // skip the four field hashes.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      // Int.hashCode is the value itself, so page 2 adds 2 after the running result is multiplied
      // by 37.
      result = result * 37 + page.hashCode()
      result = result * 37 + size.hashCode()
      result = result * 37 + type.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """page=$page"""
    result += """size=$size"""
    result += """type=$type"""
    return result.joinToString(prefix = "PbTaskListReq{", separator = ", ", postfix = "}")
  }

  /**
   * Fields are read-only, so a changed request is a new instance; redact uses this to drop only
   * the unknown bytes.
   */
  fun copy(
    uid: String = this.uid,
    page: Int = this.page,
    size: Int = this.size,
    type: PbTaskType = this.type,
    unknownFields: ByteString = this.unknownFields,
  ): PbTaskListReq = PbTaskListReq(uid, page, size, type, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbTaskListReq> = object : ProtoAdapter<PbTaskListReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskListReq::class, 
      "type.googleapis.com/pb.PbTaskListReq",
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      // The local size is the byte total and is separate from value.size, the requested item
      // count. An INT32 field costs a 1-byte key plus a varint: page 5 adds 2 bytes and page 300
      // adds 3. A negative page is sign-extended to a 10-byte varint, 11 bytes in all.
      override fun encodedSize(`value`: PbTaskListReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.page != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.page)
        if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.size)
        // The enum is compared with its default taskNone, so that constant is never written and
        // costs nothing.
        if (value.type != PbTaskType.taskNone) size += PbTaskType.ADAPTER.encodedSizeWithTag(4,
            value.type)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbTaskListReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        if (value.type != PbTaskType.taskNone) PbTaskType.ADAPTER.encodeWithTag(writer, 4,
            value.type)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front (unknown bytes, type, size, page, uid) because the reverse writer
      // prepends. The result reads uid, page, size, type, then unknown bytes, matching the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PbTaskListReq) {
        writer.writeBytes(value.unknownFields)
        if (value.type != PbTaskType.taskNone) PbTaskType.ADAPTER.encodeWithTag(writer, 4,
            value.type)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbTaskListReq {
        var uid: String = ""
        var page: Int = 0
        var size: Int = 0
        var type: PbTaskType = PbTaskType.taskNone
        // Locals start at the field defaults so an absent tag yields the default; a repeated tag
        // keeps the last value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> page = ProtoAdapter.INT32.decode(reader)
            3 -> size = ProtoAdapter.INT32.decode(reader)
            // An enum number not known to PbTaskType throws EnumConstantNotFoundException. The
            // catch stores the raw number as a varint unknown field so it survives re-encoding,
            // while type stays taskNone.
            4 -> try {
              type = PbTaskType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskListReq(
          uid = uid,
          page = page,
          size = size,
          type = type,
          unknownFields = unknownFields
        )
      }

      // Keeps all four fields as they are; only the unknown bytes are cleared, since none of the
      // fields is marked for redaction.
      override fun redact(`value`: PbTaskListReq): PbTaskListReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
