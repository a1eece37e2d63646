/*
 * Holds three int32 control flags of a message header and converts them to and from protobuf bytes
 * through the ADAPTER in the companion. Encoding skips any flag equal to 0, and decoding leaves an
 * absent flag at 0, so a header with all flags 0 and no unknown fields encodes to zero bytes. Tags
 * the decoder does not recognise are kept in unknownFields. They are written back after the known
 * fields, so equals, hashCode and re-encoding all preserve them.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * 控制头
 *
 * @param syncOnce 是否同步一次
 */
public class PbWkMsgHeader(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val noPersist: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val redDot: Int = 0,
  /**
   * 是否同步一次
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val syncOnce: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkMsgHeader, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are not offered here. This override is hidden from Kotlin callers and always throws,
   * so copy is the way to derive a changed header.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkMsgHeader) return false
    if (unknownFields != other.unknownFields) return false
    if (noPersist != other.noPersist) return false
    if (redDot != other.redDot) return false
    if (syncOnce != other.syncOnce) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. A header
   * whose hash works out to exactly 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + noPersist.hashCode()
      result = result * 37 + redDot.hashCode()
      result = result * 37 + syncOnce.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Unknown fields are left out of the text, so two headers that are not equal can print the same.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """noPersist=$noPersist"""
    result += """redDot=$redDot"""
    result += """syncOnce=$syncOnce"""
    return result.joinToString(prefix = "PbWkMsgHeader{", separator = ", ", postfix = "}")
  }

  public fun copy(
    noPersist: Int = this.noPersist,
    redDot: Int = this.redDot,
    syncOnce: Int = this.syncOnce,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkMsgHeader = PbWkMsgHeader(noPersist, redDot, syncOnce, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkMsgHeader> = object : ProtoAdapter<PbWkMsgHeader>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkMsgHeader::class, 
      "type.googleapis.com/pb.PbWkMsgHeader", 
      PROTO_3, 
      null, 
      "wk.proto"
    ) {
      // The size must agree byte for byte with both encode methods. Example: noPersist = 1, redDot
      // = 0, syncOnce = 1 gives 2 + 2 = 4 bytes, each being a one-byte key plus a one-byte varint.
      // A negative int32 takes a ten-byte varint.
      override fun encodedSize(`value`: PbWkMsgHeader): Int {
        var size = value.unknownFields.size
        if (value.noPersist != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.noPersist)
        if (value.redDot != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.redDot)
        if (value.syncOnce != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3,
            value.syncOnce)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbWkMsgHeader) {
        if (value.noPersist != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.noPersist)
        if (value.redDot != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.redDot)
        if (value.syncOnce != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.syncOnce)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields go in the opposite order to
      // the forward encode. Unknown fields are written first and tag 1 last, which yields the same
      // bytes as the forward path.
      override fun encode(writer: ReverseProtoWriter, `value`: PbWkMsgHeader) {
        writer.writeBytes(value.unknownFields)
        if (value.syncOnce != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.syncOnce)
        if (value.redDot != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.redDot)
        if (value.noPersist != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.noPersist)
      }

      override fun decode(reader: ProtoReader): PbWkMsgHeader {
        var noPersist: Int = 0
        var redDot: Int = 0
        var syncOnce: Int = 0
        // Reads tags until the message ends. A repeated tag overwrites the earlier value, so the
        // last occurrence wins, and any other tag is stored raw in the returned unknown fields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> noPersist = ProtoAdapter.INT32.decode(reader)
            2 -> redDot = ProtoAdapter.INT32.decode(reader)
            3 -> syncOnce = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkMsgHeader(
          noPersist = noPersist,
          redDot = redDot,
          syncOnce = syncOnce,
          unknownFields = unknownFields
        )
      }

      // No flag is marked redacted, so only the unknown fields are dropped and all three flags
      // pass through unchanged.
      override fun redact(`value`: PbWkMsgHeader): PbWkMsgHeader = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
