/*
 * Holds one proto3 int32 count and converts it to and from protobuf bytes through the companion
 * ADAPTER, which the Message base receives at construction. Encoding leaves out a zero count, so a
 * decoded payload without tag 1 yields count 0. Any other tags are kept in unknownFields and
 * written after the known field, so they survive a decode and re-encode. Equality, hashing and
 * copy cover both count and unknownFields, and the hash is cached after its first computation.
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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

public class PbContactCountResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val count: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbContactCountResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers build values with the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbContactCountResp) return false
    if (unknownFields != other.unknownFields) return false
    if (count != other.count) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached hashCode field on Message starts at 0, which means not yet computed. A value
    // whose real hash is 0 is therefore recomputed on each call, but it still returns 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Multiplying by 37 before adding the field makes count and unknownFields contribute at
      // different weights.
      result = result * 37 + count.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """count=$count"""
    return result.joinToString(prefix = "PbContactCountResp{", separator = ", ", postfix = "}")
  }

  public fun copy(count: Int = this.count, unknownFields: ByteString = this.unknownFields):
      PbContactCountResp = PbContactCountResp(count, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbContactCountResp> = object : ProtoAdapter<PbContactCountResp>(
      FieldEncoding.LENGTH_DELIMITED,
      PbContactCountResp::class,
      "type.googleapis.com/pb.PbContactCountResp",
      Syntax.PROTO_3,
      null,
      "contact.proto"
    ) {
      override fun encodedSize(`value`: PbContactCountResp): Int {
        var size = value.unknownFields.size
        // A zero count adds nothing. Otherwise it adds one tag byte plus the value's varint bytes:
        // count 300 adds 1 + 2 = 3 bytes, and a negative count takes 10 value bytes because int32
        // is sign-extended.
        if (value.count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.count)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbContactCountResp) {
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse to produce
      // the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PbContactCountResp) {
        writer.writeBytes(value.unknownFields)
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count)
      }

      override fun decode(reader: ProtoReader): PbContactCountResp {
        var count: Int = 0
        // forEachTag reads to the end of the message and returns the bytes of each field the
        // lambda passed to readUnknownField. If tag 1 repeats, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> count = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbContactCountResp(
          count = count,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared, and count is kept unchanged.
      override fun redact(`value`: PbContactCountResp): PbContactCountResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
