/*
 * Holds a request that names a user by uid along with three optional settings, and converts it to
 * and from protobuf bytes through the companion's ADAPTER. encodedSize and both encode methods
 * follow the same skip rules: an empty uid is left out, and so is any null optional. The size they
 * predict therefore matches the bytes written. Because the optionals are nullable, an explicit
 * false or 0.0 is still sent, so a reader can tell a set value from an unset one.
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
 * 查询用户扩展信息的请求；[uid] 为空时不写入。
 */
class PbWomanUserExtInfoReq(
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
    schemaIndex = 1,
  )
  val richPeopleCanViewInfo: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 2,
  )
  val payCandyViewAlbum: Double? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 3,
  )
  val payCandyViewWechat: Double? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWomanUserExtInfoReq, Nothing>(ADAPTER, unknownFields) {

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
   * Unknown fields are compared first, then each declared field. Two messages that differ only in
   * bytes they did not recognize are unequal, and a null optional never equals a set one.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWomanUserExtInfoReq) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (richPeopleCanViewInfo != other.richPeopleCanViewInfo) return false
    if (payCandyViewAlbum != other.payCandyViewAlbum) return false
    if (payCandyViewWechat != other.payCandyViewWechat) return false
    return true
  }

  /**
   * The result is cached in the hashCode field inherited from Message, where 0 means not yet
   * computed. A combination that happens to be 0 is recomputed on every call. Each step multiplies
   * by 37 and adds the next field, and a null optional adds 0.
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
   * uid is always printed after sanitize, while each optional appears only when non-null. For
   * example, uid "u1" with only payCandyViewAlbum = 2.5 prints PbWomanUserExtInfoReq{uid=u1,
   * payCandyViewAlbum=2.5}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "uid=${sanitize(uid)}"
    if (richPeopleCanViewInfo != null) result += "richPeopleCanViewInfo=$richPeopleCanViewInfo"
    if (payCandyViewAlbum != null) result += "payCandyViewAlbum=$payCandyViewAlbum"
    if (payCandyViewWechat != null) result += "payCandyViewWechat=$payCandyViewWechat"
    return result.joinToString(prefix = "PbWomanUserExtInfoReq{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, including unknownFields, so a copy still
   * carries unrecognized bytes.
   */
  fun copy(
    uid: String = this.uid,
    richPeopleCanViewInfo: Boolean? = this.richPeopleCanViewInfo,
    payCandyViewAlbum: Double? = this.payCandyViewAlbum,
    payCandyViewWechat: Double? = this.payCandyViewWechat,
    unknownFields: ByteString = this.unknownFields,
  ): PbWomanUserExtInfoReq = PbWomanUserExtInfoReq(
    uid = uid,
    richPeopleCanViewInfo = richPeopleCanViewInfo,
    payCandyViewAlbum = payCandyViewAlbum,
    payCandyViewWechat = payCandyViewWechat,
    unknownFields = unknownFields,
  )

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbWomanUserExtInfoReq> = object : ProtoAdapter<PbWomanUserExtInfoReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWomanUserExtInfoReq::class, 
      "type.googleapis.com/pb.PbWomanUserExtInfoReq",
      Syntax.PROTO_3, 
      null, 
      "womanTaskCenter.proto"
    ) {
      // This must stay in step with both encode methods. Example: uid "ab" and
      // richPeopleCanViewInfo = false give 4 bytes for tag 1 (key, length, two characters) plus 2
      // for tag 2, so 6 in total. Each non-null double adds 9, and a null adds 0.
      override fun encodedSize(value: PbWomanUserExtInfoReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.richPeopleCanViewInfo)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.payCandyViewAlbum)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.payCandyViewWechat)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbWomanUserExtInfoReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.richPeopleCanViewInfo)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.payCandyViewAlbum)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.payCandyViewWechat)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields go in descending tag order
      // with unknown bytes first. The final bytes then match the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: PbWomanUserExtInfoReq) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.payCandyViewWechat)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.payCandyViewAlbum)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.richPeopleCanViewInfo)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      // A tag missing from the input leaves uid empty and the optionals null. If a tag repeats,
      // the later value overwrites the earlier one. Tags not listed go to readUnknownField, and
      // forEachTag returns them as the unknownFields bytes.
      override fun decode(reader: ProtoReader): PbWomanUserExtInfoReq {
        var uid = ""
        var richPeopleCanViewInfo: Boolean? = null
        var payCandyViewAlbum: Double? = null
        var payCandyViewWechat: Double? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> richPeopleCanViewInfo = ProtoAdapter.BOOL.decode(reader)
            3 -> payCandyViewAlbum = ProtoAdapter.DOUBLE.decode(reader)
            4 -> payCandyViewWechat = ProtoAdapter.DOUBLE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWomanUserExtInfoReq(
          uid = uid,
          richPeopleCanViewInfo = richPeopleCanViewInfo,
          payCandyViewAlbum = payCandyViewAlbum,
          payCandyViewWechat = payCandyViewWechat,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; uid and the optionals pass through unchanged.
      override fun redact(value: PbWomanUserExtInfoReq): PbWomanUserExtInfoReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
