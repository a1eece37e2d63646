/*
 * Holds one contact record between two user ids, with a blacklist flag and three millisecond
 * timestamps, and converts it to and from protobuf bytes through the companion ADAPTER. Instances
 * are immutable, and changes go through copy, which builds a new one. Encoding and size both skip
 * fields left at their defaults, so decoding refills those defaults and the result compares equal
 * to what was encoded. Tags not known here are kept in unknownFields on decode, written back after
 * the known fields on encode, and counted in equals and hashCode.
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
 * Each property carries its tag and adapter in WireField, and its default matches the proto3 zero
 * value, so PbContactInfo() equals the result of decoding an empty byte string.
 */
class PbContactInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val otherUid: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val isBlack: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val blackAtMs: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val createdAtMs: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val updatedAtMs: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PbContactInfo, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message =
        "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError, and the HIDDEN level keeps it out of sight of
   * Kotlin callers, so instances are changed only through copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactInfo) return false
    // unknownFields are compared first, so two contacts with the same six fields but different
    // preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (otherUid != other.otherUid) return false
    if (isBlack != other.isBlack) return false
    if (blackAtMs != other.blackAtMs) return false
    if (createdAtMs != other.createdAtMs) return false
    if (updatedAtMs != other.updatedAtMs) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + otherUid.hashCode()
      result = result * 37 + isBlack.hashCode()
      result = result * 37 + blackAtMs.hashCode()
      result = result * 37 + createdAtMs.hashCode()
      result = result * 37 + updatedAtMs.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """otherUid=${sanitize(otherUid)}"""
    result += """isBlack=$isBlack"""
    result += """blackAtMs=$blackAtMs"""
    result += """createdAtMs=$createdAtMs"""
    result += """updatedAtMs=$updatedAtMs"""
    return result.joinToString(prefix = "PbContactInfo{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to the current value, so copy(isBlack = true) changes only that field
   * and keeps unknownFields as they were.
   */
  fun copy(
    uid: String = this.uid,
    otherUid: String = this.otherUid,
    isBlack: Boolean = this.isBlack,
    blackAtMs: Long = this.blackAtMs,
    createdAtMs: Long = this.createdAtMs,
    updatedAtMs: Long = this.updatedAtMs,
    unknownFields: ByteString = this.unknownFields
  ): PbContactInfo = PbContactInfo(uid, otherUid, isBlack, blackAtMs, createdAtMs,
      updatedAtMs, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbContactInfo> = object : ProtoAdapter<PbContactInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbContactInfo::class, 
      "type.googleapis.com/pb.PbContactInfo", 
      Syntax.PROTO_3, 
      null, 
      "contact.proto"
    ) {
      // For example, with uid "abc", isBlack true and everything else default, tag 1 costs 1 key
      // byte + 1 length byte + 3 = 5 and tag 3 costs 1 + 1 = 2, for a total of 7 plus any unknown
      // bytes. This must skip exactly the fields that encode skips, or a length prefix written
      // from it would not match the bytes that follow.
      override fun encodedSize(value: PbContactInfo): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.otherUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.otherUid)
        if (value.isBlack != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isBlack)
        if (value.blackAtMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.blackAtMs)
        if (value.createdAtMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.createdAtMs)
        if (value.updatedAtMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.updatedAtMs)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbContactInfo) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        if (value.isBlack != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isBlack)
        if (value.blackAtMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.blackAtMs)
        if (value.createdAtMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.createdAtMs)
        if (value.updatedAtMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.updatedAtMs)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknownFields go first and the fields
      // follow in descending tag order, which gives the same final byte order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: PbContactInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.updatedAtMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.updatedAtMs)
        if (value.createdAtMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.createdAtMs)
        if (value.blackAtMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.blackAtMs)
        if (value.isBlack != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isBlack)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbContactInfo {
        var uid: String = ""
        var otherUid: String = ""
        var isBlack: Boolean = false
        var blackAtMs: Long = 0L
        var createdAtMs: Long = 0L
        var updatedAtMs: Long = 0L
        // forEachTag reads tags until the message ends and returns the bytes gathered by
        // readUnknownField; if a tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> otherUid = ProtoAdapter.STRING.decode(reader)
            3 -> isBlack = ProtoAdapter.BOOL.decode(reader)
            4 -> blackAtMs = ProtoAdapter.INT64.decode(reader)
            5 -> createdAtMs = ProtoAdapter.INT64.decode(reader)
            6 -> updatedAtMs = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbContactInfo(
          uid = uid,
          otherUid = otherUid,
          isBlack = isBlack,
          blackAtMs = blackAtMs,
          createdAtMs = createdAtMs,
          updatedAtMs = updatedAtMs,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so all six values are kept and only the unknown bytes are
      // dropped.
      override fun redact(value: PbContactInfo): PbContactInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
