/*
 * Holds one uid string as a proto3 message and turns it into protobuf bytes and back through the
 * companion ADAPTER. Under proto3 identity rules an empty uid is never written, and a message with
 * no tag 1 decodes to uid "", so the two cases cannot be told apart on the wire. Unknown tags are
 * kept as raw bytes and written back out, and equality, hashing and toString read only uid and
 * unknownFields.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class PbHeartUserCountReq(
  uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHeartUserCountReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  /**
   * OMIT_IDENTITY: "" is the default value, and the adapter skips this field whenever it holds
   * that value.
   */
  val uid: String = uid

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHeartUserCountReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Same caching scheme: 0 marks the hash as not yet computed, so a real hash of 0 is recomputed
    // on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the list and map messages, uid is added every time, even when it is empty.
    result += """uid=${sanitize(uid)}"""
    return result.joinToString(prefix = "PbHeartUserCountReq{", separator = ", ", postfix = "}")
  }

  fun copy(uid: String = this.uid, unknownFields: ByteString = this.unknownFields):
      PbHeartUserCountReq = PbHeartUserCountReq(uid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbHeartUserCountReq> = object : ProtoAdapter<PbHeartUserCountReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHeartUserCountReq::class, 
      "type.googleapis.com/pb.PbHeartUserCountReq", 
      PROTO_3, 
      null, 
      "heart.proto"
    ) {
      override fun encodedSize(value: PbHeartUserCountReq): Int {
        var size = value.unknownFields.size
        // An empty uid adds nothing, so the size is then just the length of the unknown bytes.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbHeartUserCountReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbHeartUserCountReq) {
        // The reverse writer builds its output from the end, so the unknown bytes go in first and
        // still come after field 1.
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbHeartUserCountReq {
        var uid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read overwrites uid and the last value is
            // kept.
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHeartUserCountReq(
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes; uid is kept.
      override fun redact(value: PbHeartUserCountReq): PbHeartUserCountReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
