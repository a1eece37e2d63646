/*
 * Models a proto3 message with no declared fields, so every field it receives is kept as unknown
 * bytes and written back unchanged when it is re-encoded. Its ADAPTER sizes the message as the
 * length of those bytes and copies them straight through in both encode paths. equals and hashCode
 * depend on the bytes alone, while toString always prints an empty body.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class PbBlackUserResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbBlackUserResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbBlackUserResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike messages with fields, nothing is cached here; the hash is taken from unknownFields each
   * time.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PbBlackUserResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PbBlackUserResp =
      PbBlackUserResp(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbBlackUserResp> = object : ProtoAdapter<PbBlackUserResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBlackUserResp::class, 
      "type.googleapis.com/pb.PbBlackUserResp", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      override fun encodedSize(`value`: PbBlackUserResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: PbBlackUserResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbBlackUserResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbBlackUserResp {
        // Every tag is passed to readUnknownField, so all fields read end up in unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField) 
        return PbBlackUserResp(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes empties all the state, so a redacted value equals
      // PbBlackUserResp().
      override fun redact(`value`: PbBlackUserResp): PbBlackUserResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
