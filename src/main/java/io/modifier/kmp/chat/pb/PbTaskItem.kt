/*
 * Represents a task record as an immutable proto3 message for the Wire protobuf library, with a
 * ProtoAdapter in the companion that turns instances into bytes and back. Encoding skips every
 * field equal to its proto3 default (empty string, 0, 0.0, false, taskNone, pending), so those
 * values cost no bytes and decode back to the same defaults. Decoding starts each local at that
 * default and overwrites it per tag read. Unrecognised tags and unknown enum numbers go into
 * unknownFields, so re-encoding keeps them. Changes go through copy, and equals, hashCode and
 * toString all cover every field.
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

/**
 * =============================================================
 *  Task（任务）
 * =============================================================
 */
public class PbTaskItem(
  tid: String = "",
  uid: String = "",
  type: PbTaskType = PbTaskType.taskNone,
  taskDescription: String = "",
  peopleCount: Int = 0,
  singleCandyNum: Double = 0.0,
  createdMs: Long = 0L,
  passPeopleCount: Int = 0,
  zanNum: Int = 0,
  zanYet: Boolean = false,
  commentNum: Int = 0,
  commentYet: Boolean = false,
  status: PbReviewStatus = PbReviewStatus.pending,
  deleteYet: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskItem, Nothing>(ADAPTER, unknownFields) {
  /**
   * Each property's WireField tag is its field number on the wire and schemaIndex its declaration
   * position; OMIT_IDENTITY marks proto3 implicit presence, so the default value of the field is
   * never written.
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val tid: String = tid

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val uid: String = uid

  @WireField(
    tag = 3,
    adapter = "io.modifier.kmp.chat.pb.PbTaskType#ADAPTER",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val type: PbTaskType = type

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val taskDescription: String = taskDescription

  /**
   * Tag 5 is not declared by any field, so a tag-5 entry on the wire reaches the else branch of
   * decode and is kept in unknownFields rather than dropped.
   */
  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 4,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val peopleCount: Int = peopleCount

  /**
   * Carried as a DOUBLE, which always takes a fixed eight bytes after its tag byte whenever it is
   * written.
   */
  @WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 5,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val singleCandyNum: Double = singleCandyNum

  @WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 6,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val createdMs: Long = createdMs

  @WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 7,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val passPeopleCount: Int = passPeopleCount

  @WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 8,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val zanNum: Int = zanNum

  @WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 9,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val zanYet: Boolean = zanYet

  @WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 10,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val commentNum: Int = commentNum

  @WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 11,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val commentYet: Boolean = commentYet

  @WireField(
    tag = 14,
    adapter = "io.modifier.kmp.chat.pb.PbReviewStatus#ADAPTER",
    schemaIndex = 12,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val status: PbReviewStatus = status

  @WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 13,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val deleteYet: Boolean = deleteYet

  /**
   * Hidden from Kotlin callers, so the only Kotlin way to derive a changed instance is copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so any call that reaches it at run time fails with AssertionError.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two items with the same declared values but different
   * preserved unknown bytes compare unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskItem) return false
    if (unknownFields != other.unknownFields) return false
    if (tid != other.tid) return false
    if (uid != other.uid) return false
    if (type != other.type) return false
    if (taskDescription != other.taskDescription) return false
    if (peopleCount != other.peopleCount) return false
    if (singleCandyNum != other.singleCandyNum) return false
    if (createdMs != other.createdMs) return false
    if (passPeopleCount != other.passPeopleCount) return false
    if (zanNum != other.zanNum) return false
    if (zanYet != other.zanYet) return false
    if (commentNum != other.commentNum) return false
    if (commentYet != other.commentYet) return false
    if (status != other.status) return false
    if (deleteYet != other.deleteYet) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
   * message whose fold really comes out as 0 is recomputed on every call. Each step multiplies the
   * running value by 37 and adds the next field's hash, starting from the hash of unknownFields.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tid.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + taskDescription.hashCode()
      result = result * 37 + peopleCount.hashCode()
      result = result * 37 + singleCandyNum.hashCode()
      result = result * 37 + createdMs.hashCode()
      result = result * 37 + passPeopleCount.hashCode()
      result = result * 37 + zanNum.hashCode()
      result = result * 37 + zanYet.hashCode()
      result = result * 37 + commentNum.hashCode()
      result = result * 37 + commentYet.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + deleteYet.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Only the three String fields pass through sanitize; every field is printed even when it holds
   * its default, giving text such as PbTaskItem{tid=..., uid=..., ...}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """tid=${sanitize(tid)}"""
    result += """uid=${sanitize(uid)}"""
    result += """type=$type"""
    result += """taskDescription=${sanitize(taskDescription)}"""
    result += """peopleCount=$peopleCount"""
    result += """singleCandyNum=$singleCandyNum"""
    result += """createdMs=$createdMs"""
    result += """passPeopleCount=$passPeopleCount"""
    result += """zanNum=$zanNum"""
    result += """zanYet=$zanYet"""
    result += """commentNum=$commentNum"""
    result += """commentYet=$commentYet"""
    result += """status=$status"""
    result += """deleteYet=$deleteYet"""
    return result.joinToString(prefix = "PbTaskItem{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(zanNum = 3) changes one field and keeps
   * the rest, including unknownFields.
   */
  public fun copy(
    tid: String = this.tid,
    uid: String = this.uid,
    type: PbTaskType = this.type,
    taskDescription: String = this.taskDescription,
    peopleCount: Int = this.peopleCount,
    singleCandyNum: Double = this.singleCandyNum,
    createdMs: Long = this.createdMs,
    passPeopleCount: Int = this.passPeopleCount,
    zanNum: Int = this.zanNum,
    zanYet: Boolean = this.zanYet,
    commentNum: Int = this.commentNum,
    commentYet: Boolean = this.commentYet,
    status: PbReviewStatus = this.status,
    deleteYet: Boolean = this.deleteYet,
    unknownFields: ByteString = this.unknownFields,
  ): PbTaskItem = PbTaskItem(tid, uid, type, taskDescription, peopleCount, singleCandyNum,
      createdMs, passPeopleCount, zanNum, zanYet, commentNum, commentYet, status, deleteYet,
      unknownFields)

  public companion object {
    // LENGTH_DELIMITED because this message is written as a length-prefixed byte run when nested
    // in another message; the type URL and task.proto name identify the schema type, and JvmField
    // exposes the adapter as a plain static field to Java.
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTaskItem> = object : ProtoAdapter<PbTaskItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskItem::class, 
      "type.googleapis.com/pb.PbTaskItem", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      // Has to apply exactly the same skip conditions as both encode overloads, or a length prefix
      // computed from it would not match the bytes written. Worked example: tid "ab" adds a
      // one-byte tag (1 shl 3 or 2 = 10), a one-byte length and two bytes, so 4 bytes; peopleCount
      // 300 adds a tag byte plus a two-byte varint, so 3 bytes.
      public override fun encodedSize(`value`: PbTaskItem): Int {
        var size = value.unknownFields.size
        if (value.tid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.tid)
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.uid)
        // An item whose type is taskNone writes nothing for tag 3, and decode maps the missing tag
        // back to taskNone.
        if (value.type != PbTaskType.taskNone) size += PbTaskType.ADAPTER.encodedSizeWithTag(3,
            value.type)
        if (value.taskDescription != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.taskDescription)
        if (value.peopleCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6,
            value.peopleCount)
        // Double.equals treats -0.0 as different from 0.0, so a negative zero is still written and
        // survives a round trip while a positive zero is omitted.
        if (!value.singleCandyNum.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(7,
            value.singleCandyNum)
        if (value.createdMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.createdMs)
        if (value.passPeopleCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(9,
            value.passPeopleCount)
        if (value.zanNum != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.zanNum)
        if (value.zanYet != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.zanYet)
        if (value.commentNum != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(12,
            value.commentNum)
        if (value.commentYet != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(13,
            value.commentYet)
        // A pending status writes nothing for tag 14, and decode restores pending when the tag is
        // absent.
        if (value.status != PbReviewStatus.pending) size +=
            PbReviewStatus.ADAPTER.encodedSizeWithTag(14, value.status)
        if (value.deleteYet != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(15,
            value.deleteYet)
        return size
      }

      // Writes known fields in ascending tag order and appends the preserved unknown bytes last,
      // so a round-tripped item keeps them even if their tags fall between known ones.
      public override fun encode(writer: ProtoWriter, `value`: PbTaskItem) {
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
        if (value.type != PbTaskType.taskNone) PbTaskType.ADAPTER.encodeWithTag(writer, 3, value.type)
        if (value.taskDescription != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.taskDescription)
        if (value.peopleCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.peopleCount)
        if (!value.singleCandyNum.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 7,
            value.singleCandyNum)
        if (value.createdMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.createdMs)
        if (value.passPeopleCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9,
            value.passPeopleCount)
        if (value.zanNum != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.zanNum)
        if (value.zanYet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.zanYet)
        if (value.commentNum != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.commentNum)
        if (value.commentYet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.commentYet)
        if (value.status != PbReviewStatus.pending) PbReviewStatus.ADAPTER.encodeWithTag(writer, 14,
            value.status)
        if (value.deleteYet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.deleteYet)
        // Written after every known field, which is why the reverse encoder below writes them
        // first.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds the output from the end backwards, so the steps run in the
      // opposite order to the forward encoder (unknownFields, then tag 15 down to 1) to yield the
      // same byte layout.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbTaskItem) {
        writer.writeBytes(value.unknownFields)
        if (value.deleteYet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.deleteYet)
        if (value.status != PbReviewStatus.pending) PbReviewStatus.ADAPTER.encodeWithTag(writer, 14,
            value.status)
        if (value.commentYet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.commentYet)
        if (value.commentNum != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.commentNum)
        if (value.zanYet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.zanYet)
        if (value.zanNum != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.zanNum)
        if (value.passPeopleCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9,
            value.passPeopleCount)
        if (value.createdMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.createdMs)
        if (!value.singleCandyNum.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 7,
            value.singleCandyNum)
        if (value.peopleCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.peopleCount)
        if (value.taskDescription != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.taskDescription)
        if (value.type != PbTaskType.taskNone) PbTaskType.ADAPTER.encodeWithTag(writer, 3, value.type)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tid)
      }

      // Any field whose tag never appears keeps the default assigned here; if a tag appears more
      // than once, the last value read wins because each branch simply overwrites the local.
      public override fun decode(reader: ProtoReader): PbTaskItem {
        var tid: String = ""
        var uid: String = ""
        var type: PbTaskType = PbTaskType.taskNone
        var taskDescription: String = ""
        var peopleCount: Int = 0
        var singleCandyNum: Double = 0.0
        var createdMs: Long = 0L
        var passPeopleCount: Int = 0
        var zanNum: Int = 0
        var zanYet: Boolean = false
        var commentNum: Int = 0
        var commentYet: Boolean = false
        var status: PbReviewStatus = PbReviewStatus.pending
        var deleteYet: Boolean = false
        // forEachTag returns the bytes of every field passed to readUnknownField or
        // addUnknownField during the loop, which become the new item's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> tid = ProtoAdapter.STRING.decode(reader)
            2 -> uid = ProtoAdapter.STRING.decode(reader)
            // An enum number with no matching PbTaskType constant is kept as a raw VARINT unknown
            // field, and type keeps whatever value it held before this tag.
            3 -> try {
              type = PbTaskType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> taskDescription = ProtoAdapter.STRING.decode(reader)
            6 -> peopleCount = ProtoAdapter.INT32.decode(reader)
            7 -> singleCandyNum = ProtoAdapter.DOUBLE.decode(reader)
            8 -> createdMs = ProtoAdapter.INT64.decode(reader)
            9 -> passPeopleCount = ProtoAdapter.INT32.decode(reader)
            10 -> zanNum = ProtoAdapter.INT32.decode(reader)
            11 -> zanYet = ProtoAdapter.BOOL.decode(reader)
            12 -> commentNum = ProtoAdapter.INT32.decode(reader)
            13 -> commentYet = ProtoAdapter.BOOL.decode(reader)
            // Same handling for status: an unmatched number is preserved as an unknown VARINT
            // field and status stays at its earlier value.
            14 -> try {
              status = PbReviewStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            15 -> deleteYet = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The item is built once, after the whole input has been read, so no partially filled
        // instance is ever visible.
        return PbTaskItem(
          tid = tid,
          uid = uid,
          type = type,
          taskDescription = taskDescription,
          peopleCount = peopleCount,
          singleCandyNum = singleCandyNum,
          createdMs = createdMs,
          passPeopleCount = passPeopleCount,
          zanNum = zanNum,
          zanYet = zanYet,
          commentNum = commentNum,
          commentYet = commentYet,
          status = status,
          deleteYet = deleteYet,
          unknownFields = unknownFields
        )
      }

      // Declares no field as redacted, so redaction only clears the preserved unknown bytes and
      // returns every declared value unchanged.
      public override fun redact(`value`: PbTaskItem): PbTaskItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialisation version for Java object serialisation of the message class.
    private const val serialVersionUID: Long = 0L
  }
}
