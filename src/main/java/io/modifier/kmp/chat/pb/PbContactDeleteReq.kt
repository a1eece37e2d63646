/*
 * Carries a pair of proto3 string fields, uid and otherUid, and serializes them through the
 * companion ADAPTER passed to the Message base. The empty string is each field's default, so
 * encoding omits it and a missing field decodes back to empty. Unrecognized tags are kept in
 * unknownFields and appended after the known fields, in either write direction. equals, hashCode
 * and copy all cover both strings plus unknownFields, while toString escapes each value before
 * printing.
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
import kotlin.jvm.JvmField
import okio.ByteString

public class PbContactDeleteReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val otherUid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbContactDeleteReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers build values with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactDeleteReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (otherUid != other.otherUid) return false
    return true
  }

  override fun hashCode(): Int {
    // A 0 in the cached field means not yet computed, so the hash is built once and then reused.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      // Each step multiplies by 37 first, so swapping the uid and otherUid values generally
      // changes the hash.
      result = result * 37 + otherUid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes characters such as commas and braces, so a value cannot break the Name{a=b,
    // c=d} layout.
    result += """uid=${sanitize(uid)}"""
    result += """otherUid=${sanitize(otherUid)}"""
    return result.joinToString(prefix = "PbContactDeleteReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    uid: String = this.uid,
    otherUid: String = this.otherUid,
    unknownFields: ByteString = this.unknownFields,
  ): PbContactDeleteReq = PbContactDeleteReq(uid, otherUid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbContactDeleteReq> = object : ProtoAdapter<PbContactDeleteReq>(
      FieldEncoding.LENGTH_DELIMITED,
      PbContactDeleteReq::class,
      "type.googleapis.com/pb.PbContactDeleteReq",
      Syntax.PROTO_3,
      null,
      "contact.proto"
    ) {
      override fun encodedSize(`value`: PbContactDeleteReq): Int {
        var size = value.unknownFields.size
        // Each non-empty string adds a tag byte, a varint length and its UTF-8 bytes: uid "abc"
        // adds 1 + 1 + 3 = 5 bytes.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.otherUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.otherUid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbContactDeleteReq) {
        // Fields are written in tag order 1 then 2, followed by the raw unknown bytes, which
        // matches what encodedSize counts.
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so writing unknownFields, then tag 2, then tag 1 gives the
      // same final layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PbContactDeleteReq) {
        writer.writeBytes(value.unknownFields)
        if (value.otherUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.otherUid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbContactDeleteReq {
        var uid: String = ""
        var otherUid: String = ""
        // Tags 1 and 2 overwrite the locals, and a repeated tag keeps its last value. Every other
        // tag goes into the returned unknownFields bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> otherUid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbContactDeleteReq(
          uid = uid,
          otherUid = otherUid,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped, and both uid and otherUid are kept as they are.
      override fun redact(`value`: PbContactDeleteReq): PbContactDeleteReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
