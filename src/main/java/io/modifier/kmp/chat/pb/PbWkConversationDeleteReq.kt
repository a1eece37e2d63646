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

/**
 * Request to delete a conversation. No field is declared yet; whatever a peer sends is
 * kept in unknownFields and written back unchanged.
 */
public class PbWkConversationDeleteReq(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkConversationDeleteReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * With no declared fields, two requests are equal exactly when their unknown bytes match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkConversationDeleteReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PbWkConversationDeleteReq{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PbWkConversationDeleteReq =
      PbWkConversationDeleteReq(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkConversationDeleteReq> = object :
        ProtoAdapter<PbWkConversationDeleteReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkConversationDeleteReq::class, 
      "type.googleapis.com/pb.PbWkConversationDeleteReq", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      override fun encodedSize(`value`: PbWkConversationDeleteReq): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbWkConversationDeleteReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbWkConversationDeleteReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbWkConversationDeleteReq {
        // Every tag counts as unknown here.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkConversationDeleteReq(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes, leaving an empty request.
      override fun redact(`value`: PbWkConversationDeleteReq): PbWkConversationDeleteReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
