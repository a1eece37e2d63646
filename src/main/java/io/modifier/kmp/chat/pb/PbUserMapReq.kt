/*
 * Wraps a repeated list of user id strings under tag 1 in an immutable proto3 message, with the
 * companion ADAPTER converting between instances and protobuf bytes. The constructor takes any
 * list, and the property keeps its own immutable copy, so the mutable list that decode fills
 * cannot change the message afterwards. Each id is written as its own tag-1 entry in list order,
 * and decode appends them back in the order read. Unrecognised fields are carried through for
 * re-encoding, and redact drops only those.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class PbUserMapReq(
  uidList: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbUserMapReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * A copy is taken so that later changes to the passed list, including the one decode builds, do
   * not reach this message.
   */
  val uidList: List<String> = immutableCopyOf("uidList", uidList)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbUserMapReq) return false
    if (unknownFields != other.unknownFields) return false
    // List equality is element by element and order-sensitive, so the same ids in another order
    // make two messages unequal.
    if (uidList != other.uidList) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uidList.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out entirely, which gives PbUserMapReq{}.
    if (uidList.isNotEmpty()) result += """uidList=${sanitize(uidList)}"""
    return result.joinToString(prefix = "PbUserMapReq{", separator = ", ", postfix = "}")
  }

  fun copy(uidList: List<String> = this.uidList, unknownFields: ByteString = this.unknownFields):
      PbUserMapReq = PbUserMapReq(uidList, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbUserMapReq> = object : ProtoAdapter<PbUserMapReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbUserMapReq::class, 
      "type.googleapis.com/pb.PbUserMapReq", 
      Syntax.PROTO_3, 
      null, 
      "user.proto"
    ) {
      override fun encodedSize(`value`: PbUserMapReq): Int {
        var size = value.unknownFields.size
        // Each element costs its own key, length and data bytes, so ["a","bc"] gives 3 + 4 = 7. An
        // empty list adds 0, which is why no emptiness check is needed here.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.uidList)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbUserMapReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uidList)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbUserMapReq) {
        writer.writeBytes(value.unknownFields)
        // Reverse writing puts the unknown bytes in first, so they end up after the ids, as in the
        // forward encode.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uidList)
      }

      override fun decode(reader: ProtoReader): PbUserMapReq {
        val uidList = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 entry appends one id, so duplicates are kept and order follows the input.
            1 -> uidList.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbUserMapReq(
          uidList = uidList,
          unknownFields = unknownFields
        )
      }

      // The id list passes through unchanged.
      override fun redact(`value`: PbUserMapReq): PbUserMapReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
