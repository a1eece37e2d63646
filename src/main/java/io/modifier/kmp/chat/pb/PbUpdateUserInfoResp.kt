/*
 * Models a proto3 response holding a single string uid, converted to and from protobuf bytes by
 * the companion ADAPTER. encodedSize and both encode methods leave out tag 1 when uid is the empty
 * string. Such a message therefore encodes as just its unknown bytes and decodes back with uid set
 * to "". Tags that decode does not recognise are kept in unknownFields and written after uid on
 * encode. Those bytes also count in equals and hashCode.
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

class PbUpdateUserInfoResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbUpdateUserInfoResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbUpdateUserInfoResp) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. For
    // example, with uid "" (whose hash is 0) the stored value is the unknownFields hash times 37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    return result.joinToString(prefix = "PbUpdateUserInfoResp{", separator = ", ", postfix = "}")
  }

  public fun copy(uid: String = this.uid, unknownFields: ByteString = this.unknownFields):
      PbUpdateUserInfoResp = PbUpdateUserInfoResp(uid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbUpdateUserInfoResp> = object :
        ProtoAdapter<PbUpdateUserInfoResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbUpdateUserInfoResp::class, 
      "type.googleapis.com/pb.PbUpdateUserInfoResp", 
      Syntax.PROTO_3, 
      null, 
      "user.proto"
    ) {
      override fun encodedSize(`value`: PbUpdateUserInfoResp): Int {
        var size = value.unknownFields.size
        // Counts tag 1 only when uid is non-empty, the same condition both encode methods use, so
        // the reported size equals the bytes actually written.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbUpdateUserInfoResp) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end, so unknownFields are written first here to
      // land after tag 1. This gives the same bytes as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: PbUpdateUserInfoResp) {
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbUpdateUserInfoResp {
        var uid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last uid in the input wins.
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbUpdateUserInfoResp(
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // uid is kept; only the unknown bytes are dropped.
      override fun redact(`value`: PbUpdateUserInfoResp): PbUpdateUserInfoResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
