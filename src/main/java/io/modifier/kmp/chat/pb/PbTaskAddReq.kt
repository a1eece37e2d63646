/*
 * Models a proto3 request holding a uid, a PbTaskType, a description, a people count and a
 * per-person candy amount, and turns it into protobuf wire bytes and back through the companion
 * ADAPTER. The constructor hands ADAPTER and any unrecognised field bytes to Message, so encoding,
 * size calculation, decoding and redaction all run through that one adapter object. A field
 * holding its default value is left off the wire, and decode starts from those same defaults, so a
 * default value and an absent field read back identically. Tags the adapter does not know are kept
 * as raw bytes and written back on encode.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Known tags are 1, 2, 3, 5 and 6; a tag 4 arriving on the wire falls to the else branch of decode
 * and is kept in unknownFields.
 */
public class PbTaskAddReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "io.modifier.kmp.chat.pb.PbTaskType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val type: PbTaskType = PbTaskType.taskNone,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val taskDescription: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val peopleCount: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val singleCandyNum: Double = 0.0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskAddReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers; derive modified instances with
   * copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes are compared too, so two requests with identical known fields but different
   * preserved unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskAddReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (type != other.type) return false
    if (taskDescription != other.taskDescription) return false
    if (peopleCount != other.peopleCount) return false
    if (singleCandyNum != other.singleCandyNum) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that truly works out to 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field, so the order of these lines is
      // part of the hash value.
      result = result * 37 + uid.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + taskDescription.hashCode()
      result = result * 37 + peopleCount.hashCode()
      result = result * 37 + singleCandyNum.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields go through sanitize, while the enum and numbers are printed as they are.
    result += """uid=${sanitize(uid)}"""
    result += """type=$type"""
    result += """taskDescription=${sanitize(taskDescription)}"""
    result += """peopleCount=$peopleCount"""
    result += """singleCandyNum=$singleCandyNum"""
    return result.joinToString(prefix = "PbTaskAddReq{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, unknownFields included.
   */
  public fun copy(
    uid: String = this.uid,
    type: PbTaskType = this.type,
    taskDescription: String = this.taskDescription,
    peopleCount: Int = this.peopleCount,
    singleCandyNum: Double = this.singleCandyNum,
    unknownFields: ByteString = this.unknownFields,
  ): PbTaskAddReq = PbTaskAddReq(uid, type, taskDescription, peopleCount, singleCandyNum,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTaskAddReq> = object : ProtoAdapter<PbTaskAddReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskAddReq::class, 
      "type.googleapis.com/pb.PbTaskAddReq", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      // Must predict exactly the bytes encode writes, using the same default checks; for example,
      // uid "ab" with everything else default gives 1 tag byte + 1 length byte + 2 content bytes =
      // 4, plus the unknown bytes.
      override fun encodedSize(value: PbTaskAddReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.type != PbTaskType.taskNone) size += PbTaskType.ADAPTER.encodedSizeWithTag(2,
            value.type)
        if (value.taskDescription != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.taskDescription)
        if (value.peopleCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5,
            value.peopleCount)
        // Double.equals separates -0.0 from 0.0, so 0.0 is skipped while -0.0 and NaN are counted
        // and written.
        if (!value.singleCandyNum.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(6,
            value.singleCandyNum)
        return size
      }

      // Writes known fields in ascending tag order, then appends the preserved unknown bytes at
      // the end.
      override fun encode(writer: ProtoWriter, value: PbTaskAddReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.type != PbTaskType.taskNone) PbTaskType.ADAPTER.encodeWithTag(writer, 2,
            value.type)
        if (value.taskDescription != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.taskDescription)
        if (value.peopleCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.peopleCount)
        if (!value.singleCandyNum.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6,
            value.singleCandyNum)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the calls run backwards (unknown
      // bytes first, then tag 6 down to tag 1) to give the same byte order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: PbTaskAddReq) {
        writer.writeBytes(value.unknownFields)
        if (!value.singleCandyNum.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6,
            value.singleCandyNum)
        if (value.peopleCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.peopleCount)
        if (value.taskDescription != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.taskDescription)
        if (value.type != PbTaskType.taskNone) PbTaskType.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      // Locals start at the proto3 defaults; if a tag appears more than once, the later value
      // overwrites the earlier one.
      override fun decode(reader: ProtoReader): PbTaskAddReq {
        var uid: String = ""
        var type: PbTaskType = PbTaskType.taskNone
        var taskDescription: String = ""
        var peopleCount: Int = 0
        var singleCandyNum: Double = 0.0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            // A number with no PbTaskType constant throws; it is stored as an unknown varint field
            // so it is re-encoded, and type keeps its earlier value, taskNone if none came before.
            2 -> try {
              type = PbTaskType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> taskDescription = ProtoAdapter.STRING.decode(reader)
            5 -> peopleCount = ProtoAdapter.INT32.decode(reader)
            6 -> singleCandyNum = ProtoAdapter.DOUBLE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskAddReq(
          uid = uid,
          type = type,
          taskDescription = taskDescription,
          peopleCount = peopleCount,
          singleCandyNum = singleCandyNum,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; uid, description and every other known field pass
      // through unchanged.
      override fun redact(value: PbTaskAddReq): PbTaskAddReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
