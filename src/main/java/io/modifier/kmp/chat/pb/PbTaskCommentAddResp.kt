/*
 * Defines a protobuf response message holding a single string cid at tag 3, plus the ADAPTER that
 * sizes, encodes and decodes it. A cid that is empty is never written, and any other tags read
 * during decoding are kept as unknownFields and written back on encode. Equality and the cached
 * hash take both cid and those unknown bytes into account.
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
 * An empty cid is the proto3 default and is omitted on the wire, so it cannot be told apart from a
 * missing one.
 */
public class PbTaskCommentAddResp(
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val cid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskCommentAddResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = HIDDEN,
  )
  /**
   * Always throws; Kotlin code should build instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskCommentAddResp) return false
    if (unknownFields != other.unknownFields) return false
    if (cid != other.cid) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Computed once and stored in the inherited field; a true hash of 0 is recomputed each time.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + cid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """cid=${sanitize(cid)}"""
    return result.joinToString(prefix = "PbTaskCommentAddResp{", separator = ", ", postfix = "}")
  }

  public fun copy(cid: String = this.cid, unknownFields: ByteString = this.unknownFields):
      PbTaskCommentAddResp = PbTaskCommentAddResp(cid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTaskCommentAddResp> = object :
        ProtoAdapter<PbTaskCommentAddResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskCommentAddResp::class, 
      "type.googleapis.com/pb.PbTaskCommentAddResp", 
      PROTO_3, 
      null, 
      "task.proto"
    ) {
      override fun encodedSize(value: PbTaskCommentAddResp): Int {
        var size = value.unknownFields.size
        // Same emptiness check as both encode methods, so the reported size matches the bytes
        // actually written.
        if (value.cid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.cid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbTaskCommentAddResp) {
        if (value.cid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cid)
        writer.writeBytes(value.unknownFields)
      }

      // Writing unknown bytes first is needed because this writer prepends, leaving them last in
      // the output.
      override fun encode(writer: ReverseProtoWriter, value: PbTaskCommentAddResp) {
        writer.writeBytes(value.unknownFields)
        if (value.cid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cid)
      }

      override fun decode(reader: ProtoReader): PbTaskCommentAddResp {
        var cid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Tag 3 is the only one recognised here; tags 1, 2 or any others are read into
            // unknownFields rather than failing.
            3 -> cid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskCommentAddResp(
          cid = cid,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only unknownFields and leaves cid visible.
      override fun redact(value: PbTaskCommentAddResp): PbTaskCommentAddResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version for Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}
