/*
 * Holds the response for a user's extended info and converts it to and from protobuf bytes through
 * the companion's ADAPTER. Unlike the request, every field is non-null and has a default: "",
 * false or 0.0. encodedSize and both encode methods skip any field that holds its default, so an
 * unset field and an explicit default produce the same bytes. After decoding, the two cannot be
 * told apart. decode fills in those defaults for absent tags, which keeps an encode then decode
 * round trip equal to the original.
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
 * 用户扩展信息的响应体；取默认值的字段不写入。
 */
class PbWomanUserExtInfoResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val richPeopleCanViewInfo: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val payCandyViewAlbum: Double = 0.0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val payCandyViewWechat: Double = 0.0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWomanUserExtInfoResp, Nothing>(ADAPTER, unknownFields) {

  /**
   * This is hidden from Kotlin and always throws, so instances come only from the constructor,
   * copy or decode.
   */
  @Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "Shouldn't be used in Kotlin",
  )
  override fun newBuilder(): Nothing = throw AssertionError(
    "Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin"
  )

  /**
   * Unknown fields are compared first, then uid, the flag and the two doubles in declaration
   * order.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWomanUserExtInfoResp) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (richPeopleCanViewInfo != other.richPeopleCanViewInfo) return false
    if (payCandyViewAlbum != other.payCandyViewAlbum) return false
    if (payCandyViewWechat != other.payCandyViewWechat) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
   * true result of 0 is recomputed each call. Each field is folded in as result * 37 + field hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + richPeopleCanViewInfo.hashCode()
      result = result * 37 + payCandyViewAlbum.hashCode()
      result = result * 37 + payCandyViewWechat.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Every field is printed even at its default, and only uid goes through sanitize. A freshly
   * built instance prints PbWomanUserExtInfoResp{uid=, richPeopleCanViewInfo=false,
   * payCandyViewAlbum=0.0, payCandyViewWechat=0.0}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "uid=${sanitize(uid)}"
    result += "richPeopleCanViewInfo=$richPeopleCanViewInfo"
    result += "payCandyViewAlbum=$payCandyViewAlbum"
    result += "payCandyViewWechat=$payCandyViewWechat"
    return result.joinToString(prefix = "PbWomanUserExtInfoResp{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep this instance's values, unknownFields included.
   */
  fun copy(
    uid: String = this.uid,
    richPeopleCanViewInfo: Boolean = this.richPeopleCanViewInfo,
    payCandyViewAlbum: Double = this.payCandyViewAlbum,
    payCandyViewWechat: Double = this.payCandyViewWechat,
    unknownFields: ByteString = this.unknownFields,
  ): PbWomanUserExtInfoResp = PbWomanUserExtInfoResp(
    uid = uid,
    richPeopleCanViewInfo = richPeopleCanViewInfo,
    payCandyViewAlbum = payCandyViewAlbum,
    payCandyViewWechat = payCandyViewWechat,
    unknownFields = unknownFields,
  )

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbWomanUserExtInfoResp> = object : ProtoAdapter<PbWomanUserExtInfoResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWomanUserExtInfoResp::class, 
      "type.googleapis.com/pb.PbWomanUserExtInfoResp",
      Syntax.PROTO_3, 
      null, 
      "womanTaskCenter.proto"
    ) {
      // This must apply the same skip conditions as both encode methods, or the predicted size
      // will not match the bytes written. Example: uid "ab", richPeopleCanViewInfo = true and
      // payCandyViewAlbum = 1.5 give 4 + 2 + 9 = 15 bytes, and payCandyViewWechat at 0.0 adds
      // nothing.
      override fun encodedSize(value: PbWomanUserExtInfoResp): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.richPeopleCanViewInfo != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.richPeopleCanViewInfo)
        // equals(0.0) on a Double distinguishes -0.0 from 0.0, so -0.0 is still written and
        // survives a round trip. NaN is also written, since it is not equal to 0.0.
        if (!value.payCandyViewAlbum.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.payCandyViewAlbum)
        if (!value.payCandyViewWechat.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.payCandyViewWechat)
        return size
      }

      // Fields are written in ascending tag order, and unrecognized bytes come last.
      override fun encode(writer: ProtoWriter, value: PbWomanUserExtInfoResp) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.richPeopleCanViewInfo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.richPeopleCanViewInfo)
        if (!value.payCandyViewAlbum.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.payCandyViewAlbum)
        if (!value.payCandyViewWechat.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.payCandyViewWechat)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end of its buffer, so the steps run in the opposite
      // order. The output bytes then match the forward encoder exactly.
      override fun encode(writer: ReverseProtoWriter, value: PbWomanUserExtInfoResp) {
        writer.writeBytes(value.unknownFields)
        if (!value.payCandyViewWechat.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.payCandyViewWechat)
        if (!value.payCandyViewAlbum.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.payCandyViewAlbum)
        if (value.richPeopleCanViewInfo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.richPeopleCanViewInfo)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      // Each local starts at the field's default, so an absent tag yields "", false or 0.0. A
      // repeated tag keeps its last value. Unlisted tags are collected by readUnknownField into
      // the bytes that forEachTag returns.
      override fun decode(reader: ProtoReader): PbWomanUserExtInfoResp {
        var uid = ""
        var richPeopleCanViewInfo = false
        var payCandyViewAlbum = 0.0
        var payCandyViewWechat = 0.0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> richPeopleCanViewInfo = ProtoAdapter.BOOL.decode(reader)
            3 -> payCandyViewAlbum = ProtoAdapter.DOUBLE.decode(reader)
            4 -> payCandyViewWechat = ProtoAdapter.DOUBLE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWomanUserExtInfoResp(
          uid = uid,
          richPeopleCanViewInfo = richPeopleCanViewInfo,
          payCandyViewAlbum = payCandyViewAlbum,
          payCandyViewWechat = payCandyViewWechat,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; uid, the flag and the two doubles are kept as they are.
      override fun redact(value: PbWomanUserExtInfoResp): PbWomanUserExtInfoResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
