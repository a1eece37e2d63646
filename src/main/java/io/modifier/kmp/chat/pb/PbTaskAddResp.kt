/*
 * Models a proto3 response carrying two strings, uid and tid, and converts it to and from wire
 * bytes through the companion ADAPTER. An empty string is left off the wire and decode starts from
 * empty strings, so an absent field and an empty one read back the same. Tags other than 1 and 2
 * survive as raw bytes in unknownFields, take part in equality and hashing, and are written back
 * after the known fields.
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

public class PbTaskAddResp(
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
  public val tid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbTaskAddResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Preserved unknown bytes count toward equality along with uid and tid.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbTaskAddResp) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (tid != other.tid) return false
    return true
  }

  override fun hashCode(): Int {
    // Computed once and cached in the inherited field; 0 marks "not yet computed", and the order
    // uid then tid is part of the value.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + tid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """tid=${sanitize(tid)}"""
    return result.joinToString(prefix = "PbTaskAddResp{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep the current values, including the preserved unknown bytes.
   */
  public fun copy(
    uid: String = this.uid,
    tid: String = this.tid,
    unknownFields: ByteString = this.unknownFields,
  ): PbTaskAddResp = PbTaskAddResp(uid, tid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbTaskAddResp> = object : ProtoAdapter<PbTaskAddResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbTaskAddResp::class, 
      "type.googleapis.com/pb.PbTaskAddResp", 
      Syntax.PROTO_3, 
      null, 
      "task.proto"
    ) {
      // Mirrors the checks in encode so the size matches the written bytes; for example, uid "u1"
      // and tid "t9" each take 1 tag byte + 1 length byte + 2 content bytes, 8 in all before
      // unknown bytes.
      override fun encodedSize(value: PbTaskAddResp): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.tid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.tid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbTaskAddResp) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tid)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in reverse because ReverseProtoWriter prepends, giving uid, tid, unknown bytes in the
      // final buffer, the same as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: PbTaskAddResp) {
        writer.writeBytes(value.unknownFields)
        if (value.tid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      // Missing tags leave the empty-string defaults, a repeated tag keeps its last value, and any
      // other tag is read into unknownFields.
      override fun decode(reader: ProtoReader): PbTaskAddResp {
        var uid: String = ""
        var tid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> tid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbTaskAddResp(
          uid = uid,
          tid = tid,
          unknownFields = unknownFields
        )
      }

      // Redaction only strips unknown bytes; uid and tid are kept as they are.
      override fun redact(value: PbTaskAddResp): PbTaskAddResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
