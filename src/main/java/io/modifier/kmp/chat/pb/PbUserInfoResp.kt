/*
 * Holds one user profile response as an immutable proto3 message with 37 fields on tags 1 to 37,
 * and converts it to and from protobuf bytes through the companion `ADAPTER`. Every field has a
 * default: an empty string, zero, false, null, or a chosen enum constant. The adapter skips a
 * field on the wire whenever it equals that default, so decoding the absent field gives the same
 * default back. Bytes for tags it does not recognize are kept in `unknownFields`, take part in
 * equality and hashing, and are written back on encode. Instances never change; `copy` builds a
 * new object.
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

/**
 * 用户信息数据
 */
public class PbUserInfoResp(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
      tag = 2,
      adapter = "io.modifier.kmp.chat.pb.PbGender#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
  )
  public val gender: PbGender = PbGender.female,
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
  )
  public val nickname: String = "",
  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3,
  )
  public val avatar: String = "",
  @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4,
  )
  public val signature: String = "",
  @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 5,
  )
  public val birthMs: Long = 0L,
  @field:WireField(
      tag = 7,
      adapter = "io.modifier.kmp.chat.pb.PbLocation#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 6,
  )
  public val location: PbLocation? = null,
  @field:WireField(
      tag = 8,
      adapter = "io.modifier.kmp.chat.pb.PbBodyType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 7,
  )
  public val bodyType: PbBodyType = PbBodyType.bodyThin,
  @field:WireField(
      tag = 9,
      adapter = "io.modifier.kmp.chat.pb.PbWantType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 8,
  )
  public val seekType: PbWantType = PbWantType.localDating,
  @field:WireField(
      tag = 10,
      adapter = "io.modifier.kmp.chat.pb.PbFirstDateType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 9,
  )
  public val firstDateType: PbFirstDateType = PbFirstDateType.low,
  @field:WireField(
      tag = 11,
      adapter = "io.modifier.kmp.chat.pb.PbTraitsType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 10,
  )
  public val traitsType: PbTraitsType = PbTraitsType.beauty,
  @field:WireField(
      tag = 12,
      adapter = "io.modifier.kmp.chat.pb.PbBodyType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 11,
  )
  public val wantBodyType: PbBodyType = PbBodyType.bodyThin,
  @field:WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 12,
  )
  public val height: Int = 0,
  @field:WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 13,
  )
  public val isRealAuth: Boolean = false,
  @field:WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 14,
  )
  public val isPayFee: Boolean = false,
  @field:WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 15,
  )
  public val vipExpireMs: Long = 0L,
  @field:WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 16,
  )
  public val job: String = "",
  @field:WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 17,
  )
  public val educationStr: String = "",
  @field:WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 18,
  )
  public val wechat: String = "",
  @field:WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 19,
  )
  public val hideWechat: Boolean = false,
  @field:WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 20,
  )
  public val candy: Float = 0.0f,
  @field:WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 21,
  )
  public val underAvatar: String = "",
  @field:WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 22,
  )
  public val underNickname: String = "",
  @field:WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 23,
  )
  public val underSignature: String = "",
  @field:WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 24,
  )
  public val underJob: String = "",
  @field:WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 25,
  )
  public val underWechat: String = "",
  @field:WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 26,
  )
  public val lastActiveDesc: String = "",
  @field:WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 27,
  )
  public val isHeart: Boolean = false,
  @field:WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 28,
  )
  public val isBlack: Boolean = false,
  @field:WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 29,
  )
  public val minAge: Int = 0,
  @field:WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 30,
  )
  public val maxAge: Int = 0,
  @field:WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 31,
  )
  public val minHeight: Int = 0,
  @field:WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 32,
  )
  public val maxHeight: Int = 0,
  @field:WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 33,
  )
  public val knowSource: String = "",
  /**
   * 设置性别时间
   */
  @field:WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 34,
  )
  public val setGenderMs: Long = 0L,
  /**
   * 注册信息完善时间
   */
  @field:WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 35,
  )
  public val regInfoMs: Long = 0L,
  @field:WireField(
      tag = 37,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 36,
  )
  public val distance: Double = 0.0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbUserInfoResp, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin source by `DeprecationLevel.HIDDEN`, so Kotlin code cannot call it at all;
  // derive changed instances with `copy` instead.
  @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
  )
  // Overrides the base `Message.newBuilder` only to satisfy its signature. The `Nothing` return
  // type records that it never returns normally, because it always throws `AssertionError`.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Value equality over `unknownFields` and all 37 fields, one early-return check each, so the
  // first mismatch ends the comparison. Its field set must stay identical to the one `hashCode`
  // uses, or equal messages could hash differently.
  override fun equals(other: Any?): Boolean {
    // The same reference is trivially equal, which skips the whole field walk.
    if (other === this) return true
    // `is` rejects null and every other message type, even one whose fields hold identical values.
    if (other !is PbUserInfoResp) return false
    // Unknown bytes count toward equality. Two messages decoded from inputs that differ only in an
    // unrecognized tag compare unequal, even when every named field matches.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (gender != other.gender) return false
    if (nickname != other.nickname) return false
    if (avatar != other.avatar) return false
    if (signature != other.signature) return false
    if (birthMs != other.birthMs) return false
    // `location` may be null on either side. Kotlin `!=` calls `equals` only when the left side is
    // non-null, so two nulls are equal and null against non-null is not.
    if (location != other.location) return false
    if (bodyType != other.bodyType) return false
    if (seekType != other.seekType) return false
    if (firstDateType != other.firstDateType) return false
    if (traitsType != other.traitsType) return false
    if (wantBodyType != other.wantBodyType) return false
    if (height != other.height) return false
    if (isRealAuth != other.isRealAuth) return false
    if (isPayFee != other.isPayFee) return false
    if (vipExpireMs != other.vipExpireMs) return false
    if (job != other.job) return false
    if (educationStr != other.educationStr) return false
    if (wechat != other.wechat) return false
    if (hideWechat != other.hideWechat) return false
    if (candy != other.candy) return false
    if (underAvatar != other.underAvatar) return false
    if (underNickname != other.underNickname) return false
    if (underSignature != other.underSignature) return false
    if (underJob != other.underJob) return false
    if (underWechat != other.underWechat) return false
    if (lastActiveDesc != other.lastActiveDesc) return false
    if (isHeart != other.isHeart) return false
    if (isBlack != other.isBlack) return false
    if (minAge != other.minAge) return false
    if (maxAge != other.maxAge) return false
    if (minHeight != other.minHeight) return false
    if (maxHeight != other.maxHeight) return false
    if (knowSource != other.knowSource) return false
    if (setGenderMs != other.setGenderMs) return false
    if (regInfoMs != other.regInfoMs) return false
    if (distance != other.distance) return false
    return true
  }

  // Computes the hash lazily and caches it in the `hashCode` property inherited from `Message`. It
  // uses the same fields in the same order as `equals`, so equal messages hash equally. For
  // example, if `unknownFields.hashCode()` is h and `uid` hashes to u, the running value after
  // `uid` is h * 37 + u. Int overflow wraps silently at each step.
  override fun hashCode(): Int {
    // A cached value of 0 means "not yet computed". If a full computation itself ends at 0,
    // nothing tells it apart from the unset state, so that instance recomputes on every call,
    // returning the same value each time.
    var result = hashCode
    if (result == 0) {
      // Seeds from the unknown bytes, matching `equals`, which compares them first.
      result = unknownFields.hashCode()
      // The running value is multiplied by 37 before each addition, so a field's position affects
      // the result. Swapping the contents of `nickname` and `avatar` generally yields a different
      // hash.
      result = result * 37 + uid.hashCode()
      result = result * 37 + gender.hashCode()
      result = result * 37 + nickname.hashCode()
      result = result * 37 + avatar.hashCode()
      result = result * 37 + signature.hashCode()
      // A Long hash folds its high and low 32 bits together as `(v xor (v ushr 32)).toInt()`. For
      // example, 1L hashes to 1, and so does any value whose two halves differ only by that bit
      // pattern.
      result = result * 37 + birthMs.hashCode()
      // A null `location` contributes 0, which keeps the multiply chain going without calling a
      // method on null.
      result = result * 37 + (location?.hashCode() ?: 0)
      result = result * 37 + bodyType.hashCode()
      result = result * 37 + seekType.hashCode()
      result = result * 37 + firstDateType.hashCode()
      result = result * 37 + traitsType.hashCode()
      result = result * 37 + wantBodyType.hashCode()
      result = result * 37 + height.hashCode()
      // Booleans hash to 1231 for true and 1237 for false. Flipping one flag alone always changes
      // the result, because 6 times a power of 37 is never a multiple of 2^32.
      result = result * 37 + isRealAuth.hashCode()
      result = result * 37 + isPayFee.hashCode()
      result = result * 37 + vipExpireMs.hashCode()
      result = result * 37 + job.hashCode()
      result = result * 37 + educationStr.hashCode()
      result = result * 37 + wechat.hashCode()
      result = result * 37 + hideWechat.hashCode()
      result = result * 37 + candy.hashCode()
      result = result * 37 + underAvatar.hashCode()
      result = result * 37 + underNickname.hashCode()
      result = result * 37 + underSignature.hashCode()
      result = result * 37 + underJob.hashCode()
      result = result * 37 + underWechat.hashCode()
      result = result * 37 + lastActiveDesc.hashCode()
      result = result * 37 + isHeart.hashCode()
      result = result * 37 + isBlack.hashCode()
      result = result * 37 + minAge.hashCode()
      result = result * 37 + maxAge.hashCode()
      result = result * 37 + minHeight.hashCode()
      result = result * 37 + maxHeight.hashCode()
      result = result * 37 + knowSource.hashCode()
      result = result * 37 + setGenderMs.hashCode()
      result = result * 37 + regInfoMs.hashCode()
      result = result * 37 + distance.hashCode()
      // Every property here is a `val`, so no later change to this object can invalidate the
      // stored value.
      hashCode = result
    }
    return result
  }

  // Builds a one-line debug form. Each field becomes `name=value` in tag order, and the entries
  // are joined with ", " inside `PbUserInfoResp{...}`. Default values are printed, not skipped;
  // the one exception is a null `location`.
  override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields pass through `sanitize` before interpolation. Numbers, booleans and enum
    // values are interpolated with their own `toString`.
    result += """uid=${sanitize(uid)}"""
    result += """gender=$gender"""
    result += """nickname=${sanitize(nickname)}"""
    result += """avatar=${sanitize(avatar)}"""
    result += """signature=${sanitize(signature)}"""
    result += """birthMs=$birthMs"""
    // Only `location` is conditional. When it is null, the `location=` entry is left out entirely
    // rather than printed as null.
    if (location != null) result += """location=$location"""
    result += """bodyType=$bodyType"""
    result += """seekType=$seekType"""
    result += """firstDateType=$firstDateType"""
    result += """traitsType=$traitsType"""
    result += """wantBodyType=$wantBodyType"""
    result += """height=$height"""
    result += """isRealAuth=$isRealAuth"""
    result += """isPayFee=$isPayFee"""
    result += """vipExpireMs=$vipExpireMs"""
    result += """job=${sanitize(job)}"""
    result += """educationStr=${sanitize(educationStr)}"""
    result += """wechat=${sanitize(wechat)}"""
    result += """hideWechat=$hideWechat"""
    result += """candy=$candy"""
    result += """underAvatar=${sanitize(underAvatar)}"""
    result += """underNickname=${sanitize(underNickname)}"""
    result += """underSignature=${sanitize(underSignature)}"""
    result += """underJob=${sanitize(underJob)}"""
    result += """underWechat=${sanitize(underWechat)}"""
    result += """lastActiveDesc=${sanitize(lastActiveDesc)}"""
    result += """isHeart=$isHeart"""
    result += """isBlack=$isBlack"""
    result += """minAge=$minAge"""
    result += """maxAge=$maxAge"""
    result += """minHeight=$minHeight"""
    result += """maxHeight=$maxHeight"""
    result += """knowSource=${sanitize(knowSource)}"""
    result += """setGenderMs=$setGenderMs"""
    result += """regInfoMs=$regInfoMs"""
    result += """distance=$distance"""
    // With `location` null there are 36 entries and 35 separators; a non-null `location` adds one
    // of each.
    return result.joinToString(prefix = "PbUserInfoResp{", separator = ", ", postfix = "}")
  }

  // Returns a new instance with the named arguments replaced. Each omitted parameter defaults to
  // this object's current value, so `msg.copy(height = 170)` differs from `msg` only in `height`.
  // `unknownFields` carry over too unless passed explicitly, so re-encoding a copy still emits
  // tags this class does not model.
  public fun copy(
    uid: String = this.uid,
    gender: PbGender = this.gender,
    nickname: String = this.nickname,
    avatar: String = this.avatar,
    signature: String = this.signature,
    birthMs: Long = this.birthMs,
    location: PbLocation? = this.location,
    bodyType: PbBodyType = this.bodyType,
    seekType: PbWantType = this.seekType,
    firstDateType: PbFirstDateType = this.firstDateType,
    traitsType: PbTraitsType = this.traitsType,
    wantBodyType: PbBodyType = this.wantBodyType,
    height: Int = this.height,
    isRealAuth: Boolean = this.isRealAuth,
    isPayFee: Boolean = this.isPayFee,
    vipExpireMs: Long = this.vipExpireMs,
    job: String = this.job,
    educationStr: String = this.educationStr,
    wechat: String = this.wechat,
    hideWechat: Boolean = this.hideWechat,
    candy: Float = this.candy,
    underAvatar: String = this.underAvatar,
    underNickname: String = this.underNickname,
    underSignature: String = this.underSignature,
    underJob: String = this.underJob,
    underWechat: String = this.underWechat,
    lastActiveDesc: String = this.lastActiveDesc,
    isHeart: Boolean = this.isHeart,
    isBlack: Boolean = this.isBlack,
    minAge: Int = this.minAge,
    maxAge: Int = this.maxAge,
    minHeight: Int = this.minHeight,
    maxHeight: Int = this.maxHeight,
    knowSource: String = this.knowSource,
    setGenderMs: Long = this.setGenderMs,
    regInfoMs: Long = this.regInfoMs,
    distance: Double = this.distance,
    unknownFields: ByteString = this.unknownFields,
  ): PbUserInfoResp =
      PbUserInfoResp(uid, gender, nickname, avatar, signature, birthMs, location, bodyType,
      seekType, firstDateType, traitsType, wantBodyType, height, isRealAuth, isPayFee, vipExpireMs,
      job, educationStr, wechat, hideWechat, candy, underAvatar, underNickname, underSignature,
      underJob, underWechat, lastActiveDesc, isHeart, isBlack, minAge, maxAge, minHeight, maxHeight,
      knowSource, setGenderMs, regInfoMs, distance, unknownFields)

  // Holds the single adapter that every size, encode, decode and redact call goes through, plus
  // the Java serialization id.
  public companion object {
    // `@JvmField` exposes `ADAPTER` as a plain static field. The `WireField` annotations above
    // refer to adapters in the `Type#ADAPTER` form, which names a field of this shape on each
    // referenced type. The constructor arguments mark the message as length-delimited when nested,
    // give the proto3 syntax and the source file, and give the type URL used when packing it into
    // an `Any`.
    @JvmField
    public val ADAPTER: ProtoAdapter<PbUserInfoResp> = object : ProtoAdapter<PbUserInfoResp>(
      FieldEncoding.LENGTH_DELIMITED,
      PbUserInfoResp::class,
      "type.googleapis.com/pb.PbUserInfoResp",
      Syntax.PROTO_3,
      null,
      "user.proto"
    ) {
      // Computes the exact byte count that `encode` will write, using the same skip-if-default
      // tests, so the two must change together. A field counted here but skipped in `encode`, or
      // the reverse, makes the length prefix of any enclosing message wrong. Each term is key plus
      // payload; for example, `uid = "abc"` adds 1 key byte, 1 length byte and 3 data bytes, which
      // is 5.
      override fun encodedSize(value: PbUserInfoResp): Int {
        // Unknown bytes are counted at their raw size because they are copied out verbatim.
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        // Enum fields are tested against their default constant rather than a number.
        // `PbGender.female` therefore costs nothing on the wire, just like an empty string.
        if (value.gender != PbGender.female) size += PbGender.ADAPTER.encodedSizeWithTag(2,
            value.gender)
        if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname)
        if (value.avatar != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar)
        if (value.signature != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.signature)
        if (value.birthMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.birthMs)
        // `location` counts whenever it is non-null, even if every field inside it is default. Its
        // size includes its own length prefix.
        if (value.location != null) size += PbLocation.ADAPTER.encodedSizeWithTag(7,
            value.location)
        if (value.bodyType != PbBodyType.bodyThin) size += PbBodyType.ADAPTER.encodedSizeWithTag(8,
            value.bodyType)
        if (value.seekType != PbWantType.localDating) size +=
            PbWantType.ADAPTER.encodedSizeWithTag(9, value.seekType)
        if (value.firstDateType != PbFirstDateType.low) size +=
            PbFirstDateType.ADAPTER.encodedSizeWithTag(10, value.firstDateType)
        if (value.traitsType != PbTraitsType.beauty) size +=
            PbTraitsType.ADAPTER.encodedSizeWithTag(11, value.traitsType)
        if (value.wantBodyType != PbBodyType.bodyThin) size +=
            PbBodyType.ADAPTER.encodedSizeWithTag(12, value.wantBodyType)
        // A negative `height` is still written. INT32 sign-extends to 64 bits, so a value of -1
        // costs a 1-byte key plus 10 varint bytes.
        if (value.height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(13, value.height)
        // Tags up to 15 fit in a one-byte key, so `isRealAuth = true` on tag 14 costs 2 bytes.
        // Tags 16 and up need a 2-byte key, so `isHeart = true` on tag 28 costs 3.
        if (value.isRealAuth != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(14,
            value.isRealAuth)
        if (value.isPayFee != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(15,
            value.isPayFee)
        if (value.vipExpireMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(16,
            value.vipExpireMs)
        if (value.job != "") size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.job)
        if (value.educationStr != "") size += ProtoAdapter.STRING.encodedSizeWithTag(18,
            value.educationStr)
        if (value.wechat != "") size += ProtoAdapter.STRING.encodedSizeWithTag(19, value.wechat)
        if (value.hideWechat != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(20,
            value.hideWechat)
        // `equals(0.0f)` compares boxed values by bit pattern rather than with IEEE `==`. As a
        // result, +0.0f is skipped while -0.0f is still counted and written. When present, `candy`
        // on tag 21 costs a 2-byte key plus 4 fixed bytes, 6 in all.
        if (!value.candy.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(21, value.candy)
        if (value.underAvatar != "") size += ProtoAdapter.STRING.encodedSizeWithTag(22,
            value.underAvatar)
        if (value.underNickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(23,
            value.underNickname)
        if (value.underSignature != "") size += ProtoAdapter.STRING.encodedSizeWithTag(24,
            value.underSignature)
        if (value.underJob != "") size += ProtoAdapter.STRING.encodedSizeWithTag(25,
            value.underJob)
        if (value.underWechat != "") size += ProtoAdapter.STRING.encodedSizeWithTag(26,
            value.underWechat)
        if (value.lastActiveDesc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(27,
            value.lastActiveDesc)
        if (value.isHeart != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(28,
            value.isHeart)
        if (value.isBlack != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(29,
            value.isBlack)
        if (value.minAge != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(30, value.minAge)
        if (value.maxAge != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(31, value.maxAge)
        if (value.minHeight != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(32, value.minHeight)
        if (value.maxHeight != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(33, value.maxHeight)
        if (value.knowSource != "") size += ProtoAdapter.STRING.encodedSizeWithTag(34,
            value.knowSource)
        if (value.setGenderMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(35,
            value.setGenderMs)
        if (value.regInfoMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(36,
            value.regInfoMs)
        // The same bit-pattern test applies to the Double. Any `distance` other than +0.0 adds a
        // 2-byte key for tag 37 plus 8 fixed bytes, 10 in all.
        if (!value.distance.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(37,
            value.distance)
        return size
      }

      // Forward encoding writes the present fields in ascending tag order, then appends
      // `unknownFields` last. The reverse writer below produces the same byte sequence, so output
      // does not depend on which writer the caller used.
      override fun encode(writer: ProtoWriter, value: PbUserInfoResp) {
        // A new field needs a line here, a matching test in `encodedSize`, a branch in `decode`,
        // and a mirrored line in the reverse `encode`.
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.gender != PbGender.female) PbGender.ADAPTER.encodeWithTag(writer, 2, value.gender)
        if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname)
        if (value.avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar)
        if (value.signature != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.signature)
        if (value.birthMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.birthMs)
        // A non-null but all-default `location` is still written as tag 7 with length 0. That
        // decodes back to a non-null default `PbLocation`, not to null.
        if (value.location != null) PbLocation.ADAPTER.encodeWithTag(writer, 7, value.location)
        if (value.bodyType != PbBodyType.bodyThin) PbBodyType.ADAPTER.encodeWithTag(writer, 8,
            value.bodyType)
        if (value.seekType != PbWantType.localDating) PbWantType.ADAPTER.encodeWithTag(writer, 9,
            value.seekType)
        if (value.firstDateType != PbFirstDateType.low) PbFirstDateType.ADAPTER.encodeWithTag(writer,
            10, value.firstDateType)
        if (value.traitsType != PbTraitsType.beauty) PbTraitsType.ADAPTER.encodeWithTag(writer, 11,
            value.traitsType)
        if (value.wantBodyType != PbBodyType.bodyThin) PbBodyType.ADAPTER.encodeWithTag(writer, 12,
            value.wantBodyType)
        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.height)
        if (value.isRealAuth != false) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.isRealAuth)
        if (value.isPayFee != false) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.isPayFee)
        if (value.vipExpireMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 16,
            value.vipExpireMs)
        if (value.job != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.job)
        if (value.educationStr != "") ProtoAdapter.STRING.encodeWithTag(writer, 18,
            value.educationStr)
        if (value.wechat != "") ProtoAdapter.STRING.encodeWithTag(writer, 19, value.wechat)
        if (value.hideWechat != false) ProtoAdapter.BOOL.encodeWithTag(writer, 20,
            value.hideWechat)
        if (!value.candy.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 21, value.candy)
        if (value.underAvatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.underAvatar)
        if (value.underNickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 23,
            value.underNickname)
        if (value.underSignature != "") ProtoAdapter.STRING.encodeWithTag(writer, 24,
            value.underSignature)
        if (value.underJob != "") ProtoAdapter.STRING.encodeWithTag(writer, 25, value.underJob)
        if (value.underWechat != "") ProtoAdapter.STRING.encodeWithTag(writer, 26,
            value.underWechat)
        if (value.lastActiveDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 27,
            value.lastActiveDesc)
        if (value.isHeart != false) ProtoAdapter.BOOL.encodeWithTag(writer, 28, value.isHeart)
        if (value.isBlack != false) ProtoAdapter.BOOL.encodeWithTag(writer, 29, value.isBlack)
        if (value.minAge != 0) ProtoAdapter.INT32.encodeWithTag(writer, 30, value.minAge)
        if (value.maxAge != 0) ProtoAdapter.INT32.encodeWithTag(writer, 31, value.maxAge)
        if (value.minHeight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 32, value.minHeight)
        if (value.maxHeight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 33, value.maxHeight)
        if (value.knowSource != "") ProtoAdapter.STRING.encodeWithTag(writer, 34, value.knowSource)
        if (value.setGenderMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 35,
            value.setGenderMs)
        if (value.regInfoMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 36, value.regInfoMs)
        if (!value.distance.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 37, value.distance)
        // The unrecognized bytes already carry their own tags, so they are copied unchanged and a
        // decode-encode round trip keeps them.
        writer.writeBytes(value.unknownFields)
      }

      // Encoding for `ReverseProtoWriter`, which fills its buffer from the end backwards and can
      // write a nested message's length after its content is known. Every step mirrors the forward
      // `encode`: unknown bytes come first and tags run from 37 down to 1. The finished buffer
      // therefore reads in the same order as the forward output.
      override fun encode(writer: ReverseProtoWriter, value: PbUserInfoResp) {
        // Written first so that it ends up last, matching the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (!value.distance.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 37, value.distance)
        if (value.regInfoMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 36, value.regInfoMs)
        if (value.setGenderMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 35,
            value.setGenderMs)
        if (value.knowSource != "") ProtoAdapter.STRING.encodeWithTag(writer, 34, value.knowSource)
        if (value.maxHeight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 33, value.maxHeight)
        if (value.minHeight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 32, value.minHeight)
        if (value.maxAge != 0) ProtoAdapter.INT32.encodeWithTag(writer, 31, value.maxAge)
        if (value.minAge != 0) ProtoAdapter.INT32.encodeWithTag(writer, 30, value.minAge)
        if (value.isBlack != false) ProtoAdapter.BOOL.encodeWithTag(writer, 29, value.isBlack)
        if (value.isHeart != false) ProtoAdapter.BOOL.encodeWithTag(writer, 28, value.isHeart)
        if (value.lastActiveDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 27,
            value.lastActiveDesc)
        if (value.underWechat != "") ProtoAdapter.STRING.encodeWithTag(writer, 26,
            value.underWechat)
        if (value.underJob != "") ProtoAdapter.STRING.encodeWithTag(writer, 25, value.underJob)
        if (value.underSignature != "") ProtoAdapter.STRING.encodeWithTag(writer, 24,
            value.underSignature)
        if (value.underNickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 23,
            value.underNickname)
        if (value.underAvatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 22,
            value.underAvatar)
        if (!value.candy.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 21, value.candy)
        if (value.hideWechat != false) ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.hideWechat)
        if (value.wechat != "") ProtoAdapter.STRING.encodeWithTag(writer, 19, value.wechat)
        if (value.educationStr != "") ProtoAdapter.STRING.encodeWithTag(writer, 18,
            value.educationStr)
        if (value.job != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.job)
        if (value.vipExpireMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 16,
            value.vipExpireMs)
        if (value.isPayFee != false) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.isPayFee)
        if (value.isRealAuth != false) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.isRealAuth)
        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.height)
        if (value.wantBodyType != PbBodyType.bodyThin) PbBodyType.ADAPTER.encodeWithTag(writer, 12,
            value.wantBodyType)
        if (value.traitsType != PbTraitsType.beauty) PbTraitsType.ADAPTER.encodeWithTag(writer, 11,
            value.traitsType)
        if (value.firstDateType != PbFirstDateType.low) PbFirstDateType.ADAPTER.encodeWithTag(writer,
            10, value.firstDateType)
        if (value.seekType != PbWantType.localDating) PbWantType.ADAPTER.encodeWithTag(writer, 9,
            value.seekType)
        if (value.bodyType != PbBodyType.bodyThin) PbBodyType.ADAPTER.encodeWithTag(writer, 8,
            value.bodyType)
        if (value.location != null) PbLocation.ADAPTER.encodeWithTag(writer, 7, value.location)
        if (value.birthMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.birthMs)
        if (value.signature != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.signature)
        if (value.avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar)
        if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname)
        if (value.gender != PbGender.female) PbGender.ADAPTER.encodeWithTag(writer, 2, value.gender)
        // Tag 1 is written last here and therefore lands first in the output.
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      // Starts every local at the same default the constructor uses, then overwrites only the tags
      // present in the input. Absent fields thus decode to their defaults, which is why the
      // encoders may omit them. If a tag occurs more than once, the last value read wins. This
      // holds for `location` too: a later occurrence replaces an earlier one rather than merging
      // with it.
      override fun decode(reader: ProtoReader): PbUserInfoResp {
        var uid: String = ""
        var gender: PbGender = PbGender.female
        var nickname: String = ""
        var avatar: String = ""
        var signature: String = ""
        var birthMs: Long = 0L
        var location: PbLocation? = null
        var bodyType: PbBodyType = PbBodyType.bodyThin
        var seekType: PbWantType = PbWantType.localDating
        var firstDateType: PbFirstDateType = PbFirstDateType.low
        var traitsType: PbTraitsType = PbTraitsType.beauty
        var wantBodyType: PbBodyType = PbBodyType.bodyThin
        var height: Int = 0
        var isRealAuth: Boolean = false
        var isPayFee: Boolean = false
        var vipExpireMs: Long = 0L
        var job: String = ""
        var educationStr: String = ""
        var wechat: String = ""
        var hideWechat: Boolean = false
        var candy: Float = 0.0f
        var underAvatar: String = ""
        var underNickname: String = ""
        var underSignature: String = ""
        var underJob: String = ""
        var underWechat: String = ""
        var lastActiveDesc: String = ""
        var isHeart: Boolean = false
        var isBlack: Boolean = false
        var minAge: Int = 0
        var maxAge: Int = 0
        var minHeight: Int = 0
        var maxHeight: Int = 0
        var knowSource: String = ""
        var setGenderMs: Long = 0L
        var regInfoMs: Long = 0L
        var distance: Double = 0.0
        // `forEachTag` loops until this message's bytes end. It returns the bytes collected
        // through `addUnknownField` and `readUnknownField`, and those become `unknownFields`.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each branch's adapter must match the type declared for that tag in the `WireField`
            // annotation and used by both encoders.
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            // Enum tags are wrapped in `try` because the input may carry a number that has no
            // matching `PbGender` constant.
            2 -> try {
              gender = PbGender.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An unrecognized enum number is not dropped. It is stored as an unknown VARINT
              // field under the same tag, while `gender` keeps what it held before, which is the
              // default on a first occurrence. Re-encoding then writes that number back through
              // `unknownFields`.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> nickname = ProtoAdapter.STRING.decode(reader)
            4 -> avatar = ProtoAdapter.STRING.decode(reader)
            5 -> signature = ProtoAdapter.STRING.decode(reader)
            6 -> birthMs = ProtoAdapter.INT64.decode(reader)
            7 -> location = PbLocation.ADAPTER.decode(reader)
            // Tags 8 to 12 use the same fallback: each keeps its prior value and preserves the raw
            // number as an unknown field.
            8 -> try {
              bodyType = PbBodyType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            9 -> try {
              seekType = PbWantType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            10 -> try {
              firstDateType = PbFirstDateType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            11 -> try {
              traitsType = PbTraitsType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            12 -> try {
              wantBodyType = PbBodyType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            13 -> height = ProtoAdapter.INT32.decode(reader)
            14 -> isRealAuth = ProtoAdapter.BOOL.decode(reader)
            15 -> isPayFee = ProtoAdapter.BOOL.decode(reader)
            // Millisecond fields such as `vipExpireMs` are plain Longs, and 0 doubles as "unset"
            // because the encoder skips it. An actual value of 0 and an absent field are therefore
            // indistinguishable after a round trip.
            16 -> vipExpireMs = ProtoAdapter.INT64.decode(reader)
            17 -> job = ProtoAdapter.STRING.decode(reader)
            18 -> educationStr = ProtoAdapter.STRING.decode(reader)
            19 -> wechat = ProtoAdapter.STRING.decode(reader)
            20 -> hideWechat = ProtoAdapter.BOOL.decode(reader)
            // FLOAT reads 4 fixed bytes and DOUBLE on tag 37 reads 8, so unlike the varint fields
            // their size does not depend on the value.
            21 -> candy = ProtoAdapter.FLOAT.decode(reader)
            22 -> underAvatar = ProtoAdapter.STRING.decode(reader)
            23 -> underNickname = ProtoAdapter.STRING.decode(reader)
            24 -> underSignature = ProtoAdapter.STRING.decode(reader)
            25 -> underJob = ProtoAdapter.STRING.decode(reader)
            26 -> underWechat = ProtoAdapter.STRING.decode(reader)
            27 -> lastActiveDesc = ProtoAdapter.STRING.decode(reader)
            28 -> isHeart = ProtoAdapter.BOOL.decode(reader)
            29 -> isBlack = ProtoAdapter.BOOL.decode(reader)
            // No range or ordering check is applied. `minAge` may exceed `maxAge`, and negative
            // values are accepted as decoded.
            30 -> minAge = ProtoAdapter.INT32.decode(reader)
            31 -> maxAge = ProtoAdapter.INT32.decode(reader)
            32 -> minHeight = ProtoAdapter.INT32.decode(reader)
            33 -> maxHeight = ProtoAdapter.INT32.decode(reader)
            34 -> knowSource = ProtoAdapter.STRING.decode(reader)
            35 -> setGenderMs = ProtoAdapter.INT64.decode(reader)
            36 -> regInfoMs = ProtoAdapter.INT64.decode(reader)
            // Tag 37 is the highest tag the class models. Any higher tag, and any number it does
            // not list, falls to the `else` branch and is kept as unknown bytes.
            37 -> distance = ProtoAdapter.DOUBLE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments tie each local to its parameter, so the 38 constructor parameters cannot
        // be filled in the wrong order.
        return PbUserInfoResp(
          uid = uid,
          gender = gender,
          nickname = nickname,
          avatar = avatar,
          signature = signature,
          birthMs = birthMs,
          location = location,
          bodyType = bodyType,
          seekType = seekType,
          firstDateType = firstDateType,
          traitsType = traitsType,
          wantBodyType = wantBodyType,
          height = height,
          isRealAuth = isRealAuth,
          isPayFee = isPayFee,
          vipExpireMs = vipExpireMs,
          job = job,
          educationStr = educationStr,
          wechat = wechat,
          hideWechat = hideWechat,
          candy = candy,
          underAvatar = underAvatar,
          underNickname = underNickname,
          underSignature = underSignature,
          underJob = underJob,
          underWechat = underWechat,
          lastActiveDesc = lastActiveDesc,
          isHeart = isHeart,
          isBlack = isBlack,
          minAge = minAge,
          maxAge = maxAge,
          minHeight = minHeight,
          maxHeight = maxHeight,
          knowSource = knowSource,
          setGenderMs = setGenderMs,
          regInfoMs = regInfoMs,
          distance = distance,
          unknownFields = unknownFields
        )
      }

      // Returns a copy for logging in which `unknownFields` are dropped outright. `location` goes
      // through its own adapter's `redact`, and a null `location` stays null. No field here
      // carries a redacted marker, so the other 36 properties, string fields included, are kept
      // unchanged.
      override fun redact(value: PbUserInfoResp): PbUserInfoResp = value.copy(
        location = value.location?.let(PbLocation.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed Java serialization id for this class. Changing it makes previously serialized
    // instances fail to deserialize.
    private const val serialVersionUID: Long = 0L
  }
}
