/*
 * Defines an immutable proto3 request message carrying a string tid and two int32 values, page and
 * size, at tags 1 to 3, with a companion ADAPTER that sizes, encodes, decodes and redacts it. Each
 * field is left off the wire when it holds its default, "" or 0, and decode restores that same
 * default for any missing tag. Tags other than 1 to 3 are kept as unknown bytes and written back
 * after the known fields. The forward and reverse encoders must produce the same byte layout,
 * which is why they list the fields in opposite orders.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class PbTaskCommentListReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val tid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val page: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val size: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskCommentListReq, Nothing>(ADAPTER, unknownFields) {

  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskCommentListReq) return false
    // All three fields and the unknown bytes must match. The hashCode below folds in the same
    // values, so equal messages hash alike.
    if (unknownFields != other.unknownFields) return false
    if (tid != other.tid) return false
    if (page != other.page) return false
    if (size != other.size) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    // Each step multiplies by 37 before adding the next field, so order matters. For the same
    // starting value, page 1 with size 2 gives a hash 36 lower than page 2 with size 1 (39 versus
    // 75 added).
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tid.hashCode()
      result = result * 37 + page.hashCode()
      result = result * 37 + size.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """tid=${sanitize(tid)}"""
    result += """page=$page"""
    result += """size=$size"""
    return result.joinToString(prefix = "PbTaskCommentListReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    tid: String = this.tid,
    page: Int = this.page,
    size: Int = this.size,
    unknownFields: ByteString = this.unknownFields,
  ): PbTaskCommentListReq = PbTaskCommentListReq(tid, page, size, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTaskCommentListReq> = object :
        ProtoAdapter<PbTaskCommentListReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskCommentListReq::class, 
      "type.googleapis.com/pb.PbTaskCommentListReq", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      public override fun encodedSize(`value`: PbTaskCommentListReq): Int {
        var size = value.unknownFields.size
        // Default values cost nothing. For example, tid "t1", page 2 and size 20 give 4 + 2 + 2 =
        // 8 bytes. With page 0 this drops to 6 bytes, and the receiver reads page back as 0.
        if (value.tid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.tid)
        if (value.page != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.page)
        if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.size)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbTaskCommentListReq) {
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tid)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbTaskCommentListReq) {
        writer.writeBytes(value.unknownFields)
        // Fields go in the reverse of the forward encode's order. The back-to-front writer then
        // yields tid, page, size and the unknown bytes on the wire.
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tid)
      }

      public override fun decode(reader: ProtoReader): PbTaskCommentListReq {
        var tid: String = ""
        var page: Int = 0
        var size: Int = 0
        // Each known tag overwrites its local variable, so the last occurrence wins. Anything
        // unmatched is collected into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> tid = ProtoAdapter.STRING.decode(reader)
            2 -> page = ProtoAdapter.INT32.decode(reader)
            3 -> size = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskCommentListReq(
          tid = tid,
          page = page,
          size = size,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are cleared; copy carries tid, page and size over unchanged.
      public override fun redact(`value`: PbTaskCommentListReq): PbTaskCommentListReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
