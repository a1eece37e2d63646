/*
 * Defines an immutable proto3 request message with one string field, tid, at tag 1, and a
 * companion ADAPTER that measures, writes, reads and redacts it. Instances come from the
 * constructor, from copy or from ADAPTER.decode. When encoding, the adapter skips an empty tid and
 * then appends any unknown field bytes kept from decoding, so unrecognised tags survive a
 * decode-then-encode round trip. Equality and hashing use both tid and those unknown bytes.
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

public class PbTaskCommentCountReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val tid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskCommentCountReq, Nothing>(ADAPTER, unknownFields) {

  /**
   * Always throws and is hidden from Kotlin callers, so use copy to derive a changed instance.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskCommentCountReq) return false
    // Unknown bytes count toward equality, so two messages with the same tid but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (tid != other.tid) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose hash really is 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tid.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """tid=${sanitize(tid)}"""
    return result.joinToString(prefix = "PbTaskCommentCountReq{", separator = ", ", postfix = "}")
  }

  public fun copy(tid: String = this.tid, unknownFields: ByteString = this.unknownFields):
      PbTaskCommentCountReq = PbTaskCommentCountReq(tid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTaskCommentCountReq> = object :
        ProtoAdapter<PbTaskCommentCountReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskCommentCountReq::class, 
      "type.googleapis.com/pb.PbTaskCommentCountReq", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      public override fun encodedSize(`value`: PbTaskCommentCountReq): Int {
        var size = value.unknownFields.size
        // An empty tid is the proto3 default and adds no bytes. For example, tid "abc" adds one
        // tag byte, one length byte and three data bytes, 5 in all.
        if (value.tid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.tid)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbTaskCommentCountReq) {
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tid)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbTaskCommentCountReq) {
        // The reverse writer fills its output from the end, so the unknown bytes are written first
        // to land after tid, the same layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tid)
      }

      public override fun decode(reader: ProtoReader): PbTaskCommentCountReq {
        var tid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value wins; if it is absent, tid stays
            // empty.
            1 -> tid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskCommentCountReq(
          tid = tid,
          unknownFields = unknownFields
        )
      }

      // Redaction only strips unknown fields; tid is returned unchanged.
      public override fun redact(`value`: PbTaskCommentCountReq): PbTaskCommentCountReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
