/*
 * Holds a list of uid strings as a proto3 message and turns it into protobuf bytes and back
 * through the companion ADAPTER. The constructor stores an immutable copy of the list it is given.
 * Equality, hashing and toString read only uids and unknownFields. Decoding collects every tag-1
 * string in arrival order and keeps any other tag as raw unknown bytes, which encoding writes back
 * out, so fields this schema lacks are not lost on a decode-then-encode pass.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class PbHeartStatusReq(
  uids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHeartStatusReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Repeated field: each element is written as its own tag-1 record, and an empty list writes
   * nothing at all.
   */
  val uids: List<String> = immutableCopyOf("uids", uids)

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHeartStatusReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uids != other.uids) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, where 0 means "not computed yet", so a hash that truly
    // works out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uids.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a message with no uids prints as "PbHeartStatusReq{}".
    if (uids.isNotEmpty()) result += """uids=${sanitize(uids)}"""
    return result.joinToString(prefix = "PbHeartStatusReq{", separator = ", ", postfix = "}")
  }

  fun copy(uids: List<String> = this.uids, unknownFields: ByteString = this.unknownFields):
      PbHeartStatusReq = PbHeartStatusReq(uids, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbHeartStatusReq> = object : ProtoAdapter<PbHeartStatusReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHeartStatusReq::class, 
      "type.googleapis.com/pb.PbHeartStatusReq", 
      PROTO_3, 
      null, 
      "heart.proto"
    ) {
      override fun encodedSize(value: PbHeartStatusReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.uids)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbHeartStatusReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uids)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so these steps run in the opposite order
      // to the forward encode; writing unknownFields first still places them after field 1 in the
      // output.
      override fun encode(writer: ReverseProtoWriter, value: PbHeartStatusReq) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uids)
      }

      override fun decode(reader: ProtoReader): PbHeartStatusReq {
        val uids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record adds one string, so ["a", "b"] arrives as two separate records and
            // is rebuilt in that order.
            1 -> uids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHeartStatusReq(
          uids = uids,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes; uids is kept as is.
      override fun redact(value: PbHeartStatusReq): PbHeartStatusReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
