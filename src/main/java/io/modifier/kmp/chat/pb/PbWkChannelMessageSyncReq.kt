/*
 * Holds a proto3 request for syncing a channel's messages and converts it to and from the protobuf
 * wire format through the ADAPTER in its companion. The class keeps seven scalar fields plus any
 * bytes it did not recognise. ADAPTER's encodedSize and both encode overloads skip every field
 * equal to its default, and decode rebuilds an instance from tags in whatever order they arrive.
 * The three must agree with each other, so a new field has to be added to each of them and also to
 * decode, equals, hashCode, toString and copy. Instances are immutable; copy and redact return new
 * ones.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each property defaults to its proto3 identity value, and OMIT_IDENTITY means that value is never
 * written, so after a round trip an empty string or 0 cannot be told apart from an absent field.
 * The five UINT32 fields are held in a signed Int, so a wire value above Int.MAX_VALUE shows up
 * here as a negative number. unknownFields keeps tags this class does not know, so they survive
 * re-encoding.
 */
class PbWkChannelMessageSyncReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val loginUid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val channelId: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val channelType: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val startMessageSeq: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val endMessageSeq: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val limit: Int = 0,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val pullMode: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkChannelMessageSyncReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are not supported here: calling this always throws AssertionError, and the HIDDEN
   * deprecation keeps the method out of sight for Kotlin callers.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two requests are equal only if all seven fields and the retained unknownFields bytes match, so
   * equal values decoded from payloads that carried different unknown tags compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkChannelMessageSyncReq) return false
    if (unknownFields != other.unknownFields) return false
    if (loginUid != other.loginUid) return false
    if (channelId != other.channelId) return false
    if (channelType != other.channelType) return false
    if (startMessageSeq != other.startMessageSeq) return false
    if (endMessageSeq != other.endMessageSeq) return false
    if (limit != other.limit) return false
    if (pullMode != other.pullMode) return false
    return true
  }

  /**
   * The hash is cached in the base class's hashCode slot, where 0 means not yet computed; a
   * message whose combined hash is really 0 is recomputed on every call and gives the same answer
   * each time. The value starts from the unknownFields hash and folds in each field as result * 37
   * + field hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + loginUid.hashCode()
      result = result * 37 + channelId.hashCode()
      result = result * 37 + channelType.hashCode()
      result = result * 37 + startMessageSeq.hashCode()
      result = result * 37 + endMessageSeq.hashCode()
      result = result * 37 + limit.hashCode()
      result = result * 37 + pullMode.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * String fields go through sanitize before being appended, while the numbers are appended as
   * they are. unknownFields is left out, so two unequal messages can print the same.
   */
  override fun toString(): String = buildString {
    append("PbWkChannelMessageSyncReq{")
    append("loginUid=")
    append(sanitize(loginUid))
    append(", ")
    append("channelId=")
    append(sanitize(channelId))
    append(", ")
    append("channelType=$channelType")
    append(", ")
    append("startMessageSeq=$startMessageSeq")
    append(", ")
    append("endMessageSeq=$endMessageSeq")
    append(", ")
    append("limit=$limit")
    append(", ")
    append("pullMode=$pullMode")
    append('}')
  }

  /**
   * Every argument defaults to this instance's value, so callers name only what changes; redact
   * relies on this to clear unknownFields alone.
   */
  fun copy(
    loginUid: String = this.loginUid,
    channelId: String = this.channelId,
    channelType: Int = this.channelType,
    startMessageSeq: Int = this.startMessageSeq,
    endMessageSeq: Int = this.endMessageSeq,
    limit: Int = this.limit,
    pullMode: Int = this.pullMode,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkChannelMessageSyncReq = PbWkChannelMessageSyncReq(loginUid, channelId, channelType,
      startMessageSeq, endMessageSeq, limit, pullMode, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    // Declares the message as length-delimited proto3 with the type URL and source file shown, and
    // @JvmField exposes it to Java as a static field.
    @JvmField
    val ADAPTER: ProtoAdapter<PbWkChannelMessageSyncReq> = object :
        ProtoAdapter<PbWkChannelMessageSyncReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkChannelMessageSyncReq::class, 
      "type.googleapis.com/pb.PbWkChannelMessageSyncReq", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      // Starts from the raw unknownFields length and adds each field's tag-plus-value size under
      // the same non-default tests that encode uses. For example, loginUid "abc" adds 5 bytes (one
      // tag byte, one length byte and three content bytes), and channelType 300 adds 3 (one tag
      // byte and a two-byte varint).
      override fun encodedSize(value: PbWkChannelMessageSyncReq): Int {
        var size = value.unknownFields.size
        if (value.loginUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.loginUid)
        if (value.channelId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.channelId)
        if (value.channelType != 0) size +=
            ProtoAdapter.UINT32.encodedSizeWithTag(3, value.channelType)
        if (value.startMessageSeq != 0) size +=
            ProtoAdapter.UINT32.encodedSizeWithTag(4, value.startMessageSeq)
        if (value.endMessageSeq != 0) size +=
            ProtoAdapter.UINT32.encodedSizeWithTag(5, value.endMessageSeq)
        if (value.limit != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(6, value.limit)
        if (value.pullMode != 0) size +=
            ProtoAdapter.UINT32.encodedSizeWithTag(7, value.pullMode)
        return size
      }

      // Writes the fields in ascending tag order, each only when it differs from its default, then
      // appends the unknown bytes unchanged at the end.
      override fun encode(writer: ProtoWriter, value: PbWkChannelMessageSyncReq) {
        if (value.loginUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.loginUid)
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channelId)
        if (value.channelType != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
            value.channelType)
        if (value.startMessageSeq != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4,
            value.startMessageSeq)
        if (value.endMessageSeq != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5,
            value.endMessageSeq)
        if (value.limit != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.limit)
        if (value.pullMode != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.pullMode)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backwards, so the steps run in the
      // opposite order, unknownFields first and tag 1 last, which gives the same byte layout as
      // the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PbWkChannelMessageSyncReq) {
        writer.writeBytes(value.unknownFields)
        if (value.pullMode != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.pullMode)
        if (value.limit != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.limit)
        if (value.endMessageSeq != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5,
            value.endMessageSeq)
        if (value.startMessageSeq != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4,
            value.startMessageSeq)
        if (value.channelType != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
            value.channelType)
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channelId)
        if (value.loginUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.loginUid)
      }

      // The locals start at the defaults, so any field missing from the input keeps its identity
      // value. If a tag repeats, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): PbWkChannelMessageSyncReq {
        var loginUid: String = ""
        var channelId: String = ""
        var channelType: Int = 0
        var startMessageSeq: Int = 0
        var endMessageSeq: Int = 0
        var limit: Int = 0
        var pullMode: Int = 0
        // forEachTag runs the block once per field and returns the bytes of every tag handed to
        // readUnknownField, which become the new instance's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> loginUid = ProtoAdapter.STRING.decode(reader)
            2 -> channelId = ProtoAdapter.STRING.decode(reader)
            3 -> channelType = ProtoAdapter.UINT32.decode(reader)
            4 -> startMessageSeq = ProtoAdapter.UINT32.decode(reader)
            5 -> endMessageSeq = ProtoAdapter.UINT32.decode(reader)
            6 -> limit = ProtoAdapter.UINT32.decode(reader)
            7 -> pullMode = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkChannelMessageSyncReq(
          loginUid = loginUid,
          channelId = channelId,
          channelType = channelType,
          startMessageSeq = startMessageSeq,
          endMessageSeq = endMessageSeq,
          limit = limit,
          pullMode = pullMode,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared. None of the seven fields is marked redacted, so loginUid
      // and channelId stay in the result.
      override fun redact(value: PbWkChannelMessageSyncReq): PbWkChannelMessageSyncReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
