/*
 * Holds a reply that pairs a uid string with an int count, and converts it to and from proto3 wire
 * bytes. The companion ADAPTER does all the serialization. It sizes and writes only fields that
 * differ from their defaults, and decode rebuilds an instance while keeping unrecognized tags in
 * unknownFields. Instances are immutable, and copy builds changed versions.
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
import okio.ByteString

public class PbHeartUserCountResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val count: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbHeartUserCountResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers cannot see this override, and a call from Java always throws, so instances come
   * from the constructor or from copy.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbHeartUserCountResp) return false
    // Unknown field bytes take part in equality, so two replies with equal uid and count but
    // different unrecognized data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (count != other.count) return false
    return true
  }

  public override fun hashCode(): Int {
    // Zero means the hash has not been computed yet, so a hash that truly works out to zero is
    // recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + count.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """count=$count"""
    return result.joinToString(prefix = "PbHeartUserCountResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    uid: String = this.uid,
    count: Int = this.count,
    unknownFields: ByteString = this.unknownFields,
  ): PbHeartUserCountResp = PbHeartUserCountResp(uid, count, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<PbHeartUserCountResp> = object :
        ProtoAdapter<PbHeartUserCountResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbHeartUserCountResp::class, 
      "type.googleapis.com/pb.PbHeartUserCountResp", 
      Syntax.PROTO_3, 
      null, 
      "heart.proto"
    ) {
      public override fun encodedSize(`value`: PbHeartUserCountResp): Int {
        // Fields at their default add nothing, which matches encode. Example: uid "ab" costs one
        // tag byte, one length byte and two data bytes, 4 in all. Count 5 costs a tag byte and a
        // one-byte varint, 2 in all. The total is 6 plus any unknown bytes. A negative count needs
        // a 10-byte varint.
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.count)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbHeartUserCountResp) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written backwards here.
      // The output then comes out in tag order with the unknown bytes last, the same layout as the
      // forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PbHeartUserCountResp) {
        writer.writeBytes(value.unknownFields)
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      public override fun decode(reader: ProtoReader): PbHeartUserCountResp {
        var uid: String = ""
        var count: Int = 0
        // A tag missing from the input leaves its proto3 default, and a repeated tag keeps the
        // last value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> count = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbHeartUserCountResp(
          uid = uid,
          count = count,
          unknownFields = unknownFields
        )
      }

      // Neither field is marked redacted, so only the unknown bytes are removed.
      public override fun redact(`value`: PbHeartUserCountResp): PbHeartUserCountResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
