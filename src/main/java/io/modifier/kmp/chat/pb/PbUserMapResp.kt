/*
 * Holds a string-keyed map of PbUserInfoResp values as a proto3 message and converts it to and
 * from protobuf bytes. The constructor keeps an immutable copy of the map. The companion ADAPTER
 * does all wire work: it sizes, writes and reads field 1 through a lazily built map adapter.
 * Fields it doesn't recognise go into unknownFields, so they are written back out unchanged.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

public class PbUserMapResp(
  userMap: Map<String, PbUserInfoResp> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbUserMapResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "io.modifier.kmp.chat.pb.PbUserInfoResp#ADAPTER",
    schemaIndex = 0,
  )
  /**
   * Copied at construction, so later changes to the caller's map do not reach this message.
   */
  public val userMap: Map<String, PbUserInfoResp> = immutableCopyOf("userMap", userMap)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws; use copy to derive a changed message instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbUserMapResp) return false
    if (unknownFields != other.unknownFields) return false
    if (userMap != other.userMap) return false
    return true
  }

  public override fun hashCode(): Int {
    // Caches the hash in the inherited hashCode field, where zero means not yet computed, so a
    // message whose hash really is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + userMap.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map is left out, giving just PbUserMapResp{}.
    if (userMap.isNotEmpty()) result += """userMap=$userMap"""
    return result.joinToString(prefix = "PbUserMapResp{", separator = ", ", postfix = "}")
  }

  public fun copy(userMap: Map<String, PbUserInfoResp> = this.userMap, unknownFields: ByteString =
      this.unknownFields): PbUserMapResp = PbUserMapResp(userMap, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbUserMapResp> = object : ProtoAdapter<PbUserMapResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbUserMapResp::class, 
      "type.googleapis.com/pb.PbUserMapResp", 
      Syntax.PROTO_3, 
      null, 
      "user.proto"
    ) {
      // Built on first use rather than when the companion object is initialised.
      private val userMapAdapter: ProtoAdapter<Map<String, PbUserInfoResp>> by lazy {
          ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, PbUserInfoResp.ADAPTER)
      }

      public override fun encodedSize(`value`: PbUserMapResp): Int {
        var size = value.unknownFields.size
        // Unknown field bytes count as-is, and an empty map adds nothing beyond them.
        size += userMapAdapter.encodedSizeWithTag(1, value.userMap)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbUserMapResp) {
        userMapAdapter.encodeWithTag(writer, 1, value.userMap)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbUserMapResp) {
        // The reverse writer fills its buffer from the end, so unknown fields are written first to
        // land after field 1, matching the order of the forward encode.
        writer.writeBytes(value.unknownFields)
        userMapAdapter.encodeWithTag(writer, 1, value.userMap)
      }

      public override fun decode(reader: ProtoReader): PbUserMapResp {
        val userMap = mutableMapOf<String, PbUserInfoResp>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Tag 1 can appear many times, and putAll merges each decoded part, so a key seen
            // twice keeps the last value read.
            1 -> userMap.putAll(userMapAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbUserMapResp(
          userMap = userMap,
          unknownFields = unknownFields
        )
      }

      // Redacts each user value through its own adapter, keeps the keys and drops the unknown
      // fields.
      public override fun redact(`value`: PbUserMapResp): PbUserMapResp = value.copy(
        userMap = value.userMap.redactElements(PbUserInfoResp.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
