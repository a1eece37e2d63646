/*
 * Models a three-field proto3 request holding a uid, a pass flag and a verify token, and pairs it
 * with an adapter that sizes, writes and reads it in protobuf wire format. A field equal to its
 * default is left out when sizing and encoding, and decode starts every field at that same
 * default, so an omitted field reads back unchanged. Tags the adapter does not know are kept as
 * raw unknownFields bytes and written after the known fields, so they survive a decode and
 * re-encode. encodedSize and both encode methods must apply the same skip tests, or the computed
 * size would not match the bytes written.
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

class PbRealAuthVerifyReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val authPass: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val verifyToken: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbRealAuthVerifyReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and throws on every call; use copy to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields is part of equality, so two requests with the same uid, flag and token but
   * different retained unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbRealAuthVerifyReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (authPass != other.authPass) return false
    if (verifyToken != other.verifyToken) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * message whose hash really is 0 recomputes it on each call; the fields are folded in with a
   * multiplier of 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + authPass.hashCode()
      result = result * 37 + verifyToken.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * String fields go through sanitize before being joined, and unknownFields is not printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """authPass=$authPass"""
    result += """verifyToken=${sanitize(verifyToken)}"""
    return result.joinToString(prefix = "PbRealAuthVerifyReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    uid: String = this.uid,
    authPass: Boolean = this.authPass,
    verifyToken: String = this.verifyToken,
    unknownFields: ByteString = this.unknownFields,
  ): PbRealAuthVerifyReq = PbRealAuthVerifyReq(uid, authPass, verifyToken, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbRealAuthVerifyReq> = object :
        ProtoAdapter<PbRealAuthVerifyReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbRealAuthVerifyReq::class, 
      "type.googleapis.com/pb.PbRealAuthVerifyReq", 
      Syntax.PROTO_3, 
      null, 
      "realAuth.proto"
    ) {
      override fun encodedSize(`value`: PbRealAuthVerifyReq): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag counts the tag, plus the length prefix for strings, along with the
        // payload, so the total equals what encode writes.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.authPass != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.authPass)
        if (value.verifyToken != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.verifyToken)
        return size
      }

      // The forward writer emits tags 1, 2 and 3 in order, then the unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: PbRealAuthVerifyReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.authPass != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.authPass)
        if (value.verifyToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.verifyToken)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run backwards (unknown
      // bytes first, tag 1 last) to give the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PbRealAuthVerifyReq) {
        writer.writeBytes(value.unknownFields)
        if (value.verifyToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.verifyToken)
        if (value.authPass != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.authPass)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbRealAuthVerifyReq {
        var uid: String = ""
        var authPass: Boolean = false
        var verifyToken: String = ""
        // forEachTag reads until the message ends and returns the bytes captured by
        // readUnknownField; if a tag repeats, the later assignment replaces the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> authPass = ProtoAdapter.BOOL.decode(reader)
            3 -> verifyToken = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbRealAuthVerifyReq(
          uid = uid,
          authPass = authPass,
          verifyToken = verifyToken,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; uid, authPass and verifyToken come through unchanged.
      override fun redact(`value`: PbRealAuthVerifyReq): PbRealAuthVerifyReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
