/*
 * Represents one page of results as a page number, page size, total and an opaque byte field, and
 * converts it to and from proto3 bytes through the companion ADAPTER. Zero integers and empty
 * bytes count as absent: they are skipped on encode and restored as defaults on decode.
 * listPbBytes is carried verbatim as a BYTES field, and this class does not interpret its
 * contents. Unrecognized tags survive a decode and re-encode through unknownFields.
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
import okio.ByteString

class PbPageWrap(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val pageNum: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val pageSize: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val total: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val listPbBytes: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbPageWrap, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "Shouldn't be used in Kotlin",
  )
  /**
   * Hidden from Kotlin and throws when called; derive modified pages with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbPageWrap) return false
    // Equality also requires the same retained unknown bytes, and listPbBytes is compared by
    // content as a ByteString.
    if (unknownFields != other.unknownFields) return false
    if (pageNum != other.pageNum) return false
    if (pageSize != other.pageSize) return false
    if (total != other.total) return false
    if (listPbBytes != other.listPbBytes) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the inherited hashCode field, where 0 marks it as uncomputed, so a page whose hash
    // comes out as 0 recomputes it on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + pageNum.hashCode()
      result = result * 37 + pageSize.hashCode()
      result = result * 37 + total.hashCode()
      result = result * 37 + listPbBytes.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """pageNum=$pageNum"""
    result += """pageSize=$pageSize"""
    result += """total=$total"""
    // listPbBytes is printed through ByteString's own toString and is not decoded.
    result += """listPbBytes=$listPbBytes"""
    return result.joinToString(prefix = "PbPageWrap{", separator = ", ", postfix = "}")
  }

  fun copy(
    pageNum: Int = this.pageNum,
    pageSize: Int = this.pageSize,
    total: Int = this.total,
    listPbBytes: ByteString = this.listPbBytes,
    unknownFields: ByteString = this.unknownFields,
  ): PbPageWrap = PbPageWrap(pageNum, pageSize, total, listPbBytes, unknownFields)

  companion object {
    // The adapter registers this class with its type URL and net.proto as its schema source;
    // length-delimited is the wire type used when the message is nested inside another.
    @JvmField
    val ADAPTER: ProtoAdapter<PbPageWrap> = object : ProtoAdapter<PbPageWrap>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbPageWrap::class, 
      "type.googleapis.com/pb.PbPageWrap", 
      PROTO_3, 
      null, 
      "net.proto"
    ) {
      override fun encodedSize(value: PbPageWrap): Int {
        // Each nonzero int adds a one-byte key plus its varint: pageNum 2 costs 2 bytes, and
        // pageSize 300 costs 3 because 300 needs two varint bytes. A negative INT32 is
        // sign-extended to a 10-byte varint, which makes 11 bytes with its key.
        var size = value.unknownFields.size
        if (value.pageNum != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.pageNum)
        if (value.pageSize != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.pageSize)
        if (value.total != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.total)
        // Nonempty bytes add a key, a length prefix and the raw bytes, so 5 bytes of listPbBytes
        // cost 1 + 1 + 5 = 7.
        if (value.listPbBytes != ByteString.EMPTY) size +=
            ProtoAdapter.BYTES.encodedSizeWithTag(4, value.listPbBytes)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbPageWrap) {
        if (value.pageNum != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.pageNum)
        if (value.pageSize != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.pageSize)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.total)
        if (value.listPbBytes != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4,
            value.listPbBytes)
        // Unknown fields are appended after the known ones, matching the size that encodedSize
        // counts for them.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbPageWrap) {
        // Writing from the back means unknown bytes go first and tags run from 4 down to 1, which
        // yields the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.listPbBytes != ByteString.EMPTY)
            ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.listPbBytes)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.total)
        if (value.pageSize != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.pageSize)
        if (value.pageNum != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.pageNum)
      }

      override fun decode(reader: ProtoReader): PbPageWrap {
        var pageNum: Int = 0
        var pageSize: Int = 0
        var total: Int = 0
        var listPbBytes: ByteString = ByteString.EMPTY
        // Fields absent from the input keep the zero or empty values set above, and a repeated tag
        // replaces the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> pageNum = ProtoAdapter.INT32.decode(reader)
            2 -> pageSize = ProtoAdapter.INT32.decode(reader)
            3 -> total = ProtoAdapter.INT32.decode(reader)
            4 -> listPbBytes = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbPageWrap(
          pageNum = pageNum,
          pageSize = pageSize,
          total = total,
          listPbBytes = listPbBytes,
          unknownFields = unknownFields
        )
      }

      // Keeps all four declared fields, including listPbBytes, and clears only unknownFields.
      override fun redact(`value`: PbPageWrap): PbPageWrap = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Version marker for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
