/*
 * Holds one uid string as a proto3 message and moves it to and from protobuf bytes through the
 * Wire runtime. The companion ADAPTER does the sizing, encoding, decoding and redaction, and the
 * constructor passes it to Message so the base class serializes through it. Tags other than 1 are
 * kept in unknownFields and written back out after uid.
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
 * pb.PbWkUrlReq
 */
public class PbWkUrlReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkUrlReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the HIDDEN level keeps it out of Kotlin code, so build values with the
   * constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(
      "Builders are deprecated and only available in a javaInterop build; " +
          "see https://square.github.io/wire/wire_compiler/#kotlin"
      )

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkUrlReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base field, with 0 meaning not yet computed, so a hash that truly
    // equals 0 is simply recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    return result.joinToString(prefix = "PbWkUrlReq{", separator = ", ", postfix = "}")
  }

  public fun copy(uid: String = this.uid, unknownFields: ByteString = this.unknownFields): PbWkUrlReq =
      PbWkUrlReq(uid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkUrlReq> = object : ProtoAdapter<PbWkUrlReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkUrlReq::class, 
      "type.googleapis.com/pb.PbWkUrlReq", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      override fun encodedSize(value: PbWkUrlReq): Int {
        // Skips an empty uid under the same test as encode, since this size feeds the length
        // prefix. Example: uid "abc" adds 1 tag byte, 1 length byte and 3 UTF-8 bytes, so 5 on top
        // of the unknown bytes.
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbWkUrlReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbWkUrlReq) {
        // The reverse writer fills from the end, so the unknown bytes are written first here and
        // land after tag 1, as in the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbWkUrlReq {
        // Stays empty if tag 1 is absent, so an absent uid and an empty uid decode alike; a
        // repeated tag 1 keeps its last value.
        var uid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkUrlReq(
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // Drops only unknownFields; uid is kept.
      override fun redact(`value`: PbWkUrlReq): PbWkUrlReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
