/*
 * Models a proto3 message with a single string, uid as tag 1, and keeps any other fields as raw
 * unknown bytes. The companion ADAPTER is passed to the Message base class and handles size, both
 * encode directions, decode and redact. An empty uid is the default and is left off the wire, so a
 * missing field decodes to "". equals and hashCode compare uid and the unknown bytes, while
 * toString shows only the sanitized uid.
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
import okio.ByteString

public class PbCancelAccountReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbCancelAccountReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, so build instances with the constructor or with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbCancelAccountReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with 0 meaning "not computed"; a true 0 hash is simply
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The unknown bytes' hash is multiplied by 37 before uid's hash is added, so two messages
      // with the same uid differ whenever their unknown bytes differ.
      result = result * 37 + uid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    return result.joinToString(prefix = "PbCancelAccountReq{", separator = ", ", postfix = "}")
  }

  public fun copy(uid: String = this.uid, unknownFields: ByteString = this.unknownFields):
      PbCancelAccountReq = PbCancelAccountReq(uid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbCancelAccountReq> = object : ProtoAdapter<PbCancelAccountReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbCancelAccountReq::class, 
      "type.googleapis.com/pb.PbCancelAccountReq", 
      Syntax.PROTO_3, 
      null, 
      "user.proto"
    ) {
      override fun encodedSize(`value`: PbCancelAccountReq): Int {
        var size = value.unknownFields.size
        // Must equal the number of bytes encode writes: for example, uid "u123" costs 1 tag byte,
        // 1 length byte and 4 data bytes, which is 6, plus the unknown bytes.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbCancelAccountReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front for ReverseProtoWriter, so the finished bytes still put uid before
      // the unknown bytes, as the forward encode does.
      override fun encode(writer: ReverseProtoWriter, `value`: PbCancelAccountReq) {
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbCancelAccountReq {
        var uid: String = ""
        // Tags other than 1 are kept as unknown bytes; if tag 1 appears more than once, the last
        // value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbCancelAccountReq(
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; uid is kept as it is.
      override fun redact(`value`: PbCancelAccountReq): PbCancelAccountReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
