/*
 * Carries two string identifiers, uid as proto3 field 1 and otherUid as field 2, plus any
 * unknown-field bytes; the companion ADAPTER converts it to and from the wire format. Under the
 * omit-identity label an empty string is never written and an absent field decodes as "", so the
 * two cases look the same to a reader. encodedSize and both encode methods skip exactly the same
 * empty fields, which keeps the computed length equal to the bytes written. Instances are
 * immutable, and copy makes changed versions.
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

public class PbContactAddReq(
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
) : Message<PbContactAddReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactAddReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (otherUid != other.otherUid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base message's hashCode slot, and 0 means not yet computed, so a
    // message whose hash really is 0 is recomputed on every call.
    var result = super.hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Mixes the unknown bytes, then uid, then otherUid with multiplier 37, over the same values
    // that equals compares.
    result = result * 37 + uid.hashCode()
    result = result * 37 + otherUid.hashCode()
    super.hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Each value goes through sanitize before printing, and unknown bytes are not shown.
    result += """uid=${sanitize(uid)}"""
    result += """otherUid=${sanitize(otherUid)}"""
    return result.joinToString(prefix = "PbContactAddReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    uid: String = this.uid,
    otherUid: String = this.otherUid,
    unknownFields: ByteString = this.unknownFields,
  ): PbContactAddReq = PbContactAddReq(uid, otherUid, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<PbContactAddReq> = object :
        ProtoAdapter<PbContactAddReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbContactAddReq::class, 
      "type.googleapis.com/pb.PbContactAddReq", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      public override fun encodedSize(value: PbContactAddReq): Int {
        var size = value.unknownFields.size
        // Each non-empty string costs a tag byte, a length varint and its UTF-8 bytes; for
        // example, uid "ab" adds 1 + 1 + 2 = 4.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.otherUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.otherUid)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: PbContactAddReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        // Unknown bytes go after the declared fields, so re-encoding a decoded message puts fields
        // 1 and 2 first.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: PbContactAddReq) {
        // ReverseProtoWriter fills its buffer from the end backward, so the steps run in reverse
        // (unknown bytes, field 2, field 1) to produce the same byte order as the forward writer.
        writer.writeBytes(value.unknownFields)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      public override fun decode(reader: ProtoReader): PbContactAddReq {
        var uid: String = ""
        var otherUid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each read overwrites the previous value, so the
            // last occurrence wins.
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> otherUid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbContactAddReq(
          uid = uid,
          otherUid = otherUid,
          unknownFields = unknownFields,
        )
      }

      // Redaction keeps uid and otherUid as they are and only clears the unknown bytes.
      public override fun redact(value: PbContactAddReq): PbContactAddReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
