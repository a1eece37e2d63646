/*
 * Defines a proto3 heart request with two string ids, and the ADAPTER that sizes, writes and reads
 * it as protobuf bytes. Tags the adapter does not know are kept in unknownFields, so a decode
 * followed by an encode does not lose them. equals, hashCode and copy all take unknownFields into
 * account.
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
import okio.ByteString

/**
 * uid is tag 1 and otherUid is tag 2. OMIT_IDENTITY means a field holding its empty default is not
 * written, so after decoding, an empty id cannot be told apart from a missing one.
 */
class PbHeartReq(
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
  val otherUid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHeartReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, and HIDDEN keeps it out of Kotlin callers' view; copy is the way to change
   * fields.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHeartReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (otherUid != other.otherUid) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * message whose hash works out to 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + otherUid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """otherUid=${sanitize(otherUid)}"""
    return result.joinToString(prefix = "PbHeartReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    uid: String = this.uid,
    otherUid: String = this.otherUid,
    unknownFields: ByteString = this.unknownFields,
  ): PbHeartReq = PbHeartReq(uid, otherUid, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbHeartReq> = object : ProtoAdapter<PbHeartReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHeartReq::class, 
      "type.googleapis.com/pb.PbHeartReq", 
      Syntax.PROTO_3, 
      null, 
      "heart.proto"
    ) {
      // Worked example: uid "abc" costs one tag byte, one length byte and three data bytes, 5 in
      // all, and an empty otherUid adds nothing. This sum has to match what encode writes.
      override fun encodedSize(value: PbHeartReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.otherUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.otherUid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbHeartReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so these steps run in the opposite
      // order. The result is the same bytes as the forward encode: uid, then otherUid, then
      // unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: PbHeartReq) {
        writer.writeBytes(value.unknownFields)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      // Fields absent from the input keep their defaults. If a tag repeats, the last value read
      // wins, and every other tag goes into the unknownFields that forEachTag returns.
      override fun decode(reader: ProtoReader): PbHeartReq {
        var uid: String = ""
        var otherUid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> otherUid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHeartReq(
          uid = uid,
          otherUid = otherUid,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown fields; both ids are kept as they are.
      override fun redact(value: PbHeartReq): PbHeartReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
