/*
 * Holds a contact list response as an immutable proto3 message, with repeated PbContactInfo
 * entries at tag 1 and an int32 total at tag 2. The companion ADAPTER sizes, encodes, decodes and
 * redacts it. Decoding first collects fields into local variables and then builds one instance.
 * Tags it does not recognise are carried in unknownFields, so re-encoding writes them back out.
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
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * total uses OMIT_IDENTITY, so the proto3 default 0 is never written; a decoded message therefore
 * cannot tell an absent total from an explicit 0.
 */
class PbContactListResp(
  list: List<PbContactInfo> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val total: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbContactListResp, Nothing>(ADAPTER, unknownFields) {
  /**
   * The field is repeated, so each PbContactInfo is written as its own tag-1 record in list order,
   * and an empty list writes no bytes at all.
   */
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbContactInfo#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  val list: List<PbContactInfo> = immutableCopyOf("list", list)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This method always throws and is hidden from Kotlin callers; derive a changed message with
   * copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two messages with the same list and total but
   * different retained unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactListResp) return false
    if (unknownFields != other.unknownFields) return false
    if (list != other.list) return false
    if (total != other.total) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * combination that happens to equal 0 is recomputed on every call. Example: with an
   * unknownFields hash u, a list hash l and total 3, the result is (u*37 + l)*37 + 3.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + list.hashCode()
      result = result * 37 + total.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * list is left out when it is empty, but total is always printed, even as total=0.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (list.isNotEmpty()) result += "list=$list"
    result += "total=$total"
    return result.joinToString(prefix = "PbContactListResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    list: List<PbContactInfo> = this.list,
    total: Int = this.total,
    unknownFields: ByteString = this.unknownFields,
  ): PbContactListResp = PbContactListResp(list, total, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbContactListResp> = object :
        ProtoAdapter<PbContactListResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbContactListResp::class, 
      "type.googleapis.com/pb.PbContactListResp", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      // This must add up exactly what encode writes: the retained unknown bytes, one tagged record
      // per list element, and tag 2 only when total is non-zero. Example: total 5 adds 2 bytes
      // (one key byte and one varint byte). A negative total adds 11 bytes, because an int32
      // negative is sign-extended to a 10-byte varint.
      public override fun encodedSize(`value`: PbContactListResp): Int {
        var size = value.unknownFields.size
        size += PbContactInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
        if (value.total != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.total)
        return size
      }

      // Writes the tag-1 records first, then tag 2, then the unknown bytes unchanged.
      public override fun encode(writer: ProtoWriter, `value`: PbContactListResp) {
        PbContactInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards, so these steps run in the
      // opposite order to produce the same byte layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbContactListResp) {
        writer.writeBytes(value.unknownFields)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total)
        PbContactInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
      }

      // Tags may arrive in any order and may repeat. Each tag-1 record appends one element, and a
      // repeated tag 2 keeps its last value. forEachTag returns the bytes of every other tag as
      // unknownFields.
      public override fun decode(reader: ProtoReader): PbContactListResp {
        var list: MutableList<PbContactInfo> = mutableListOf()
        var total: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> list.add(PbContactInfo.ADAPTER.decode(reader))
            2 -> total = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbContactListResp(
          list = list,
          total = total,
          unknownFields = unknownFields
        )
      }

      // Redacts each contact through PbContactInfo's adapter and drops unknownFields; total is
      // kept as it is.
      public override fun redact(`value`: PbContactListResp): PbContactListResp = value.copy(
        list = value.list.redactElements(PbContactInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
