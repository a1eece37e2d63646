/*
 * Models a proto3 report request (a reported uid, a report category, free text and a list of image
 * strings) as an immutable message, with a companion ProtoAdapter that turns it into protobuf
 * bytes and back. Scalar fields that hold their default (an empty string, or fakeProfile) are left
 * out on encode and restored on decode, so an absent field and a default-valued one read back the
 * same. Tags the decoder does not know, and reportType numbers with no enum constant, are kept in
 * unknownFields and written out again on encode, so a round trip keeps them. Instances are changed
 * only through copy, because the builder is disabled.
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

/**
 * Tags 1 to 3 use OMIT_IDENTITY, so their default values are never serialized; imgList is taken as
 * a plain parameter so the class body can store a copy of it.
 */
class PbReportReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val reportUid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "io.modifier.kmp.chat.pb.PbReportType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val reportType: PbReportType = PbReportType.fakeProfile,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val content: String = "",
  imgList: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbReportReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 3,
  )
  /**
   * Stores an unmodifiable copy, so later changes to the caller's list cannot alter this message
   * or its cached hash code.
   */
  val imgList: List<String> = immutableCopyOf("imgList", imgList)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the HIDDEN level keeps Kotlin callers from seeing it; create instances with
   * the constructor or copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Messages are equal only if every field and the preserved unknown bytes match; imgList compares
   * element by element, in order.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbReportReq) return false
    if (unknownFields != other.unknownFields) return false
    if (reportUid != other.reportUid) return false
    if (reportType != other.reportType) return false
    if (content != other.content) return false
    if (imgList != other.imgList) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode is the cache field inherited from Message, where 0 means not yet computed; if the
    // real hash comes out as 0, it is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 before adding the next field's hash, so the
      // order of the fields changes the result.
      result = result * 37 + reportUid.hashCode()
      result = result * 37 + reportType.hashCode()
      result = result * 37 + content.hashCode()
      result = result * 37 + imgList.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes characters such as commas and braces so they cannot be confused with the
    // separators; reportUid and content are printed even when empty, but imgList only when it has
    // entries.
    result += """reportUid=${sanitize(reportUid)}"""
    result += """reportType=$reportType"""
    result += """content=${sanitize(content)}"""
    if (imgList.isNotEmpty()) result += """imgList=${sanitize(imgList)}"""
    return result.joinToString(prefix = "PbReportReq{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new message with the given fields replaced; the constructor copies the passed
   * imgList again.
   */
  public fun copy(
    reportUid: String = this.reportUid,
    reportType: PbReportType = this.reportType,
    content: String = this.content,
    imgList: List<String> = this.imgList,
    unknownFields: ByteString = this.unknownFields,
  ): PbReportReq = PbReportReq(reportUid, reportType, content, imgList, unknownFields)

  public companion object {
    // @JvmField exposes the adapter to Java as a static field; it is registered with proto3 syntax
    // and help.proto as its source file.
    @JvmField
    public val ADAPTER: ProtoAdapter<PbReportReq> = object : ProtoAdapter<PbReportReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbReportReq::class, 
      "type.googleapis.com/pb.PbReportReq", 
      Syntax.PROTO_3, 
      null, 
      "help.proto"
    ) {
      // This must match exactly what encode writes, so the same default checks skip fields 1 to 3.
      // For example, reportUid "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in total.
      // Each image string adds its own tagged entry, and an empty list adds 0.
      public override fun encodedSize(value: PbReportReq): Int {
        var size = value.unknownFields.size
        if (value.reportUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.reportUid)
        if (value.reportType != PbReportType.fakeProfile) size +=
            PbReportType.ADAPTER.encodedSizeWithTag(2, value.reportType)
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.imgList)
        return size
      }

      // Writes fields in ascending tag order and appends the unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: PbReportReq) {
        if (value.reportUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.reportUid)
        if (value.reportType != PbReportType.fakeProfile) PbReportType.ADAPTER.encodeWithTag(writer, 2, value.reportType)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.imgList)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so the steps run backwards, from unknown bytes to
      // tag 1, to give the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbReportReq) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.imgList)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        if (value.reportType != PbReportType.fakeProfile) PbReportType.ADAPTER.encodeWithTag(writer, 2, value.reportType)
        if (value.reportUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.reportUid)
      }

      // Starts from the proto3 defaults, so fields missing from the input keep them. If a scalar
      // tag repeats, the last value wins, while each tag 4 entry adds one string to imgList.
      public override fun decode(reader: ProtoReader): PbReportReq {
        var reportUid: String = ""
        var reportType: PbReportType = PbReportType.fakeProfile
        var content: String = ""
        val imgList = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reportUid = ProtoAdapter.STRING.decode(reader)
            // A number with no PbReportType constant is not an error: it is saved as an unknown
            // varint field, reportType keeps its earlier value, and the number is written back on
            // the next encode.
            2 -> try {
              reportType = PbReportType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> content = ProtoAdapter.STRING.decode(reader)
            4 -> imgList.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbReportReq(
          reportUid = reportUid,
          reportType = reportType,
          content = content,
          imgList = imgList,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes; all declared fields, including reportUid and
      // content, are kept unchanged.
      public override fun redact(`value`: PbReportReq): PbReportReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
