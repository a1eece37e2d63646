/*
 * Holds a proto3 response message made of a repeated list of PbHeartResp entries and an int32
 * total, together with the ProtoAdapter that sizes, writes, reads and redacts it. ADAPTER.decode
 * gathers tag-1 entries in wire order and keeps any other tag as raw bytes in unknownFields, so
 * those bytes are written back on re-encoding. Encoding writes the list, then total only when it
 * is non-zero, then unknownFields. equals and hashCode cover all fields, including unknownFields.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.WireField.Label.REPEATED
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * 用户列表
 */
public class PbHeartUserListResp(
  list: List<PbHeartResp> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val total: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHeartUserListResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbHeartResp#ADAPTER",
    label = REPEATED,
    schemaIndex = 0,
  )
  /**
   * list is a plain constructor parameter rather than a property, so the annotated field is
   * declared here and filled through immutableCopyOf, with "list" passed as the field name.
   */
  public val list: List<PbHeartResp> = immutableCopyOf("list", list)

  @Deprecated(message =
      "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  /**
   * Always throws AssertionError, and the HIDDEN level keeps it out of reach from Kotlin source,
   * so changed messages must come from copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHeartUserListResp) return false
    // Two messages with the same list and total but different preserved unknown bytes are not
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (list != other.list) return false
    if (total != other.total) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is the cache held by Message, and 0 means not yet computed, so a message whose
    // folded hash is really 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + list.hashCode()
      result = result * 37 + total.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // list is left out when empty, but total is always shown, even when it is 0.
    if (list.isNotEmpty()) result += """list=$list"""
    result += """total=$total"""
    return result.joinToString(prefix = "PbHeartUserListResp{", separator = ", ", postfix = "}")
  }

  /**
   * Goes through the constructor, so the new list also passes through immutableCopyOf.
   */
  public fun copy(
    list: List<PbHeartResp> = this.list,
    total: Int = this.total,
    unknownFields: ByteString = this.unknownFields,
  ): PbHeartUserListResp = PbHeartUserListResp(list, total, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbHeartUserListResp> = object :
        ProtoAdapter<PbHeartUserListResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHeartUserListResp::class, 
      "type.googleapis.com/pb.PbHeartUserListResp", 
      PROTO_3, 
      null, 
      "heart.proto"
    ) {
      override fun encodedSize(value: PbHeartUserListResp): Int {
        // Starts from the raw unknown bytes because encode appends them as they are; total adds
        // nothing when it is 0, matching encode. For example, total = 5 adds 2 bytes: one key byte
        // for tag 2 varint and one varint byte.
        var size = value.unknownFields.size
        size += PbHeartResp.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
        if (value.total != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.total)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbHeartUserListResp) {
        PbHeartResp.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing unknownFields first and the
      // list last gives the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PbHeartUserListResp) {
        writer.writeBytes(value.unknownFields)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total)
        PbHeartResp.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
      }

      override fun decode(reader: ProtoReader): PbHeartUserListResp {
        var total: Int = 0
        val list = mutableListOf<PbHeartResp>()
        // Each tag-1 occurrence appends one entry, and if tag 2 repeats, the last value wins;
        // forEachTag returns the unknown fields it collected.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> list.add(PbHeartResp.ADAPTER.decode(reader))
            2 -> total = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHeartUserListResp(
          list = list,
          total = total,
          unknownFields = unknownFields
        )
      }

      // Each list entry is redacted with PbHeartResp's adapter and unknownFields are dropped,
      // while total is kept unchanged.
      override fun redact(value: PbHeartUserListResp): PbHeartUserListResp = value.copy(
        list = value.list.redactElements(PbHeartResp.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
