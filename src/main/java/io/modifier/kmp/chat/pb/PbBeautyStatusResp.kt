/*
 * Holds a proto3 response message with a string `uid`, a boolean `realAuth` and four Int counters,
 * together with its `ADAPTER`. Each field sits at a fixed tag from 1 to 6, and any field still at
 * its default value (empty, false or 0) is left out when the message is sized or written. Decoding
 * starts every field at that same default, so a field that was left out comes back unchanged.
 * Unrecognised tags are kept as `unknownFields` and written back after the known fields. These raw
 * bytes also take part in `equals`, `hashCode` and `copy`.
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

import kotlin.DeprecationLevel

import okio.ByteString

/**
 * None of the fields check their range: a negative counter is accepted, and 0 cannot be told apart
 * from "not sent".
 */
class PbBeautyStatusResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val realAuth: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val albumCount: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val videoCount: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val regDays: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  val reportCount: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PbBeautyStatusResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws, so callers change a message by calling `copy` rather than using a builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * The comparison checks the unknown bytes first and then each field in tag order; any single
   * difference returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbBeautyStatusResp) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (realAuth != other.realAuth) return false
    if (albumCount != other.albumCount) return false
    if (videoCount != other.videoCount) return false
    if (regDays != other.regDays) return false
    if (reportCount != other.reportCount) return false
    return true
  }

  /**
   * The result is cached in `super.hashCode`, with 0 meaning "not yet computed". Each field is
   * folded in as result × 37 + hash, in tag order, and the Int arithmetic wraps on overflow.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + realAuth.hashCode()
      result = result * 37 + albumCount.hashCode()
      result = result * 37 + videoCount.hashCode()
      result = result * 37 + regDays.hashCode()
      result = result * 37 + reportCount.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only `uid` goes through `sanitize`; the booleans and counts are printed as they are.
    result += """uid=${sanitize(uid)}"""
    result += """realAuth=$realAuth"""
    result += """albumCount=$albumCount"""
    result += """videoCount=$videoCount"""
    result += """regDays=$regDays"""
    result += """reportCount=$reportCount"""
    return result.joinToString(prefix = "PbBeautyStatusResp{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps its current value, including the unknown bytes.
   */
  fun copy(
    uid: String = this.uid,
    realAuth: Boolean = this.realAuth,
    albumCount: Int = this.albumCount,
    videoCount: Int = this.videoCount,
    regDays: Int = this.regDays,
    reportCount: Int = this.reportCount,
    unknownFields: ByteString = this.unknownFields
  ): PbBeautyStatusResp = PbBeautyStatusResp(uid, realAuth, albumCount, videoCount, regDays,
      reportCount, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbBeautyStatusResp> = object : ProtoAdapter<PbBeautyStatusResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbBeautyStatusResp::class, 
      "type.googleapis.com/pb.PbBeautyStatusResp", 
      Syntax.PROTO_3, 
      null, 
      "womanTaskCenter.proto"
    ) {
      // Each counter costs a one-byte key plus its varint, for example `albumCount` = 3 takes 2
      // bytes. A negative INT32 is sign-extended to a 10-byte varint, for 11 bytes in all. This
      // total must match what both `encode` methods write.
      override fun encodedSize(`value`: PbBeautyStatusResp): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.realAuth != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2,
            value.realAuth)
        if (value.albumCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3,
            value.albumCount)
        if (value.videoCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4,
            value.videoCount)
        if (value.regDays != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.regDays)
        if (value.reportCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6,
            value.reportCount)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbBeautyStatusResp) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        // A `true` value becomes key byte 16 followed by 1, while `false` writes nothing at all.
        if (value.realAuth != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.realAuth)
        if (value.albumCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.albumCount)
        if (value.videoCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.videoCount)
        if (value.regDays != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.regDays)
        if (value.reportCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.reportCount)
        // The unknown bytes go last, so they follow tags 1 to 6 on the wire.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the output from the end, so the calls run in the opposite order
      // to the forward `encode` (unknown bytes first, then tag 6 down to tag 1). This keeps the
      // final byte order the same as the forward `encode`.
      override fun encode(writer: ReverseProtoWriter, `value`: PbBeautyStatusResp) {
        writer.writeBytes(value.unknownFields)
        if (value.reportCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.reportCount)
        if (value.regDays != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.regDays)
        if (value.videoCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.videoCount)
        if (value.albumCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.albumCount)
        if (value.realAuth != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.realAuth)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbBeautyStatusResp {
        var uid: String = ""
        var realAuth: Boolean = false
        var albumCount: Int = 0
        var videoCount: Int = 0
        var regDays: Int = 0
        var reportCount: Int = 0
        // Tags can arrive in any order and may repeat, in which case the last value wins. Tags
        // outside 1 to 6 are collected into the returned `unknownFields`.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> realAuth = ProtoAdapter.BOOL.decode(reader)
            3 -> albumCount = ProtoAdapter.INT32.decode(reader)
            4 -> videoCount = ProtoAdapter.INT32.decode(reader)
            5 -> regDays = ProtoAdapter.INT32.decode(reader)
            6 -> reportCount = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbBeautyStatusResp(
          uid = uid,
          realAuth = realAuth,
          albumCount = albumCount,
          videoCount = videoCount,
          regDays = regDays,
          reportCount = reportCount,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so every known value stays and only the unknown bytes
      // are dropped.
      override fun redact(`value`: PbBeautyStatusResp): PbBeautyStatusResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
