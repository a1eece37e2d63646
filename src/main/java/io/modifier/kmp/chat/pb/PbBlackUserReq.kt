/*
 * Models a proto3 message with two strings, uid as tag 1 and otherUid as tag 2, and keeps any
 * other fields as raw unknown bytes. The companion ADAPTER is handed to the Message base class and
 * does all sizing, encoding, decoding and redaction. Empty strings are the defaults and are never
 * written, so a field missing on the wire decodes back to "". equals and hashCode cover both
 * strings and the unknown bytes, while toString prints only the strings.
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

public class PbBlackUserReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val otherUid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbBlackUserReq, Nothing>(ADAPTER, unknownFields) {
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
    if (other !is PbBlackUserReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (otherUid != other.otherUid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, where 0 means "not computed yet"; a message whose hash
    // really is 0 is recomputed on every call but still gives the same answer.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The parts are folded in a fixed order with multiplier 37, giving (unknown*37 + uid)*37 +
      // otherUid, so swapping uid and otherUid normally changes the hash.
      result = result * 37 + uid.hashCode()
      result = result * 37 + otherUid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Each string goes through sanitize before printing; unknownFields never shows up in the text.
    result += """uid=${sanitize(uid)}"""
    result += """otherUid=${sanitize(otherUid)}"""
    return result.joinToString(prefix = "PbBlackUserReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    uid: String = this.uid,
    otherUid: String = this.otherUid,
    unknownFields: ByteString = this.unknownFields,
  ): PbBlackUserReq = PbBlackUserReq(uid, otherUid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbBlackUserReq> = object : ProtoAdapter<PbBlackUserReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBlackUserReq::class, 
      "type.googleapis.com/pb.PbBlackUserReq", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      // Must match exactly what encode writes: for example, uid "ab" adds 1 tag byte, 1 length
      // byte and 2 data bytes, which is 4, and an empty otherUid adds 0.
      override fun encodedSize(`value`: PbBlackUserReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.otherUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.otherUid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbBlackUserReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so steps run in reverse to give the same
      // bytes as the forward encode: tag 1, then tag 2, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: PbBlackUserReq) {
        writer.writeBytes(value.unknownFields)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbBlackUserReq {
        var uid: String = ""
        var otherUid: String = ""
        // forEachTag visits every field and returns the bytes gathered by readUnknownField; if a
        // tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> otherUid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbBlackUserReq(
          uid = uid,
          otherUid = otherUid,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; uid and otherUid survive redaction.
      override fun redact(`value`: PbBlackUserReq): PbBlackUserReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
