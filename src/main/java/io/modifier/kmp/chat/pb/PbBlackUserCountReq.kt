/*
 * Wraps one uid string as a proto3 message that asks for a blacklist count, and converts it to and
 * from protobuf bytes through the companion ADAPTER. Because the field is OMIT_IDENTITY, an empty
 * uid is never written and an absent field decodes back to the empty string, so the two cannot be
 * told apart on the wire. Any tag other than 1 found while decoding is kept in unknownFields and
 * emitted again after the uid.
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

/** 获取联系人拉黑数量 */
public class PbBlackUserCountReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbBlackUserCountReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbBlackUserCountReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      // Once computed, the hash is cached in the inherited field, where 0 means not yet computed.
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the list fields in the status messages, uid is printed even when it is empty.
    result += """uid=${sanitize(uid)}"""
    return result.joinToString(prefix = "PbBlackUserCountReq{", separator = ", ", postfix = "}")
  }

  public fun copy(uid: String = this.uid, unknownFields: ByteString = this.unknownFields):
      PbBlackUserCountReq = PbBlackUserCountReq(uid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbBlackUserCountReq> = object :
        ProtoAdapter<PbBlackUserCountReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBlackUserCountReq::class, 
      "type.googleapis.com/pb.PbBlackUserCountReq", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      override fun encodedSize(value: PbBlackUserCountReq): Int {
        var size = value.unknownFields.size
        // For uid "abc" this adds 1 key byte + 1 length byte + 3 = 5; an empty uid adds nothing,
        // matching the skip in both encode methods.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbBlackUserCountReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbBlackUserCountReq) {
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbBlackUserCountReq {
        var uid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read overwrites uid, so the last value wins.
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbBlackUserCountReq(
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; uid is returned as is.
      override fun redact(value: PbBlackUserCountReq): PbBlackUserCountReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
