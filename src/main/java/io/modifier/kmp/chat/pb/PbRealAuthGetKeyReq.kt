/*
 * Carries a single uid string and converts it to and from protobuf bytes through the companion
 * ADAPTER passed to the Message base class. Because the field is OMIT_IDENTITY, an empty uid is
 * never written, and a missing tag decodes back to an empty string. After a round trip, an empty
 * uid and an absent one cannot be told apart. equals, hashCode, toString, copy and the adapter
 * methods all read the same uid and unknownFields pair.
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

/**
 * realAuth.proto 中获取密钥的请求体，`uid` 为空串时不写入编码。
 */
class PbRealAuthGetKeyReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbRealAuthGetKeyReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; build a changed instance with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbRealAuthGetKeyReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The unknownFields hash is multiplied by 37 before the uid hash is added; the result is
      // cached in the inherited field and recomputed whenever it came out as zero.
      result = result * 37 + uid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // uid is printed even when empty, after passing through sanitize.
    result += """uid=${sanitize(uid)}"""
    return result.joinToString(prefix = "PbRealAuthGetKeyReq{", separator = ", ", postfix = "}")
  }

  fun copy(uid: String = this.uid, unknownFields: ByteString = this.unknownFields):
      PbRealAuthGetKeyReq = PbRealAuthGetKeyReq(uid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbRealAuthGetKeyReq> = object :
        ProtoAdapter<PbRealAuthGetKeyReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbRealAuthGetKeyReq::class, 
      "type.googleapis.com/pb.PbRealAuthGetKeyReq", 
      Syntax.PROTO_3, 
      null, 
      "realAuth.proto"
    ) {
      override fun encodedSize(value: PbRealAuthGetKeyReq): Int {
        var size = value.unknownFields.size
        // Example: uid "" adds nothing, so a fresh instance with no unknown bytes has size 0; this
        // check matches the one in both encode methods, keeping the computed size equal to the
        // bytes actually written.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbRealAuthGetKeyReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown bytes are written first and land after
      // the uid tag in the finished output.
      override fun encode(writer: ReverseProtoWriter, value: PbRealAuthGetKeyReq) {
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbRealAuthGetKeyReq {
        // Starts at the identity value, so a message without tag 1 decodes to an empty uid; if tag
        // 1 repeats, the last value is kept.
        var uid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbRealAuthGetKeyReq(
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // Drops only unknownFields; uid is kept, and toString already passes it through sanitize.
      override fun redact(value: PbRealAuthGetKeyReq): PbRealAuthGetKeyReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
