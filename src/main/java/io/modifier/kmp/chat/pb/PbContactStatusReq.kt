/*
 * Holds a contact status request carrying a repeated list of uid strings at tag 1, together with
 * the Wire ProtoAdapter that converts it to and from proto3 bytes. Decoding gathers uids into a
 * mutable list and builds one message at the end. Any other tags are kept as unknownFields, so
 * they survive a decode followed by a re-encode.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class PbContactStatusReq(
  uid: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbContactStatusReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Strings are never packed, so each uid becomes its own length-delimited tag-1 record, in list
   * order, with duplicates kept.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  val uid: List<String> = immutableCopyOf("uid", uid)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This method always throws and is hidden from Kotlin; use copy to derive a changed request.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Retained unknownFields count toward equality along with uid.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactStatusReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  /**
   * The value is cached after the first call, with 0 meaning not yet computed, and is computed as
   * unknownFields.hashCode()*37 + uid.hashCode(); a result of 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The uid entry is omitted when the list is empty, so an empty request prints as
    // PbContactStatusReq{}.
    if (uid.isNotEmpty()) result += "uid=${sanitize(uid)}"
    return result.joinToString(prefix = "PbContactStatusReq{", separator = ", ", postfix = "}")
  }

  public fun copy(uid: List<String> = this.uid, unknownFields: ByteString = this.unknownFields):
      PbContactStatusReq = PbContactStatusReq(uid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbContactStatusReq> = object :
        ProtoAdapter<PbContactStatusReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbContactStatusReq::class, 
      "type.googleapis.com/pb.PbContactStatusReq", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      // For each uid this counts one key byte, a length varint and the UTF-8 bytes, plus the
      // unknown bytes. For uid "ab" that is 1 + 1 + 2 = 4 bytes, and an empty list adds nothing.
      public override fun encodedSize(`value`: PbContactStatusReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.uid)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbContactStatusReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      // The order is reversed because ReverseProtoWriter fills its output from the end, which
      // leaves the uids ahead of the unknown bytes in the final layout.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbContactStatusReq) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uid)
      }

      // Uids are appended in the order their tag-1 records are read, and any other tag goes to
      // unknownFields.
      public override fun decode(reader: ProtoReader): PbContactStatusReq {
        var uid: MutableList<String> = mutableListOf()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbContactStatusReq(
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; the uids stay, since their field is not marked as
      // redacted.
      public override fun redact(`value`: PbContactStatusReq): PbContactStatusReq =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
