/*
 * Models a proto3 request carrying one string, userId, under tag 1, plus any unrecognized fields
 * kept as raw bytes. The companion ADAPTER leaves userId off the wire when it is empty, so an
 * empty string and an absent field read back the same. Decode starts userId at empty and keeps
 * unknown tags in unknownFields. Equality and hashing cover both userId and unknownFields.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class PbHomeDetailReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val userId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHomeDetailReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHomeDetailReq) return false
    if (unknownFields != other.unknownFields) return false
    if (userId != other.userId) return false
    return true
  }

  /**
   * Caches the hash in the base Message's hashCode field, with 0 meaning not yet computed, so a
   * hash that really is 0 is recomputed on every call. The result is unknownFields.hashCode() * 37
   * + userId.hashCode().
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + userId.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """userId=${sanitize(userId)}"""
    return result.joinToString(prefix = "PbHomeDetailReq{", separator = ", ", postfix = "}")
  }

  public fun copy(userId: String = this.userId, unknownFields: ByteString = this.unknownFields):
      PbHomeDetailReq = PbHomeDetailReq(userId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbHomeDetailReq> = object : ProtoAdapter<PbHomeDetailReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHomeDetailReq::class, 
      "type.googleapis.com/pb.PbHomeDetailReq", 
      Syntax.PROTO_3, 
      null, 
      "home.proto"
    ) {
      override fun encodedSize(value: PbHomeDetailReq): Int {
        var size = value.unknownFields.size
        // An empty userId adds nothing. For example, userId "abc" adds one key byte, one length
        // byte and three UTF-8 bytes, which is 5 bytes in all.
        if (value.userId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.userId)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbHomeDetailReq) {
        if (value.userId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.userId)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbHomeDetailReq) {
        // The reverse writer fills from the end, so writing unknownFields first puts them after
        // userId in the output, which is the same order the forward encode produces.
        writer.writeBytes(value.unknownFields)
        if (value.userId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.userId)
      }

      override fun decode(reader: ProtoReader): PbHomeDetailReq {
        var userId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs more than once, each read overwrites userId and the last one wins.
            1 -> userId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHomeDetailReq(
          userId = userId,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; userId is kept as it is.
      override fun redact(value: PbHomeDetailReq): PbHomeDetailReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
