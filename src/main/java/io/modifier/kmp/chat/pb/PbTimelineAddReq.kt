/*
 * Defines an immutable proto3 request message with five scalar or enum fields and an optional
 * nested location, plus the `ADAPTER` that turns it into protobuf bytes and back. Encoding leaves
 * out any field that still holds its default value, and decoding fills in those defaults for tags
 * that are absent. Both `encodedSize` and the two `encode` overrides skip exactly the same
 * defaults, so the size they report matches the bytes they write. Tags the decoder does not
 * recognise are carried in `unknownFields`, which compare, hash and re-encode along with the
 * declared fields.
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
 * Each constructor default is the proto3 identity value of its field (empty string, `timeLine`, 0,
 * 0.0, null), which is why those values are never written to the wire.
 */
class PbTimelineAddReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "io.modifier.kmp.chat.pb.PbTimeLineType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val type: PbTimeLineType = PbTimeLineType.timeLine,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val content: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val contentMs: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val budget: Double = 0.0,
  @field:WireField(
    tag = 6,
    adapter = "io.modifier.kmp.chat.pb.PbLocation#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val location: PbLocation? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTimelineAddReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so the only way to get a changed instance is `copy`.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * `unknownFields` are compared too, so two decodes that differ only in unrecognised tags are not
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTimelineAddReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (type != other.type) return false
    if (content != other.content) return false
    if (contentMs != other.contentMs) return false
    if (budget != other.budget) return false
    if (location != other.location) return false
    return true
  }

  /**
   * The inherited `hashCode` field caches the result, with 0 meaning not yet computed. A
   * combination that happens to equal 0 is therefore recomputed on every call. Each step
   * multiplies the running result by 37 and adds the next field's hash, and a null location adds
   * 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + content.hashCode()
      result = result * 37 + contentMs.hashCode()
      result = result * 37 + budget.hashCode()
      result = result * 37 + (location?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Strings pass through `sanitize` before being added to the text, and `location` is left out of
   * the output entirely when it is null.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """type=$type"""
    result += """content=${sanitize(content)}"""
    result += """contentMs=$contentMs"""
    result += """budget=$budget"""
    location?.let { result += """location=$location""" }
    return result.joinToString(prefix = "PbTimelineAddReq{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance because the class is immutable; any argument that is not given keeps
   * the current value, including `unknownFields`.
   */
  fun copy(
    uid: String = this.uid,
    type: PbTimeLineType = this.type,
    content: String = this.content,
    contentMs: Long = this.contentMs,
    budget: Double = this.budget,
    location: PbLocation? = this.location,
    unknownFields: ByteString = this.unknownFields,
  ): PbTimelineAddReq = PbTimelineAddReq(uid, type, content, contentMs, budget, location,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbTimelineAddReq> = object : ProtoAdapter<PbTimelineAddReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTimelineAddReq::class, 
      "type.googleapis.com/pb.PbTimelineAddReq", 
      Syntax.PROTO_3, 
      null, 
      "timeline.proto"
    ) {
      // Starts from the length of the preserved unknown bytes and adds a tagged size only for
      // fields that `encode` will write, so both must skip the same defaults.
      override fun encodedSize(value: PbTimelineAddReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.type != PbTimeLineType.timeLine) size += PbTimeLineType.ADAPTER.encodedSizeWithTag(2, value.type)
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
        if (value.contentMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.contentMs)
        // `equals` is used here rather than `==`, so -0.0 counts as different from 0.0 and is
        // written, while exactly 0.0 is omitted.
        if (!value.budget.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.budget)
        if (value.location != null) size += PbLocation.ADAPTER.encodedSizeWithTag(6, value.location)
        return size
      }

      // Writes fields in ascending tag order, then appends the unknown bytes after them.
      override fun encode(writer: ProtoWriter, value: PbTimelineAddReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.type != PbTimeLineType.timeLine) PbTimeLineType.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        if (value.contentMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.contentMs)
        if (!value.budget.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.budget)
        if (value.location != null) PbLocation.ADAPTER.encodeWithTag(writer, 6, value.location)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output from the end backwards, so calling the steps in the
      // opposite order produces the same byte layout as the forward `encode`.
      override fun encode(writer: ReverseProtoWriter, value: PbTimelineAddReq) {
        writer.writeBytes(value.unknownFields)
        if (value.location != null) PbLocation.ADAPTER.encodeWithTag(writer, 6, value.location)
        if (!value.budget.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.budget)
        if (value.contentMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.contentMs)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        if (value.type != PbTimeLineType.timeLine) PbTimeLineType.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      // Every local starts at its default, so a tag that never appears leaves that default in
      // place. A tag that appears more than once is overwritten by its last occurrence.
      override fun decode(reader: ProtoReader): PbTimelineAddReq {
        var uid: String = ""
        var type: PbTimeLineType = PbTimeLineType.timeLine
        var content: String = ""
        var contentMs: Long = 0L
        var budget: Double = 0.0
        var location: PbLocation? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            // An enum number with no matching constant leaves `type` at `timeLine` and keeps the
            // raw number as an unknown varint field, so re-encoding still carries it.
            2 -> try {
              type = PbTimeLineType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> content = ProtoAdapter.STRING.decode(reader)
            4 -> contentMs = ProtoAdapter.INT64.decode(reader)
            5 -> budget = ProtoAdapter.DOUBLE.decode(reader)
            6 -> location = PbLocation.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTimelineAddReq(
          uid = uid,
          type = type,
          content = content,
          contentMs = contentMs,
          budget = budget,
          location = location,
          unknownFields = unknownFields
        )
      }

      // Clears `unknownFields` and redacts the nested location through its own adapter; the scalar
      // fields are copied as they are.
      override fun redact(value: PbTimelineAddReq): PbTimelineAddReq = value.copy(
        location = value.location?.let(PbLocation.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
