/*
 * Models a user-info request with two optional strings, uid under tag 1 and phone under tag 2, and
 * serialises it with the companion ADAPTER. Callers build an instance with named arguments or
 * copy. ADAPTER turns it into protobuf bytes, skipping either string when it is empty, and back
 * again with decode. Because empty and absent encode the same way, a receiver cannot tell a
 * missing phone from an empty one. Tags other than 1 and 2 that are read during decode are kept in
 * unknownFields and written back unchanged on encode.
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

class PbUserInfoReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val phone: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbUserInfoReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      /**
       * This message has no builder, so this throws every time and the constructor or copy must be
       * used.
       */
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbUserInfoReq) return false
    // Equality needs unknownFields, uid and phone all to match.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (phone != other.phone) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      // The unknown-bytes hash is the seed, then uid and phone are folded in, each after
      // multiplying by 37. The value is stored in the inherited cache unless it comes out 0.
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + phone.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    // Both fields are listed even when empty, and sanitize escapes their text before joining.
    result += """phone=${sanitize(phone)}"""
    return result.joinToString(prefix = "PbUserInfoReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    uid: String = this.uid,
    phone: String = this.phone,
    unknownFields: ByteString = this.unknownFields,
  ): PbUserInfoReq = PbUserInfoReq(uid, phone, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbUserInfoReq> = object : ProtoAdapter<PbUserInfoReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbUserInfoReq::class, 
      "type.googleapis.com/pb.PbUserInfoReq", 
      Syntax.PROTO_3, 
      null, 
      "user.proto"
    ) {
      override fun encodedSize(`value`: PbUserInfoReq): Int {
        var size = value.unknownFields.size
        // With uid "u1" and phone "", uid adds 1 key byte, 1 length byte and 2 data bytes, 4 in
        // all, and the phone check adds nothing.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.phone != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.phone)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbUserInfoReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbUserInfoReq) {
        // Written backwards as unknown bytes, then phone, then uid, so the finished buffer reads
        // uid, phone, then unknown bytes, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbUserInfoReq {
        var uid: String = ""
        var phone: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            // A repeated tag overwrites the earlier value, so the last phone read is kept.
            2 -> phone = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbUserInfoReq(
          uid = uid,
          phone = phone,
          unknownFields = unknownFields
        )
      }

      // Neither uid nor phone is cleared, so redaction here only strips unrecognised fields.
      override fun redact(`value`: PbUserInfoReq): PbUserInfoReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
