/*
 * Represents a proto3 message with no declared fields, so its only content is unknownFields, which
 * it keeps and writes back unchanged. Decoding hands every tag to readUnknownField, and encoding
 * in either direction writes just those bytes. Equality and hashing depend on nothing else.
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
import kotlin.jvm.JvmField
import okio.ByteString

public class PbContactDeleteResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbContactDeleteResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers use the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactDeleteResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * With no fields to combine, the hash comes straight from unknownFields and is not cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The output is fixed text that leaves out unknownFields, so two unequal instances print alike.
   */
  override fun toString(): String = "PbContactDeleteResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PbContactDeleteResp =
      PbContactDeleteResp(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbContactDeleteResp> = object : ProtoAdapter<PbContactDeleteResp>(
      FieldEncoding.LENGTH_DELIMITED,
      PbContactDeleteResp::class,
      "type.googleapis.com/pb.PbContactDeleteResp",
      Syntax.PROTO_3,
      null,
      "contact.proto"
    ) {
      override fun encodedSize(`value`: PbContactDeleteResp): Int {
        // The encoded size is just the retained unknown bytes, which is 0 for a default instance.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbContactDeleteResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbContactDeleteResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbContactDeleteResp {
        // Passing readUnknownField directly keeps every field the reader meets, whatever its tag.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PbContactDeleteResp(
          unknownFields = unknownFields
        )
      }

      // Redacting clears the only content, so the result equals a default-constructed instance.
      override fun redact(`value`: PbContactDeleteResp): PbContactDeleteResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
