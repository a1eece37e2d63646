/*
 * Carries a home list request (a list type plus page and size numbers) as an immutable proto3
 * message, and converts it through the companion ADAPTER. Each encoding path omits a field equal
 * to its default (homeActive, 0, 0), so a request with all defaults and no unknown fields encodes
 * to zero bytes. decode starts from those same defaults, which is why omitted fields read back
 * unchanged.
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
import kotlin.DeprecationLevel
import okio.ByteString

class PbHomeListReq(
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbHomeListType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val type: PbHomeListType = PbHomeListType.homeActive,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val page: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val size: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHomeListReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; build requests with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHomeListReq) return false
    // Unrecognised bytes take part in equality, so otherwise identical requests with different
    // unknownFields differ.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (page != other.page) return false
    if (size != other.size) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that is genuinely 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + page.hashCode()
      result = result * 37 + size.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // All three fields are printed even when they hold their defaults.
    result += """type=$type"""
    result += """page=$page"""
    result += """size=$size"""
    return result.joinToString(prefix = "PbHomeListReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    type: PbHomeListType = this.type,
    page: Int = this.page,
    size: Int = this.size,
    unknownFields: ByteString = this.unknownFields,
  ): PbHomeListReq = PbHomeListReq(type, page, size, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbHomeListReq> = object : ProtoAdapter<PbHomeListReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHomeListReq::class, 
      "type.googleapis.com/pb.PbHomeListReq", 
      Syntax.PROTO_3, 
      null, 
      "home.proto"
    ) {
      // Setting page=2 adds 2 bytes: a one-byte key for tag 2 and a one-byte varint. A negative
      // size such as -1 adds 11 bytes, because INT32 writes negative values as ten-byte varints.
      override fun encodedSize(value: PbHomeListReq): Int {
        var size = value.unknownFields.size
        if (value.type != PbHomeListType.homeActive) size += PbHomeListType.ADAPTER.encodedSizeWithTag(1, value.type)
        if (value.page != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.page)
        if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.size)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbHomeListReq) {
        if (value.type != PbHomeListType.homeActive) PbHomeListType.ADAPTER.encodeWithTag(writer, 1, value.type)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        writer.writeBytes(value.unknownFields)
      }

      // The fields go in from the highest tag down, with unknownFields first, because the reverse
      // writer prepends; the resulting bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PbHomeListReq) {
        writer.writeBytes(value.unknownFields)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.type != PbHomeListType.homeActive) PbHomeListType.ADAPTER.encodeWithTag(writer, 1, value.type)
      }

      override fun decode(reader: ProtoReader): PbHomeListReq {
        var type: PbHomeListType = PbHomeListType.homeActive
        var page: Int = 0
        var size: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A type number with no matching enum constant is kept as an unknown varint under tag
            // 1, so it is written back on re-encode while type stays homeActive.
            1 -> try {
              type = PbHomeListType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If a tag repeats, the later value overwrites the earlier one.
            2 -> page = ProtoAdapter.INT32.decode(reader)
            3 -> size = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHomeListReq(
          type = type,
          page = page,
          size = size,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; type, page and size are kept.
      override fun redact(`value`: PbHomeListReq): PbHomeListReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
