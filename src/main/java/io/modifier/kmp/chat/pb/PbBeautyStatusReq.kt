/*
 * Holds a proto3 request message with a single string field, `uid`, and the `ADAPTER` that
 * converts it to and from protobuf bytes. Decoding keeps any tags it does not recognise as raw
 * `unknownFields`, and encoding writes them back after the known field, so a decode-then-encode
 * round trip preserves them. Equality and the cached hash both include those raw bytes, so two
 * messages with the same `uid` but different unknown tags are not equal.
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

/**
 * `uid` defaults to "" and is marked OMIT_IDENTITY, so an empty value is never put on the wire and
 * decodes back to "", which makes empty and absent look the same.
 */
class PbBeautyStatusReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PbBeautyStatusReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws, so callers change a message by calling `copy` rather than using a builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbBeautyStatusReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  /**
   * The hash is stored in `super.hashCode`, where 0 means "not computed yet", so a message whose
   * hash really is 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The hash is built as the hash of `unknownFields` times 37 plus the hash of `uid`, using
      // Int arithmetic that wraps silently on overflow.
      result = result * 37 + uid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // `uid` is passed through `sanitize` before printing, while other message types print numbers
    // and booleans raw.
    result += """uid=${sanitize(uid)}"""
    return result.joinToString(prefix = "PbBeautyStatusReq{", separator = ", ", postfix = "}")
  }

  fun copy(uid: String = this.uid, unknownFields: ByteString = this.unknownFields): PbBeautyStatusReq
      = PbBeautyStatusReq(uid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbBeautyStatusReq> = object : ProtoAdapter<PbBeautyStatusReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBeautyStatusReq::class, 
      "type.googleapis.com/pb.PbBeautyStatusReq", 
      Syntax.PROTO_3, 
      null, 
      "womanTaskCenter.proto"
    ) {
      override fun encodedSize(`value`: PbBeautyStatusReq): Int {
        var size = value.unknownFields.size
        // This sum must match exactly what `encode` writes, so both skip an empty `uid`.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbBeautyStatusReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so the unknown bytes are written first
      // and tag 1 last, giving the same byte order as the forward `encode`.
      override fun encode(writer: ReverseProtoWriter, `value`: PbBeautyStatusReq) {
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbBeautyStatusReq {
        var uid: String = ""
        // `forEachTag` reads until the message ends and returns the skipped tags as bytes; if tag
        // 1 appears twice, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbBeautyStatusReq(
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unknown bytes are dropped and `uid` is kept.
      override fun redact(`value`: PbBeautyStatusReq): PbBeautyStatusReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
