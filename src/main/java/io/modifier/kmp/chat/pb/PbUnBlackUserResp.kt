/*
 * Models a proto3 response that declares no fields, serialized by the companion ADAPTER. Decoding
 * treats every tag it meets as unknown and saves it in unknownFields, and encode writes those
 * bytes back unchanged. As a result, the message's size, equality and hash come from those bytes
 * alone. Redacting drops them, leaving an instance that encodes to zero bytes.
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

class PbUnBlackUserResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbUnBlackUserResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbUnBlackUserResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages with fields, this hash is not cached; it is simply the hash of the
   * retained unknown bytes.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The list stays empty, so the text is "PbUnBlackUserResp{}" whatever unknown bytes are held.
    return result.joinToString(prefix = "PbUnBlackUserResp{", separator = ", ", postfix = "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): PbUnBlackUserResp =
      PbUnBlackUserResp(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbUnBlackUserResp> = object :
        ProtoAdapter<PbUnBlackUserResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbUnBlackUserResp::class, 
      "type.googleapis.com/pb.PbUnBlackUserResp", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      override fun encodedSize(`value`: PbUnBlackUserResp): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbUnBlackUserResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbUnBlackUserResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbUnBlackUserResp {
        // readUnknownField is passed as the per-tag handler, so every tag, whatever its number, is
        // copied into the result rather than dropped.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PbUnBlackUserResp(
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: PbUnBlackUserResp): PbUnBlackUserResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
