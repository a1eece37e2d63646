/*
 * Holds a feedback request (user id, content text, a list of image strings and contact text) and
 * converts it to and from proto3 wire bytes through the companion ADAPTER. Decoding collects
 * fields from a ProtoReader into local variables and then builds one instance. Both encode paths
 * skip empty strings, so default values add no bytes. Fields with unrecognised tags are kept as
 * unknownFields bytes, written back on encode, and counted in equality and hashing. redact drops
 * only those bytes.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every string defaults to "", and OMIT_IDENTITY means a "" value is never put on the wire, so a
 * missing field and an empty one decode the same way.
 */
public class PbFeedbackReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val content: String = "",
  imgList: List<String> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  public val contactWay: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbFeedbackReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 3 is REPEATED, so each list element is written as its own tag-3 entry in list order.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 2
  )
  /**
   * Declared in the body so the constructor argument can pass through immutableCopyOf before it is
   * stored.
   */
  public val imgList: List<String> = immutableCopyOf("imgList", imgList)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; this class has no builder, and copy is the way to change a field.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbFeedbackReq) return false
    // unknownFields are compared too, so two messages with equal known fields but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (content != other.content) return false
    if (imgList != other.imgList) return false
    if (contactWay != other.contactWay) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means it has not been computed yet; a hash that
    // really is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field, so the field order changes the
      // result.
      result = result * 37 + uid.hashCode()
      result = result * 37 + content.hashCode()
      result = result * 37 + imgList.hashCode()
      result = result * 37 + contactWay.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """content=${sanitize(content)}"""
    // An empty imgList is left out, but the string fields are always printed, even when they are
    // "".
    if (imgList.isNotEmpty()) result += """imgList=${sanitize(imgList)}"""
    result += """contactWay=${sanitize(contactWay)}"""
    return result.joinToString(prefix = "PbFeedbackReq{", separator = ", ", postfix = "}")
  }

  /**
   * Builds through the constructor, so the imgList passed here also goes through immutableCopyOf.
   */
  public fun copy(
    uid: String = this.uid,
    content: String = this.content,
    imgList: List<String> = this.imgList,
    contactWay: String = this.contactWay,
    unknownFields: ByteString = this.unknownFields,
  ): PbFeedbackReq = PbFeedbackReq(uid, content, imgList, contactWay, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbFeedbackReq> = object : ProtoAdapter<PbFeedbackReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbFeedbackReq::class, 
      "type.googleapis.com/pb.PbFeedbackReq", 
      PROTO_3, 
      null, 
      "help.proto"
    ) {
      override fun encodedSize(`value`: PbFeedbackReq): Int {
        var size = value.unknownFields.size
        // These conditions must match encode exactly, or the computed length prefix would disagree
        // with the bytes written.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
        // An empty list adds 0, since no tag-3 entries are written.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.imgList)
        if (value.contactWay != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.contactWay)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbFeedbackReq) {
        // The forward writer emits tags 1 to 4 in ascending order, followed by the unknown bytes.
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.imgList)
        if (value.contactWay != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.contactWay)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbFeedbackReq) {
        // The reverse writer builds output from the end, so writing the steps in the opposite
        // order gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.contactWay != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.contactWay)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.imgList)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbFeedbackReq {
        var uid: String = ""
        var content: String = ""
        val imgList = mutableListOf<String>()
        var contactWay: String = ""
        // forEachTag calls the lambda once per tag and returns the bytes skipped by
        // readUnknownField; a repeated scalar tag overwrites, so if uid arrives twice as "a" then
        // "b", uid is "b".
        val unknownFields = reader.forEachTag { tag ->
        when (tag) {
          1 -> uid = ProtoAdapter.STRING.decode(reader)
          2 -> content = ProtoAdapter.STRING.decode(reader)
          // Each tag-3 entry is appended, so the wire order of images is kept.
          3 -> imgList.add(ProtoAdapter.STRING.decode(reader))
          4 -> contactWay = ProtoAdapter.STRING.decode(reader)
          else -> reader.readUnknownField(tag)
        }
      }
        return PbFeedbackReq(
          uid = uid,
          content = content,
          imgList = imgList,
          contactWay = contactWay,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; uid, content, imgList and contactWay stay as they are.
      override fun redact(`value`: PbFeedbackReq): PbFeedbackReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
