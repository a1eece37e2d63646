/*
 * Holds a contact status response whose only field is a repeated list of contact uid strings at
 * tag 1, with a Wire ProtoAdapter for proto3 sizing, encoding, decoding and redaction. Decoding
 * gathers the uids into a list before building one instance. Unrecognised tags are preserved in
 * unknownFields and written back when the message is encoded again.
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

class PbContactStatusResp(
  contactUids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbContactStatusResp, Nothing>(ADAPTER, unknownFields) {
  /**
   * Each uid is written as a separate length-delimited tag-1 record in list order, and an empty
   * list writes nothing.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  val contactUids: List<String> = immutableCopyOf("contactUids", contactUids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This method always throws and is hidden from Kotlin callers; copy is the way to derive a
   * changed response.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality also requires identical unknownFields bytes, not only the same contactUids.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactStatusResp) return false
    if (unknownFields != other.unknownFields) return false
    if (contactUids != other.contactUids) return false
    return true
  }

  /**
   * The value is cached in the inherited hashCode field, computed as unknownFields.hashCode()*37 +
   * contactUids.hashCode(); because 0 marks "not computed", a real result of 0 is recalculated on
   * each call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + contactUids.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The field is skipped when empty, giving PbContactStatusResp{} for an empty response.
    if (contactUids.isNotEmpty()) result += "contactUids=${sanitize(contactUids)}"
    return result.joinToString(prefix = "PbContactStatusResp{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, including the retained unknownFields.
   */
  public fun copy(contactUids: List<String> = this.contactUids, unknownFields: ByteString =
      this.unknownFields): PbContactStatusResp = PbContactStatusResp(contactUids, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbContactStatusResp> = object :
        ProtoAdapter<PbContactStatusResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbContactStatusResp::class, 
      "type.googleapis.com/pb.PbContactStatusResp", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      // The size has to match what encode writes. Example: contactUids ["x", "yz"] gives (1+1+1) +
      // (1+1+2) = 7 bytes, plus the unknown bytes.
      public override fun encodedSize(`value`: PbContactStatusResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.contactUids)
        return size
      }

      // Writes the tag-1 records, then appends the unknown bytes as they were read.
      public override fun encode(writer: ProtoWriter, `value`: PbContactStatusResp) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.contactUids)
        writer.writeBytes(value.unknownFields)
      }

      // The reversed step order suits ReverseProtoWriter, which fills from the end, so the output
      // matches the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbContactStatusResp) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.contactUids)
      }

      // Every tag-1 record adds one uid in read order, and all other tags are gathered into
      // unknownFields by forEachTag.
      public override fun decode(reader: ProtoReader): PbContactStatusResp {
        var contactUids: MutableList<String> = mutableListOf()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> contactUids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbContactStatusResp(
          contactUids = contactUids,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknownFields; contactUids are left unchanged.
      public override fun redact(`value`: PbContactStatusResp): PbContactStatusResp =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
