/*
 * Holds one user's profile as an immutable value built from protobuf enum and location types, with
 * defaults for every field but id. Age, gender checks and VIP status are computed from stored
 * fields on each read rather than stored.
 */
package com.dorrenex.chat.data.local.db.user

import com.dorrenex.chat.shared.SharedHelper
import com.dorrenex.chat.shared.nowChainTimestamp
import io.modifier.kmp.chat.pb.PbBodyType
import io.modifier.kmp.chat.pb.PbFirstDateType
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbLocation
import io.modifier.kmp.chat.pb.PbTraitsType
import io.modifier.kmp.chat.pb.PbWantType

/**
 * As a data class, equality and copy cover only the constructor fields, so the computed properties
 * below never affect equals or hashCode.
 */
data class UserEntity(
    val id: String,
    val gender: PbGender = PbGender.male,
    val nickname: String = "",
    val avatar: String = "",
    val signature: String = "",
    val birthMs: Long = 0,
    val location: PbLocation? = null,
    val bodyType: PbBodyType = PbBodyType.bodyThin,
    val seekType: PbWantType = PbWantType.localDating,
    val firstDateType: PbFirstDateType = PbFirstDateType.low,
    val traitsType: PbTraitsType = PbTraitsType.hot,
    val wantBodyType: PbBodyType = PbBodyType.bodyThin,
    val height: Int = 0,
    val isRealAuth: Boolean = false,
    val isPayFee: Boolean = false,
    val vipExpireMs: Long = 0,
    val job: String = "",
    val educationStr: String = "",
    val wechat: String = "",
    val hideWechat: Boolean = false,
    val candy: Float = 0f,
    val underAvatar: String = "",
    val underNickname: String = "",
    val underSignature: String = "",
    val underJob: String = "",
    val underWechat: String = "",
    val lastActiveDesc: String = "",
    val isHeart: Boolean = false,
    val isBlack: Boolean = false,
    val minAge: Int = 0,
    val maxAge: Int = 0,
    val minHeight: Int = 0,
    val maxHeight: Int = 0,
    val knowSource: String = "",
) {
    /**
     * A birthMs of zero or below gives age 0 without calling SharedHelper.getAge, so an unset
     * birth time never yields an age.
     */
    val age: Int
        get() = if (birthMs > 0) SharedHelper.getAge(birthMs) else 0
    /**
     * Both checks are false for any PbGender value other than male and female.
     */
    val isMale: Boolean get() = gender == PbGender.male
    val isFemale: Boolean get() = gender == PbGender.female
    /**
     * Compared with nowChainTimestamp on every read, so this can turn false while the entity stays
     * unchanged.
     */
    val vipEnable: Boolean get() = vipExpireMs > nowChainTimestamp()
}
