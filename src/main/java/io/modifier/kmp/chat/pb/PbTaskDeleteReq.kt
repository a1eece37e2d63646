/*
 * Models a proto3 message with two string fields, `uid` (tag 1) and `tid` (tag 2), and converts it
 * to and from wire bytes through the companion `ADAPTER`. `decode` accepts the tags in any order,
 * sets each field independently and gathers unrecognised tags into `unknownFields`. Both encoders
 * write them back after the known fields. Empty strings are treated as absent in `encodedSize`, in
 * both encoders and in `decode`, so these steps must stay in step with one another, or the
 * reported size will not match the bytes written. Equality, hashing and `copy` all include
 * `unknownFields`.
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
import kotlin.DeprecationLevel
import okio.ByteString

class PbTaskDeleteReq(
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
) : Message<PbTaskDeleteReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances come only from the constructor or `copy`.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskDeleteReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (tid != other.tid) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value 0 means "not yet computed", and once computed the result is stored in
    // `hashCode`.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in with factor 37 in declaration order, so swapping `uid` and `tid`
      // gives a different hash.
      result = result * 37 + uid.hashCode()
      result = result * 37 + tid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both strings pass through `sanitize` before being joined into the `PbTaskDeleteReq{uid=...,
    // tid=...}` form.
    result += """uid=${sanitize(uid)}"""
    result += """tid=${sanitize(tid)}"""
    return result.joinToString(prefix = "PbTaskDeleteReq{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so `copy(tid = x)` keeps `uid` and the unknown
   * bytes.
   */
  fun copy(
    uid: String = this.uid,
    tid: String = this.tid,
    unknownFields: ByteString = this.unknownFields,
  ): PbTaskDeleteReq = PbTaskDeleteReq(uid, tid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbTaskDeleteReq> = object : ProtoAdapter<PbTaskDeleteReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskDeleteReq::class, 
      "type.googleapis.com/pb.PbTaskDeleteReq", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      override fun encodedSize(value: PbTaskDeleteReq): Int {
        var size = value.unknownFields.size
        // Each non-empty field costs tag + length + bytes. For `uid = "u1"` and `tid = "t9"` that
        // is 4 + 4 = 8, and empty fields add nothing.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.tid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.tid)
        return size
      }

      // Fields are written in tag order (1, then 2), followed by the preserved unknown bytes.
      override fun encode(writer: ProtoWriter, value: PbTaskDeleteReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output from the end, so unknown bytes, then tag 2, then tag
      // 1 are written here to produce the same order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: PbTaskDeleteReq) {
        writer.writeBytes(value.unknownFields)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbTaskDeleteReq {
        var uid: String = ""
        var tid: String = ""
        // Tags are handled as they arrive. A repeated tag keeps its last value, and any tag other
        // than 1 or 2 is kept as raw bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> tid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskDeleteReq(
          uid = uid,
          tid = tid,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, and both `uid` and `tid` are kept as they are.
      override fun redact(value: PbTaskDeleteReq): PbTaskDeleteReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
