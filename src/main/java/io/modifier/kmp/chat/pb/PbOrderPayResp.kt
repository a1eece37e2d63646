/*
 * Holds a proto3 payment response (uid, alipayInfo and an optional nested PbWechatAppPayParams)
 * and converts it to and from protobuf bytes through the companion ADAPTER. Encoding leaves out
 * each field at its default (empty string or null), so decoding puts those defaults back. Tags the
 * decoder does not know are kept in unknownFields and written out again unchanged. Equality and
 * the cached hash cover all three fields plus unknownFields.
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

class PbOrderPayResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val alipayInfo: String = "",
  @field:WireField(
    tag = 3,
    adapter = "io.modifier.kmp.chat.pb.PbWechatAppPayParams#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val wechat: PbWechatAppPayParams? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbOrderPayResp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so a changed instance can only be made with copy or the constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbOrderPayResp) return false
    // Unknown bytes count toward equality, so two messages with equal fields but different unread
    // tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (alipayInfo != other.alipayInfo) return false
    if (wechat != other.wechat) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored 0 means "not yet computed"; a message whose hash really comes out as 0 is
    // recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + alipayInfo.hashCode()
      result = result * 37 + (wechat?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    result += """alipayInfo=${sanitize(alipayInfo)}"""
    // wechat is listed only when present, while both strings always appear and pass through
    // sanitize first.
    if (wechat != null) result += """wechat=$wechat"""
    return result.joinToString(prefix = "PbOrderPayResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    uid: String = this.uid,
    alipayInfo: String = this.alipayInfo,
    wechat: PbWechatAppPayParams? = this.wechat,
    unknownFields: ByteString = this.unknownFields,
  ): PbOrderPayResp = PbOrderPayResp(uid, alipayInfo, wechat, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbOrderPayResp> = object : ProtoAdapter<PbOrderPayResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbOrderPayResp::class, 
      "type.googleapis.com/pb.PbOrderPayResp", 
      Syntax.PROTO_3, 
      null, 
      "order.proto"
    ) {
      // This must give exactly the byte count that encode writes, so it skips the same default
      // fields; for example, an empty uid adds nothing here and writes no tag 1.
      override fun encodedSize(`value`: PbOrderPayResp): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.alipayInfo != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.alipayInfo)
        if (value.wechat != null) size += PbWechatAppPayParams.ADAPTER.encodedSizeWithTag(3, value.wechat)
        return size
      }

      // The forward writer emits tags in ascending order, 1 to 3, and then appends the raw unknown
      // bytes.
      override fun encode(writer: ProtoWriter, `value`: PbOrderPayResp) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.alipayInfo != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.alipayInfo)
        if (value.wechat != null) PbWechatAppPayParams.ADAPTER.encodeWithTag(writer, 3, value.wechat)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run in the opposite order
      // to give the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PbOrderPayResp) {
        writer.writeBytes(value.unknownFields)
        if (value.wechat != null) PbWechatAppPayParams.ADAPTER.encodeWithTag(writer, 3, value.wechat)
        if (value.alipayInfo != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.alipayInfo)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): PbOrderPayResp {
        var uid: String = ""
        var alipayInfo: String = ""
        var wechat: PbWechatAppPayParams? = null
        // forEachTag reads fields in any order. If a tag repeats, the later value replaces the
        // earlier one, including tag 3, which is replaced rather than merged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> alipayInfo = ProtoAdapter.STRING.decode(reader)
            3 -> wechat = PbWechatAppPayParams.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbOrderPayResp(
          uid = uid,
          alipayInfo = alipayInfo,
          wechat = wechat,
          unknownFields = unknownFields
        )
      }

      // Only the nested wechat message is redacted, by its own adapter; uid and alipayInfo are
      // kept as they are, and unknown bytes are dropped.
      override fun redact(`value`: PbOrderPayResp): PbOrderPayResp = value.copy(
        wechat = value.wechat?.let(PbWechatAppPayParams.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
