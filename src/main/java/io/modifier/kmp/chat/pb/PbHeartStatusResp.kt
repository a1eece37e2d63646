/*
 * Holds a map from string keys to boolean values as a proto3 message and turns it into protobuf
 * bytes and back through the companion ADAPTER. The constructor stores an immutable copy of the
 * map. One lazily built map adapter does the sizing, encoding and decoding, and it handles the map
 * as a series of tag-1 key/value entries. Any tag other than 1 is kept as unknown bytes and
 * written back out on encode, and equality and hashing cover both the map and those bytes.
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
import kotlin.DeprecationLevel
import okio.ByteString

class PbHeartStatusResp(
  map: Map<String, Boolean> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHeartStatusResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 0,
  )
  /**
   * Stored as an immutable copy, so later changes to the caller's map do not reach this message.
   */
  val map: Map<String, Boolean> = immutableCopyOf("map", map)

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHeartStatusResp) return false
    if (unknownFields != other.unknownFields) return false
    if (map != other.map) return false
    return true
  }

  override fun hashCode(): Int {
    // Same caching as the other messages: 0 marks the hash as not yet computed, and a real hash of
    // 0 is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + map.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map is left out and prints as "PbHeartStatusResp{}"; a non-empty map is printed
    // directly with its own toString.
    if (map.isNotEmpty()) result += """map=$map"""
    return result.joinToString(prefix = "PbHeartStatusResp{", separator = ", ", postfix = "}")
  }

  fun copy(map: Map<String, Boolean> = this.map, unknownFields: ByteString = this.unknownFields):
      PbHeartStatusResp = PbHeartStatusResp(map, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbHeartStatusResp> = object : ProtoAdapter<PbHeartStatusResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHeartStatusResp::class, 
      "type.googleapis.com/pb.PbHeartStatusResp", 
      PROTO_3, 
      null, 
      "heart.proto"
    ) {
      // Built on first use and then shared by encodedSize, both encode overloads and decode.
      private val mapAdapter by lazy { ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.BOOL) }

      override fun encodedSize(value: PbHeartStatusResp): Int {
        var size = value.unknownFields.size
        // Each map entry counts as a separate tag-1 record that holds a string key and a bool
        // value.
        size += mapAdapter.encodedSizeWithTag(1, value.map)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbHeartStatusResp) {
        mapAdapter.encodeWithTag(writer, 1, value.map)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PbHeartStatusResp) {
        // The order is reversed to match the back-to-front reverse writer, so the unknown bytes
        // still end up after the map entries.
        writer.writeBytes(value.unknownFields)
        mapAdapter.encodeWithTag(writer, 1, value.map)
      }

      override fun decode(reader: ProtoReader): PbHeartStatusResp {
        val map = mutableMapOf<String, Boolean>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record decodes to one entry, and putAll lets a later entry replace an
            // earlier one with the same key: "u1"→true followed by "u1"→false leaves "u1"→false.
            1 -> map.putAll(mapAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHeartStatusResp(
          map = map,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes; the map is kept.
      override fun redact(value: PbHeartStatusResp): PbHeartStatusResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
