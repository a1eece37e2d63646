/*
 * Models a proto3 message with no declared fields, so its whole content is whatever tagged bytes
 * were read from the wire. The companion ADAPTER decodes every tag as unknown, stores those raw
 * bytes in unknownFields, and writes them back unchanged on encode, so a decode-then-encode round
 * trip keeps them. Equality, hashing and copy all turn on unknownFields alone.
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

public class PbHelpResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHelpResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; instances are made through the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHelpResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PbHelpResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PbHelpResp =
      PbHelpResp(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbHelpResp> = object : ProtoAdapter<PbHelpResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHelpResp::class, 
      "type.googleapis.com/pb.PbHelpResp", 
      Syntax.PROTO_3, 
      null, 
      "help.proto"
    ) {
      // Nothing but the kept unknown bytes is written, so a message decoded from empty input has
      // size 0.
      override fun encodedSize(value: PbHelpResp): Int = value.unknownFields.size 

      override fun encode(writer: ProtoWriter, value: PbHelpResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbHelpResp) {
        writer.writeBytes(value.unknownFields)
      }

      // With no known tags, each field read goes to readUnknownField and is gathered into
      // unknownFields.
      override fun decode(reader: ProtoReader): PbHelpResp {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return PbHelpResp(
          unknownFields = unknownFields
        )
      }

      // Redaction discards the unknown bytes, leaving an empty message.
      override fun redact(value: PbHelpResp): PbHelpResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
