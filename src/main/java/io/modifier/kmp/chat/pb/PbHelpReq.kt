/*
 * Holds a proto3 request message with a PbHelpType, phone, content, a repeated list of image
 * strings and contactWay, plus the ProtoAdapter that sizes, writes, reads and redacts it. Each
 * singular field is written only when it differs from its default, which is pay for type and the
 * empty string for the text fields, so an all-default message encodes to just its unknown fields.
 * Decoding starts every field at those same defaults, so omitted fields read back unchanged. An
 * enum number that PbHelpType does not know is kept in unknownFields instead of failing the
 * decode. equals, hashCode and toString use all five fields plus unknownFields, and copy derives
 * changed instances.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.WireField.Label.REPEATED
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * type defaults to PbHelpType.pay, which the adapter also treats as absent, so a request whose
 * type is pay carries no tag 1 on the wire.
 */
public class PbHelpReq(
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbHelpType#ADAPTER",
    label = OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val type: PbHelpType = PbHelpType.pay,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val phone: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val content: String = "",
  imgList: List<String> = emptyList(),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val contactWay: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHelpReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = REPEATED,
    schemaIndex = 3,
  )
  /**
   * imgList is a constructor parameter only, so its annotated field is declared here and filled
   * through immutableCopyOf under the name "imgList".
   */
  public val imgList: List<String> = immutableCopyOf("imgList", imgList)

  @Deprecated(message =
      "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  /**
   * Always throws AssertionError and is hidden from Kotlin callers, so use copy to derive changed
   * requests.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHelpReq) return false
    // Preserved unknown bytes take part in equality, so requests that differ only there are
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (phone != other.phone) return false
    if (content != other.content) return false
    if (imgList != other.imgList) return false
    if (contactWay != other.contactWay) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches in the Message hashCode field, where 0 means not yet computed; a result that is
    // really 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + phone.hashCode()
      result = result * 37 + content.hashCode()
      result = result * 37 + imgList.hashCode()
      result = result * 37 + contactWay.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=$type"""
    // String fields pass through sanitize before being joined into the text form. imgList
    // is shown only when it is non-empty.
    result += """phone=${sanitize(phone)}"""
    result += """content=${sanitize(content)}"""
    if (imgList.isNotEmpty()) result += """imgList=${sanitize(imgList)}"""
    // contactWay, like phone and content, is shown even when empty; only imgList is conditional.
    result += """contactWay=${sanitize(contactWay)}"""
    return result.joinToString(prefix = "PbHelpReq{", separator = ", ", postfix = "}")
  }

  /**
   * Builds through the constructor, so the imgList argument is stored through immutableCopyOf
   * again.
   */
  public fun copy(
    type: PbHelpType = this.type,
    phone: String = this.phone,
    content: String = this.content,
    imgList: List<String> = this.imgList,
    contactWay: String = this.contactWay,
    unknownFields: ByteString = this.unknownFields,
  ): PbHelpReq = PbHelpReq(type, phone, content, imgList, contactWay, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbHelpReq> = object : ProtoAdapter<PbHelpReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHelpReq::class, 
      "type.googleapis.com/pb.PbHelpReq", 
      PROTO_3, 
      null, 
      "help.proto"
    ) {
      override fun encodedSize(value: PbHelpReq): Int {
        // Each skip condition here must match encode, or the reported size would disagree with the
        // bytes written. For example, phone = "123" adds 5 bytes: one key byte for tag 2, one
        // length byte and three UTF-8 bytes.
        var size = value.unknownFields.size
        if (value.type != PbHelpType.pay) size += PbHelpType.ADAPTER.encodedSizeWithTag(1,
            value.type)
        if (value.phone != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.phone)
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
        // Every list element is sized with its own tag-4 key, with no default check, and an empty
        // list adds 0.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.imgList)
        if (value.contactWay != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.contactWay)
        return size
      }

      // Fields go out in ascending tag order, with unknownFields last.
      override fun encode(writer: ProtoWriter, value: PbHelpReq) {
        if (value.type != PbHelpType.pay) PbHelpType.ADAPTER.encodeWithTag(writer, 1, value.type)
        if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.imgList)
        if (value.contactWay != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.contactWay)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so this order, unknownFields first and type last,
      // yields the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PbHelpReq) {
        writer.writeBytes(value.unknownFields)
        if (value.contactWay != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.contactWay)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.imgList)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone)
        if (value.type != PbHelpType.pay) PbHelpType.ADAPTER.encodeWithTag(writer, 1, value.type)
      }

      override fun decode(reader: ProtoReader): PbHelpReq {
        var type: PbHelpType = PbHelpType.pay
        var phone: String = ""
        var content: String = ""
        val imgList = mutableListOf<String>()
        var contactWay: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // When the enum number is unknown, type keeps its prior value, which starts as pay,
            // and the raw number is stored as a tag-1 varint unknown field. For example, reading 9
            // leaves type at pay; on re-encoding, tag 1 is skipped for pay, but unknownFields
            // still carries 9.
            1 -> try {
              type = PbHelpType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> phone = ProtoAdapter.STRING.decode(reader)
            3 -> content = ProtoAdapter.STRING.decode(reader)
            // Each tag-4 occurrence appends one string, so the images keep their wire order; for
            // the singular fields, a later repeat of the same tag overwrites the earlier value.
            4 -> imgList.add(ProtoAdapter.STRING.decode(reader))
            5 -> contactWay = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHelpReq(
          type = type,
          phone = phone,
          content = content,
          imgList = imgList,
          contactWay = contactWay,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; type, phone, content, imgList and contactWay are all kept
      // as they are.
      override fun redact(value: PbHelpReq): PbHelpReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
