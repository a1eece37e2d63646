/*
 * Represents a protobuf message from user.proto, in proto3 syntax, that declares no fields, and
 * serializes it through the Wire library. Construction, equality, hashing and copying all rest on
 * the unknownFields bytes alone. The ADAPTER in the companion handles encoding, decoding, sizing
 * and redacting. Decoding keeps every tag it meets as an unknown field, so those bytes are written
 * back unchanged.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

class PbCancelAccountResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbCancelAccountResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers, and calling it from Java throws, so instances are made with the
   * constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbCancelAccountResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints no contents, so two messages whose unknown bytes differ look the same here, even though
   * equals tells them apart.
   */
  override fun toString(): String = "PbCancelAccountResp{}"

  fun copy(unknownFields: ByteString = this.unknownFields): PbCancelAccountResp =
      PbCancelAccountResp(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbCancelAccountResp> = object :
        ProtoAdapter<PbCancelAccountResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbCancelAccountResp::class, 
      "type.googleapis.com/pb.PbCancelAccountResp", 
      Syntax.PROTO_3, 
      null, 
      "user.proto"
    ) {
      // With no declared fields the size is just the retained unknown bytes, so an instance
      // decoded from an empty buffer reports 0.
      override fun encodedSize(`value`: PbCancelAccountResp): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbCancelAccountResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbCancelAccountResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbCancelAccountResp {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return PbCancelAccountResp(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves nothing, so the redacted result equals a default
      // instance.
      override fun redact(`value`: PbCancelAccountResp): PbCancelAccountResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
