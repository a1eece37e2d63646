/*
 * Models a request message that declares no fields, so its whole content is whatever unknown
 * fields came in with it. The ADAPTER encodes, decodes and sizes exactly those bytes, and an
 * instance built with defaults encodes to zero bytes.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import kotlin.DeprecationLevel
import okio.ByteString

public class PbWkServiceNameReq(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkServiceNameReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkServiceNameReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages with fields, the hash is not cached here. It is simply the hash of the
   * unknown field bytes, which keeps it consistent with equals.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text is constant, because unknown fields are never shown.
   */
  override fun toString(): String = "PbWkServiceNameReq{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PbWkServiceNameReq =
      PbWkServiceNameReq(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkServiceNameReq> = object : ProtoAdapter<PbWkServiceNameReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkServiceNameReq::class, 
      "type.googleapis.com/pb.PbWkServiceNameReq", 
      PROTO_3, 
      null, 
      "wk.proto"
    ) {
      override fun encodedSize(`value`: PbWkServiceNameReq): Int {
        // The size is just the length of the stored unknown bytes, because there are no known
        // fields to add.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbWkServiceNameReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbWkServiceNameReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbWkServiceNameReq {
        // Every tag is read as unknown, so decoding and then encoding reproduces the same bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PbWkServiceNameReq(
          unknownFields = unknownFields
        )
      }

      // Gives an empty request, because unknown fields are all this message carries.
      override fun redact(`value`: PbWkServiceNameReq): PbWkServiceNameReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
