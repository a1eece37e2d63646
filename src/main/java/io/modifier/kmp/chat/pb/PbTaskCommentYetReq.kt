/*
 * Holds one proto3 string field, `tid`, as an immutable message and turns it into wire bytes and
 * back through the companion `ADAPTER`. Decoding stores tag 1 in `tid` and keeps the raw bytes of
 * every other tag in `unknownFields`, and both encode methods write those bytes back out. An empty
 * `tid` is skipped when sizing or encoding and is the default when decoding, so an empty message
 * with no unknown fields encodes to zero bytes. `equals` and `hashCode` compare `unknownFields` as
 * well as `tid`.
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

class PbTaskCommentYetReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val tid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskCommentYetReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so new values come from the constructor or
   * `copy`.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskCommentYetReq) return false
    if (unknownFields != other.unknownFields) return false
    if (tid != other.tid) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached `hashCode` from `Message` uses 0 to mean "not computed yet", so a message whose
    // hash really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """tid=${sanitize(tid)}"""
    return result.joinToString(prefix = "PbTaskCommentYetReq{", separator = ", ", postfix = "}")
  }

  fun copy(tid: String = this.tid, unknownFields: ByteString = this.unknownFields): PbTaskCommentYetReq =
      PbTaskCommentYetReq(tid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbTaskCommentYetReq> = object : ProtoAdapter<PbTaskCommentYetReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskCommentYetReq::class, 
      "type.googleapis.com/pb.PbTaskCommentYetReq", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      override fun encodedSize(value: PbTaskCommentYetReq): Int {
        var size = value.unknownFields.size
        // Proto3 does not write an empty string, so it adds nothing. For `tid = "abc"` this is 1
        // tag byte + 1 length byte + 3 bytes = 5.
        if (value.tid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.tid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbTaskCommentYetReq) {
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run backwards:
      // `unknownFields`, written first here, still lands after `tid`, the same bytes the forward
      // `encode` makes.
      override fun encode(writer: ReverseProtoWriter, value: PbTaskCommentYetReq) {
        writer.writeBytes(value.unknownFields)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tid)
      }

      override fun decode(reader: ProtoReader): PbTaskCommentYetReq {
        var tid: String = ""
        // `forEachTag` runs the block for each tag until the input ends and returns the bytes that
        // `readUnknownField` kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value wins, and a missing tag leaves `""`.
            1 -> tid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskCommentYetReq(
          tid = tid,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed, and `tid` is kept as it is.
      override fun redact(value: PbTaskCommentYetReq): PbTaskCommentYetReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
