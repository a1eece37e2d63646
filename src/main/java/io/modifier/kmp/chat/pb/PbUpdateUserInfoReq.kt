/*
 * Holds one request carrying a user's profile values and converts it to and from protobuf bytes
 * with Wire. The request has a non-null uid and twenty-five nullable fields: strings, numbers,
 * flags, enum-typed choices, age and height ranges and a nested location. The companion ADAPTER is
 * the one codec for the class. Its encodedSize, its two encode methods and decode must agree on
 * every tag number and on leaving an empty uid off the wire. Decoding collects values tag by tag
 * into locals and builds the message once, and anything it does not recognise is kept in
 * unknownFields so re-encoding writes it out again. equals, hashCode, toString and copy each cover
 * every field, so a new field must be added to all of them as well as to the adapter.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * 更新用户信息
 */
public class PbUpdateUserInfoReq(
  /**
   * 用户id
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  /**
   * 头像地址
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  public val avatar: String? = null,
  /**
   * 昵称
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
  )
  public val nickname: String? = null,
  /**
   * 性格
   */
  @field:WireField(
    tag = 4,
    adapter = "io.modifier.kmp.chat.pb.PbTraitsType#ADAPTER",
    schemaIndex = 3,
  )
  public val traitsType: PbTraitsType? = null,
  /**
   * 生日毫秒
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 4,
  )
  public val birthMs: Long? = null,
  /**
   * 身高
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 5,
  )
  public val height: Int? = null,
  /**
   * 体型
   */
  @field:WireField(
    tag = 7,
    adapter = "io.modifier.kmp.chat.pb.PbBodyType#ADAPTER",
    schemaIndex = 6,
  )
  public val bodyType: PbBodyType? = null,
  /**
   * 学历
   */
  @field:WireField(
    tag = 8,
    adapter = "io.modifier.kmp.chat.pb.PbEducation#ADAPTER",
    schemaIndex = 7,
  )
  public val education: PbEducation? = null,
  /**
   * 微信号
   */
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 8,
  )
  public val wechat: String? = null,
  /**
   * 是否隐藏微信
   */
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 9,
  )
  public val hideWechat: Boolean? = null,
  /**
   * 自我介绍
   */
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 10,
  )
  public val signature: String? = null,
  /**
   * 性别
   */
  @field:WireField(
    tag = 12,
    adapter = "io.modifier.kmp.chat.pb.PbGender#ADAPTER",
    schemaIndex = 11,
  )
  public val gender: PbGender? = null,
  /**
   * 设置性别毫秒
   */
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 12,
  )
  public val setGenderMs: Long? = null,
  /**
   * 了解来源
   */
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 13,
  )
  public val knowSource: String? = null,
  /**
   * 想要的TA的类型
   */
  @field:WireField(
    tag = 15,
    adapter = "io.modifier.kmp.chat.pb.PbBodyType#ADAPTER",
    schemaIndex = 14,
  )
  public val wantBodyType: PbBodyType? = null,
  /**
   * 寻觅目的
   */
  @field:WireField(
    tag = 16,
    adapter = "io.modifier.kmp.chat.pb.PbWantType#ADAPTER",
    schemaIndex = 15,
  )
  public val seekType: PbWantType? = null,
  /**
   * 第一次约会类型
   */
  @field:WireField(
    tag = 17,
    adapter = "io.modifier.kmp.chat.pb.PbFirstDateType#ADAPTER",
    schemaIndex = 16,
  )
  public val firstDateType: PbFirstDateType? = null,
  /**
   * 注册信息时间
   */
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 17,
  )
  public val regInfoMs: Long? = null,
  /**
   * 最小年龄
   */
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 18,
  )
  public val minAge: Int? = null,
  /**
   * 最大年龄
   */
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 19,
  )
  public val maxAge: Int? = null,
  /**
   * 最小身高
   */
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 20,
  )
  public val minHeight: Int? = null,
  /**
   * 最大身高
   */
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 21,
  )
  public val maxHeight: Int? = null,
  /**
   * 当前位置
   */
  @field:WireField(
    tag = 23,
    adapter = "io.modifier.kmp.chat.pb.PbLocation#ADAPTER",
    schemaIndex = 22,
  )
  public val location: PbLocation? = null,
  /**
   * 随机给用户添加昵称
   */
  @field:WireField(
    tag = 24,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 23,
  )
  public val nickByRandom: Boolean? = null,
  /**
   * 职位
   */
  @field:WireField(
    tag = 25,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 24,
  )
  public val job: String? = null,
  /**
   * 更新时间
   */
  @field:WireField(
    tag = 26,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 25,
  )
  public val updateTime: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbUpdateUserInfoReq, Nothing>(ADAPTER, unknownFields) {
  // Builders are not offered for this class. newBuilder always throws AssertionError, and the
  // HIDDEN level keeps it out of Kotlin code entirely, so a changed request has to be made with
  // copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two requests are equal only when their unknownFields bytes match and all 26 declared
  // properties match under ==. The cheap identity check runs first, and the method returns false
  // at the first difference.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbUpdateUserInfoReq) return false
    // Because the preserved bytes take part, a request decoded from input that carried an
    // unrecognised tag or enum number is not equal to one built in code with the same visible
    // values.
    if (unknownFields != other.unknownFields) return false
    // uid is non-null and compared directly. Every other property is nullable, and null equals
    // only null, so a field left unset differs from one set to 0, false or an empty string.
    if (uid != other.uid) return false
    if (avatar != other.avatar) return false
    if (nickname != other.nickname) return false
    if (traitsType != other.traitsType) return false
    if (birthMs != other.birthMs) return false
    if (height != other.height) return false
    if (bodyType != other.bodyType) return false
    if (education != other.education) return false
    if (wechat != other.wechat) return false
    if (hideWechat != other.hideWechat) return false
    if (signature != other.signature) return false
    if (gender != other.gender) return false
    if (setGenderMs != other.setGenderMs) return false
    if (knowSource != other.knowSource) return false
    if (wantBodyType != other.wantBodyType) return false
    if (seekType != other.seekType) return false
    if (firstDateType != other.firstDateType) return false
    if (regInfoMs != other.regInfoMs) return false
    if (minAge != other.minAge) return false
    if (maxAge != other.maxAge) return false
    if (minHeight != other.minHeight) return false
    if (maxHeight != other.maxHeight) return false
    if (location != other.location) return false
    if (nickByRandom != other.nickByRandom) return false
    if (job != other.job) return false
    if (updateTime != other.updateTime) return false
    return true
  }

  // Computes the hash once and stores it in the Message base class's cached hashCode. A cached 0
  // means not yet computed, so a hash that really works out to 0 is recomputed on every call.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step folds in the next field as result * 37 + fieldHash, with a null field adding 0
      // and Int overflow wrapping silently. For a request with only uid set, the 25 later steps
      // just multiply the running value by 37 each time.
      result = result * 37 + uid.hashCode()
      result = result * 37 + (avatar?.hashCode() ?: 0)
      result = result * 37 + (nickname?.hashCode() ?: 0)
      result = result * 37 + (traitsType?.hashCode() ?: 0)
      result = result * 37 + (birthMs?.hashCode() ?: 0)
      result = result * 37 + (height?.hashCode() ?: 0)
      result = result * 37 + (bodyType?.hashCode() ?: 0)
      result = result * 37 + (education?.hashCode() ?: 0)
      result = result * 37 + (wechat?.hashCode() ?: 0)
      result = result * 37 + (hideWechat?.hashCode() ?: 0)
      result = result * 37 + (signature?.hashCode() ?: 0)
      result = result * 37 + (gender?.hashCode() ?: 0)
      result = result * 37 + (setGenderMs?.hashCode() ?: 0)
      result = result * 37 + (knowSource?.hashCode() ?: 0)
      result = result * 37 + (wantBodyType?.hashCode() ?: 0)
      result = result * 37 + (seekType?.hashCode() ?: 0)
      result = result * 37 + (firstDateType?.hashCode() ?: 0)
      result = result * 37 + (regInfoMs?.hashCode() ?: 0)
      result = result * 37 + (minAge?.hashCode() ?: 0)
      result = result * 37 + (maxAge?.hashCode() ?: 0)
      result = result * 37 + (minHeight?.hashCode() ?: 0)
      result = result * 37 + (maxHeight?.hashCode() ?: 0)
      result = result * 37 + (location?.hashCode() ?: 0)
      result = result * 37 + (nickByRandom?.hashCode() ?: 0)
      result = result * 37 + (job?.hashCode() ?: 0)
      result = result * 37 + (updateTime?.hashCode() ?: 0)
      // The value is stored only when freshly computed. All properties are vals, so the cached
      // hash stays valid for the lifetime of the object.
      super.hashCode = result
    }
    return result
  }

  // Lists uid always, since it is never null, and every other field only when it is non-null.
  // String fields pass through Wire's sanitize, while numbers, flags, enums and the nested
  // location print with their own toString. For example, uid u7 with height 170 and nothing else
  // set gives PbUpdateUserInfoReq{uid=u7, height=170}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uid=${sanitize(uid)}"""
    if (avatar != null) result += """avatar=${sanitize(avatar)}"""
    if (nickname != null) result += """nickname=${sanitize(nickname)}"""
    if (traitsType != null) result += """traitsType=$traitsType"""
    if (birthMs != null) result += """birthMs=$birthMs"""
    if (height != null) result += """height=$height"""
    if (bodyType != null) result += """bodyType=$bodyType"""
    if (education != null) result += """education=$education"""
    if (wechat != null) result += """wechat=${sanitize(wechat)}"""
    if (hideWechat != null) result += """hideWechat=$hideWechat"""
    if (signature != null) result += """signature=${sanitize(signature)}"""
    if (gender != null) result += """gender=$gender"""
    if (setGenderMs != null) result += """setGenderMs=$setGenderMs"""
    if (knowSource != null) result += """knowSource=${sanitize(knowSource)}"""
    if (wantBodyType != null) result += """wantBodyType=$wantBodyType"""
    if (seekType != null) result += """seekType=$seekType"""
    if (firstDateType != null) result += """firstDateType=$firstDateType"""
    if (regInfoMs != null) result += """regInfoMs=$regInfoMs"""
    if (minAge != null) result += """minAge=$minAge"""
    if (maxAge != null) result += """maxAge=$maxAge"""
    if (minHeight != null) result += """minHeight=$minHeight"""
    if (maxHeight != null) result += """maxHeight=$maxHeight"""
    if (location != null) result += """location=$location"""
    if (nickByRandom != null) result += """nickByRandom=$nickByRandom"""
    if (job != null) result += """job=${sanitize(job)}"""
    if (updateTime != null) result += """updateTime=$updateTime"""
    // Joining at the end puts the separators only between entries. A request with nothing but uid
    // therefore prints with no stray comma.
    return result.joinToString(prefix = "PbUpdateUserInfoReq{", separator = ", ", postfix = "}")
  }

  // Returns a new request with the named arguments replaced and everything else carried over,
  // unknownFields included. Passing null clears an optional field: copy(height = null) makes
  // height disappear from the encoded bytes and from toString.
  public fun copy(
    uid: String = this.uid,
    avatar: String? = this.avatar,
    nickname: String? = this.nickname,
    traitsType: PbTraitsType? = this.traitsType,
    birthMs: Long? = this.birthMs,
    height: Int? = this.height,
    bodyType: PbBodyType? = this.bodyType,
    education: PbEducation? = this.education,
    wechat: String? = this.wechat,
    hideWechat: Boolean? = this.hideWechat,
    signature: String? = this.signature,
    gender: PbGender? = this.gender,
    setGenderMs: Long? = this.setGenderMs,
    knowSource: String? = this.knowSource,
    wantBodyType: PbBodyType? = this.wantBodyType,
    seekType: PbWantType? = this.seekType,
    firstDateType: PbFirstDateType? = this.firstDateType,
    regInfoMs: Long? = this.regInfoMs,
    minAge: Int? = this.minAge,
    maxAge: Int? = this.maxAge,
    minHeight: Int? = this.minHeight,
    maxHeight: Int? = this.maxHeight,
    location: PbLocation? = this.location,
    nickByRandom: Boolean? = this.nickByRandom,
    job: String? = this.job,
    updateTime: Long? = this.updateTime,
    unknownFields: ByteString = this.unknownFields,
  ): PbUpdateUserInfoReq = PbUpdateUserInfoReq(uid, avatar, nickname, traitsType, birthMs,
      height, bodyType, education, wechat, hideWechat, signature, gender, setGenderMs,
      knowSource, wantBodyType, seekType, firstDateType, regInfoMs, minAge, maxAge,
      minHeight, maxHeight, location, nickByRandom, job, updateTime, unknownFields)

  public companion object {
    // This codec is also handed to the Message base class by the constructor, and @JvmField
    // exposes it as a plain static field to Java. It is declared length-delimited, so a request
    // can sit inside another message as a nested field. It also carries the type URL used when it
    // is packed into an Any, is marked proto3, has no identity value, and names user.proto as its
    // source.
    @JvmField
    public val ADAPTER: ProtoAdapter<PbUpdateUserInfoReq> = object :
        ProtoAdapter<PbUpdateUserInfoReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbUpdateUserInfoReq::class, 
      "type.googleapis.com/pb.PbUpdateUserInfoReq", 
      Syntax.PROTO_3, 
      null, 
      "user.proto"
    ) {
      // The result must equal the number of bytes encode writes, because it is used as the length
      // prefix when the request is nested. It starts from the size of the preserved unknownFields
      // bytes. Each encodedSizeWithTag then adds tag plus value length, or 0 when the value is
      // null.
      override fun encodedSize(`value`: PbUpdateUserInfoReq): Int {
        var size = value.unknownFields.size
        // uid is counted only when it is non-empty, the same test both encode methods use, because
        // proto3 treats the empty string as the default and omits it. The optional fields have no
        // such test, so a set value of 0, false or an empty string is still counted and written.
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.avatar)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname)
        size += PbTraitsType.ADAPTER.encodedSizeWithTag(4, value.traitsType)
        size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.birthMs)
        size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.height)
        size += PbBodyType.ADAPTER.encodedSizeWithTag(7, value.bodyType)
        size += PbEducation.ADAPTER.encodedSizeWithTag(8, value.education)
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.wechat)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.hideWechat)
        size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.signature)
        size += PbGender.ADAPTER.encodedSizeWithTag(12, value.gender)
        size += ProtoAdapter.INT64.encodedSizeWithTag(13, value.setGenderMs)
        size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.knowSource)
        size += PbBodyType.ADAPTER.encodedSizeWithTag(15, value.wantBodyType)
        size += PbWantType.ADAPTER.encodedSizeWithTag(16, value.seekType)
        size += PbFirstDateType.ADAPTER.encodedSizeWithTag(17, value.firstDateType)
        size += ProtoAdapter.INT64.encodedSizeWithTag(18, value.regInfoMs)
        size += ProtoAdapter.INT32.encodedSizeWithTag(19, value.minAge)
        size += ProtoAdapter.INT32.encodedSizeWithTag(20, value.maxAge)
        size += ProtoAdapter.INT32.encodedSizeWithTag(21, value.minHeight)
        size += ProtoAdapter.INT32.encodedSizeWithTag(22, value.maxHeight)
        size += PbLocation.ADAPTER.encodedSizeWithTag(23, value.location)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(24, value.nickByRandom)
        size += ProtoAdapter.STRING.encodedSizeWithTag(25, value.job)
        size += ProtoAdapter.INT64.encodedSizeWithTag(26, value.updateTime)
        return size
      }

      // Writes known fields in ascending tag order and then the preserved unknownFields bytes. A
      // null optional field writes nothing, so only the fields the caller actually set appear in
      // the output.
      override fun encode(writer: ProtoWriter, `value`: PbUpdateUserInfoReq) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.avatar)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname)
        PbTraitsType.ADAPTER.encodeWithTag(writer, 4, value.traitsType)
        ProtoAdapter.INT64.encodeWithTag(writer, 5, value.birthMs)
        ProtoAdapter.INT32.encodeWithTag(writer, 6, value.height)
        PbBodyType.ADAPTER.encodeWithTag(writer, 7, value.bodyType)
        PbEducation.ADAPTER.encodeWithTag(writer, 8, value.education)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.wechat)
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.hideWechat)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.signature)
        PbGender.ADAPTER.encodeWithTag(writer, 12, value.gender)
        ProtoAdapter.INT64.encodeWithTag(writer, 13, value.setGenderMs)
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.knowSource)
        PbBodyType.ADAPTER.encodeWithTag(writer, 15, value.wantBodyType)
        PbWantType.ADAPTER.encodeWithTag(writer, 16, value.seekType)
        PbFirstDateType.ADAPTER.encodeWithTag(writer, 17, value.firstDateType)
        ProtoAdapter.INT64.encodeWithTag(writer, 18, value.regInfoMs)
        ProtoAdapter.INT32.encodeWithTag(writer, 19, value.minAge)
        ProtoAdapter.INT32.encodeWithTag(writer, 20, value.maxAge)
        ProtoAdapter.INT32.encodeWithTag(writer, 21, value.minHeight)
        ProtoAdapter.INT32.encodeWithTag(writer, 22, value.maxHeight)
        PbLocation.ADAPTER.encodeWithTag(writer, 23, value.location)
        ProtoAdapter.BOOL.encodeWithTag(writer, 24, value.nickByRandom)
        ProtoAdapter.STRING.encodeWithTag(writer, 25, value.job)
        ProtoAdapter.INT64.encodeWithTag(writer, 26, value.updateTime)
        // Unknown bytes always follow the known fields. A request decoded with unrecognised tags
        // between known ones is therefore re-encoded with those tags moved to the end.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the back. This method therefore writes
      // unknownFields first and then the fields from tag 26 down to tag 1, so the finished bytes
      // come out in the same order as the forward encode. A field added to one encode method has
      // to be added to the other in the mirrored position.
      override fun encode(writer: ReverseProtoWriter, `value`: PbUpdateUserInfoReq) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT64.encodeWithTag(writer, 26, value.updateTime)
        ProtoAdapter.STRING.encodeWithTag(writer, 25, value.job)
        ProtoAdapter.BOOL.encodeWithTag(writer, 24, value.nickByRandom)
        PbLocation.ADAPTER.encodeWithTag(writer, 23, value.location)
        ProtoAdapter.INT32.encodeWithTag(writer, 22, value.maxHeight)
        ProtoAdapter.INT32.encodeWithTag(writer, 21, value.minHeight)
        ProtoAdapter.INT32.encodeWithTag(writer, 20, value.maxAge)
        ProtoAdapter.INT32.encodeWithTag(writer, 19, value.minAge)
        ProtoAdapter.INT64.encodeWithTag(writer, 18, value.regInfoMs)
        PbFirstDateType.ADAPTER.encodeWithTag(writer, 17, value.firstDateType)
        PbWantType.ADAPTER.encodeWithTag(writer, 16, value.seekType)
        PbBodyType.ADAPTER.encodeWithTag(writer, 15, value.wantBodyType)
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.knowSource)
        ProtoAdapter.INT64.encodeWithTag(writer, 13, value.setGenderMs)
        PbGender.ADAPTER.encodeWithTag(writer, 12, value.gender)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.signature)
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.hideWechat)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.wechat)
        PbEducation.ADAPTER.encodeWithTag(writer, 8, value.education)
        PbBodyType.ADAPTER.encodeWithTag(writer, 7, value.bodyType)
        ProtoAdapter.INT32.encodeWithTag(writer, 6, value.height)
        ProtoAdapter.INT64.encodeWithTag(writer, 5, value.birthMs)
        PbTraitsType.ADAPTER.encodeWithTag(writer, 4, value.traitsType)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.avatar)
        // Uses the same empty-uid test as encodedSize and the forward encode. If any of the three
        // disagreed, the declared size and the written bytes would differ.
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      // Starts each field at its absent value: an empty uid and null for the rest. It reads tags
      // in whatever order they arrive and builds the request once at the end. forEachTag returns
      // the bytes of every field stored as unknown during the loop, and those bytes become the new
      // request's unknownFields.
      override fun decode(reader: ProtoReader): PbUpdateUserInfoReq {
        var uid: String = ""
        var avatar: String? = null
        var nickname: String? = null
        var traitsType: PbTraitsType? = null
        var birthMs: Long? = null
        var height: Int? = null
        var bodyType: PbBodyType? = null
        var education: PbEducation? = null
        var wechat: String? = null
        var hideWechat: Boolean? = null
        var signature: String? = null
        var gender: PbGender? = null
        var setGenderMs: Long? = null
        var knowSource: String? = null
        var wantBodyType: PbBodyType? = null
        var seekType: PbWantType? = null
        var firstDateType: PbFirstDateType? = null
        var regInfoMs: Long? = null
        var minAge: Int? = null
        var maxAge: Int? = null
        var minHeight: Int? = null
        var maxHeight: Int? = null
        var location: PbLocation? = null
        var nickByRandom: Boolean? = null
        var job: String? = null
        var updateTime: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A missing uid and an encoded empty uid both end up as the empty string, so a decoded
            // request cannot tell them apart. As with every tag here, if tag 1 occurs twice the
            // later value overwrites the earlier.
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> avatar = ProtoAdapter.STRING.decode(reader)
            3 -> nickname = ProtoAdapter.STRING.decode(reader)
            // An enum number this code does not know makes the adapter throw. The catch stores the
            // raw number as a varint under the same tag in unknownFields, so re-encoding writes it
            // back unchanged. traitsType keeps its previous value, which is null unless an earlier
            // occurrence of tag 4 set it. Tags 7, 8, 12, 15, 16 and 17 handle unknown enum numbers
            // the same way.
            4 -> try {
              traitsType = PbTraitsType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> birthMs = ProtoAdapter.INT64.decode(reader)
            6 -> height = ProtoAdapter.INT32.decode(reader)
            7 -> try {
              bodyType = PbBodyType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            8 -> try {
              education = PbEducation.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            9 -> wechat = ProtoAdapter.STRING.decode(reader)
            // Booleans and integers need no catch, since any value that decodes is kept. That
            // holds for 0 and false too, so an explicit zero stays distinct from a missing field.
            10 -> hideWechat = ProtoAdapter.BOOL.decode(reader)
            11 -> signature = ProtoAdapter.STRING.decode(reader)
            12 -> try {
              gender = PbGender.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            13 -> setGenderMs = ProtoAdapter.INT64.decode(reader)
            14 -> knowSource = ProtoAdapter.STRING.decode(reader)
            15 -> try {
              wantBodyType = PbBodyType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            16 -> try {
              seekType = PbWantType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            17 -> try {
              firstDateType = PbFirstDateType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            18 -> regInfoMs = ProtoAdapter.INT64.decode(reader)
            19 -> minAge = ProtoAdapter.INT32.decode(reader)
            20 -> maxAge = ProtoAdapter.INT32.decode(reader)
            21 -> minHeight = ProtoAdapter.INT32.decode(reader)
            22 -> maxHeight = ProtoAdapter.INT32.decode(reader)
            // location is read as a nested message with its own adapter. A second occurrence of
            // tag 23 replaces the first rather than merging with it.
            23 -> location = PbLocation.ADAPTER.decode(reader)
            24 -> nickByRandom = ProtoAdapter.BOOL.decode(reader)
            25 -> job = ProtoAdapter.STRING.decode(reader)
            26 -> updateTime = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments tie each decoded local to its property by name rather than by the
        // constructor's parameter order.
        return PbUpdateUserInfoReq(
          uid = uid,
          avatar = avatar,
          nickname = nickname,
          traitsType = traitsType,
          birthMs = birthMs,
          height = height,
          bodyType = bodyType,
          education = education,
          wechat = wechat,
          hideWechat = hideWechat,
          signature = signature,
          gender = gender,
          setGenderMs = setGenderMs,
          knowSource = knowSource,
          wantBodyType = wantBodyType,
          seekType = seekType,
          firstDateType = firstDateType,
          regInfoMs = regInfoMs,
          minAge = minAge,
          maxAge = maxAge,
          minHeight = minHeight,
          maxHeight = maxHeight,
          location = location,
          nickByRandom = nickByRandom,
          job = job,
          updateTime = updateTime,
          unknownFields = unknownFields
        )
      }

      // Returns a copy in which location has passed through its own adapter's redact and
      // unknownFields are dropped. Every other field is kept as it is, because no field of this
      // class is marked as redacted.
      override fun redact(`value`: PbUpdateUserInfoReq): PbUpdateUserInfoReq = value.copy(
        location = value.location?.let(PbLocation.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Sets the serialization version of this message class to a constant.
    private const val serialVersionUID: Long = 0L
  }
}
