/*
 * Holds an immutable proto3 message with two string fields, uid and tid, and a companion ADAPTER
 * that converts it to and from protobuf bytes. The constructor passes ADAPTER and any unrecognized
 * bytes to the Wire Message base. Encoding skips any field equal to its empty default, so a
 * default instance writes only its unknown bytes. Decoding restores missing fields as empty
 * strings.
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

class PbTaskDeleteResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val tid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskDeleteResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so copy is the way to derive a changed instance; the hidden deprecation keeps
   * Kotlin callers from seeing this override.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskDeleteResp) return false
    // Unknown bytes take part in equality, so two messages with the same uid and tid but different
    // unrecognized fields from decoding are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (tid != other.tid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, and zero means not yet computed, so a message
    // whose hash really comes out as zero is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + tid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """tid=${sanitize(tid)}"""
    return result.joinToString(prefix = "PbTaskDeleteResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    uid: String = this.uid,
    tid: String = this.tid,
    unknownFields: ByteString = this.unknownFields,
  ): PbTaskDeleteResp = PbTaskDeleteResp(uid, tid, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbTaskDeleteResp> = object : ProtoAdapter<PbTaskDeleteResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskDeleteResp::class, 
      "type.googleapis.com/pb.PbTaskDeleteResp",
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      // Must match what encode writes byte for byte, and a field counts only when non-empty; e.g.
      // uid "ab" adds a 1-byte key, a 1-byte length and 2 content bytes, 4 in all.
      override fun encodedSize(`value`: PbTaskDeleteResp): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.tid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.tid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbTaskDeleteResp) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the order is flipped: unknown bytes
      // first, then tid, then uid. This gives the same layout as the forward encode, uid then tid
      // then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: PbTaskDeleteResp) {
        writer.writeBytes(value.unknownFields)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbTaskDeleteResp {
        var uid: String = ""
        var tid: String = ""
        // forEachTag returns the bytes kept by readUnknownField. If a tag repeats, the last value
        // wins, and absent tags keep their empty defaults.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> tid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskDeleteResp(
          uid = uid,
          tid = tid,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes; uid and tid are kept because neither is marked for
      // redaction.
      override fun redact(`value`: PbTaskDeleteResp): PbTaskDeleteResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
