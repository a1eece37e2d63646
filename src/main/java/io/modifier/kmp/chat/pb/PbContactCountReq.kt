/*
 * Carries one string identifier, uid, as proto3 field 1 plus any unknown-field bytes; the
 * companion ADAPTER sizes, writes, reads and redacts it. An empty uid is never written, and a
 * missing field 1 decodes as "", so an empty uid and an absent one cannot be told apart. The size
 * calculation and both encode methods apply the same empty-string check, which keeps the declared
 * length equal to the bytes written. copy makes changed versions of the otherwise immutable
 * instance.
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

public class PbContactCountReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbContactCountReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactCountReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base message's hashCode slot, where 0 means not yet computed; a
    // real hash of 0 is recomputed on every call.
    var result = super.hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Mixes uid into the unknown-byte hash with multiplier 37, over the same values that equals
    // compares.
    result = result * 37 + uid.hashCode()
    super.hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    return result.joinToString(prefix = "PbContactCountReq{", separator = ", ", postfix = "}")
  }

  public fun copy(uid: String = this.uid, unknownFields: ByteString = this.unknownFields):
      PbContactCountReq = PbContactCountReq(uid, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<PbContactCountReq> = object :
        ProtoAdapter<PbContactCountReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbContactCountReq::class, 
      "type.googleapis.com/pb.PbContactCountReq", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      public override fun encodedSize(value: PbContactCountReq): Int {
        var size = value.unknownFields.size
        // For example, uid "abc" adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all, while
        // "" adds nothing.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: PbContactCountReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        // Unknown bytes are written after field 1, so a re-encoded message has the declared field
        // first.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: PbContactCountReq) {
        // The reverse writer builds its output from the end, so writing unknown bytes before uid
        // here yields the same order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      public override fun decode(reader: ProtoReader): PbContactCountReq {
        var uid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated field 1 overwrites the earlier value, so the last one read wins.
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbContactCountReq(
          uid = uid,
          unknownFields = unknownFields,
        )
      }

      // Redaction keeps uid and only clears the unknown bytes.
      public override fun redact(value: PbContactCountReq): PbContactCountReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
