/*
 * Carries a request made of a uid, a PbHeartType and page and size numbers, and converts it to and
 * from proto3 wire bytes. The companion ADAPTER skips any field at its default when sizing and
 * writing, in either direction: empty uid, heartNone, zero page or zero size. decode fills the
 * four fields from their tags and keeps every other tag in unknownFields, while redact strips only
 * those unknown bytes. Instances are immutable; copy builds changed versions, and hashCode is
 * cached after its first computation.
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

public class PbHeartUserListReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "io.modifier.kmp.chat.pb.PbHeartType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val type: PbHeartType = PbHeartType.heartNone,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val page: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val size: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHeartUserListReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and Kotlin code cannot call it, so new requests come from the constructor or
   * from copy.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHeartUserListReq) return false
    // Unknown bytes count toward equality. A request decoded with an unrecognized type number
    // therefore differs from one holding heartNone with no extra bytes, even though both report
    // the same type.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (type != other.type) return false
    if (page != other.page) return false
    if (size != other.size) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cached value of zero means not yet computed, so a real hash of zero is recomputed on each
    // call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + page.hashCode()
      result = result * 37 + size.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """type=$type"""
    result += """page=$page"""
    result += """size=$size"""
    return result.joinToString(prefix = "PbHeartUserListReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    uid: String = this.uid,
    type: PbHeartType = this.type,
    page: Int = this.page,
    size: Int = this.size,
    unknownFields: ByteString = this.unknownFields,
  ): PbHeartUserListReq = PbHeartUserListReq(uid, type, page, size, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<PbHeartUserListReq> = object :
        ProtoAdapter<PbHeartUserListReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHeartUserListReq::class, 
      "type.googleapis.com/pb.PbHeartUserListReq", 
      Syntax.PROTO_3, 
      null, 
      "heart.proto"
    ) {
      public override fun encodedSize(`value`: PbHeartUserListReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        // The enum is skipped when it equals heartNone, the same test that both encode methods
        // use, so the computed size agrees with the bytes written. Example: empty uid, heartNone,
        // page 3 and size 20 cost two bytes each for page and size, 4 in all plus any unknown
        // bytes.
        if (value.type != PbHeartType.heartNone) size +=
            PbHeartType.ADAPTER.encodedSizeWithTag(2, value.type)
        if (value.page != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.page)
        if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.size)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbHeartUserListReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.type != PbHeartType.heartNone) PbHeartType.ADAPTER.encodeWithTag(writer, 2,
            value.type)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.page)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.size)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbHeartUserListReq) {
        // The reverse writer prepends, so fields go in from tag 4 down to tag 1 after the unknown
        // bytes. The result then reads in ascending tag order with the unknown bytes last,
        // matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.size)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.page)
        if (value.type != PbHeartType.heartNone) PbHeartType.ADAPTER.encodeWithTag(writer, 2,
            value.type)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      public override fun decode(reader: ProtoReader): PbHeartUserListReq {
        var uid: String = ""
        var type: PbHeartType = PbHeartType.heartNone
        var page: Int = 0
        var size: Int = 0
        // Each local starts at its proto3 default, so a missing tag leaves that default, and a
        // repeated tag keeps the last value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            // A type number with no PbHeartType constant does not fail the decode. It is kept as a
            // varint unknown field under tag 2, and type keeps its current value, heartNone unless
            // an earlier tag 2 set it. Re-encoding then writes the number back out through
            // unknownFields.
            2 -> try {
              type = PbHeartType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // page and size accept any INT32 value, including zero or negative numbers; no range
            // is checked here.
            3 -> page = ProtoAdapter.INT32.decode(reader)
            4 -> size = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHeartUserListReq(
          uid = uid,
          type = type,
          page = page,
          size = size,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so uid, type, page and size all survive and only the unknown
      // bytes are dropped.
      public override fun redact(`value`: PbHeartUserListReq): PbHeartUserListReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
