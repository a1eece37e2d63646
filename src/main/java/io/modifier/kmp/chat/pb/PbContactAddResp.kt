/*
 * Represents a field-less protobuf message together with its companion ADAPTER. The instance keeps
 * only the unknown-field bytes it was decoded with. Those bytes drive its size, its encoding, its
 * equality and its hash. Redaction clears them.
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

public class PbContactAddResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbContactAddResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This is hidden from Kotlin and always throws; use the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactAddResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is computed fresh from the unknown bytes on each call and is not cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PbContactAddResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PbContactAddResp =
      PbContactAddResp(unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<PbContactAddResp> = object :
        ProtoAdapter<PbContactAddResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbContactAddResp::class, 
      "type.googleapis.com/pb.PbContactAddResp", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      public override fun encodedSize(value: PbContactAddResp): Int {
        // The size is the retained unknown bytes alone; a default instance is zero bytes long.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: PbContactAddResp) {
        // The stored unknown bytes are written back exactly as they were read.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: PbContactAddResp) {
        // With only one block to write, the reverse writer produces the same bytes as the forward
        // one.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): PbContactAddResp {
        // Every tag is kept as unknown, so decoding then encoding reproduces fields from a newer
        // schema.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return PbContactAddResp(
          unknownFields = unknownFields,
        )
      }

      // Returns an instance with no unknown bytes, which encodes to nothing.
      public override fun redact(value: PbContactAddResp): PbContactAddResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
