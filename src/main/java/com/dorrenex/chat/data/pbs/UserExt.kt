/*
 * Extension helpers that turn a PbUserInfoResp into display values: a default avatar, a
 * profile-completion percentage, labels, tags and VIP status. Most helpers accept a null receiver
 * and return 0, false, an empty string or an empty list instead of throwing. The label helpers
 * match each protobuf enum's numeric value against the gender-specific option lists in IndexConst,
 * which is why isMan() feeds into them.
 */
package com.dorrenex.chat.data.pbs

import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.IndexConst
import com.dorrenex.chat.shared.SharedHelper
import com.dorrenex.chat.shared.nowChainTimestamp

import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbHomeDetailResp
import io.modifier.kmp.chat.pb.PbUserInfoResp

import org.jetbrains.compose.resources.DrawableResource

val PbHomeDetailResp.userInfo: PbUserInfoResp
    get() {
        // Throws NullPointerException when the response carries no user.
        return user!!
    }

/**
 * The two service IDs get the service icon whatever their gender. Otherwise only PbGender.male
 * gets the male default, and every other gender value, including unset ones, gets the female
 * default.
 */
fun PbUserInfoResp.defHeaderRes(): DrawableResource {
    return if (arrayOf(
            SharedHelper.serviceWukongId,
            SharedHelper.SERVICE_ID
        ).contains(uid)
    ) {
        KmpRes.drawable.icon_service
    } else {
        if (gender == PbGender.male) {
            KmpRes.drawable.icon_header_man_def
        } else {
            KmpRes.drawable.icon_header_woman_def
        }
    }
}

// Share of filled profile fields in percent, truncated to one decimal place
fun PbUserInfoResp?.percent(): Float {
    if (this == null) return 0F
    // The array is only read for its size, so a field added here must also get a check below or
    // the maximum drops below 100.
    val fields = arrayOf<Any>(
        birthMs,
        avatar,
        nickname,
        height,
        job,
        educationStr,
        wechat,
        signature,
    )
    var validCount = 0
    // The checks are uneven: a number counts when positive, avatar and nickname count when
    // non-empty, and the rest must hold non-whitespace text.
    if (birthMs > 0) validCount++
    if (avatar.isNotEmpty()) validCount++
    if (nickname.isNotEmpty()) validCount++
    if (height > 0) validCount++
    if (job.isNotBlank()) validCount++
    if (educationStr.isNotBlank()) validCount++
    if (wechat.isNotBlank()) validCount++
    if (signature.isNotBlank()) validCount++
    val float = validCount.toFloat() / fields.size * 100
    // Cuts the decimal string to one digit after the point rather than rounding, e.g. 3 of 8
    // filled gives 37.5 and nothing filled gives 0.0.
    val v =
        if (float.toString().contains(".")) float.toString()
            .substring(0, float.toString().indexOf(".") + 2) else float.toString()
    return v.toFloat()
}

val PbUserInfoResp?.newRegister: Boolean
    get() {
        // A profile missing any of height, birth time or nickname still counts as freshly
        // registered, as does a null profile.
        return this == null || height < 1 || birthMs < 1 || nickname.isBlank()
    }

fun PbUserInfoResp?.isMan(): Boolean {
    return this?.gender == PbGender.male
}

val PbUserInfoResp?.age: Int
    get() {
        return this?.run {
            SharedHelper.getAge(birthMs)
        } ?: 0
    }

val PbUserInfoResp?.city: String
    get() {
        return this?.run {
            location?.city
        } ?: ""
    }

val PbUserInfoResp?.bodyDes: String
    get() {
        return this?.run {
            // Yields an empty string when the enum is null or its value has no entry in the list
            // for this gender; the next three getters follow the same pattern.
            bodyType?.let { bodyType ->
                IndexConst.bodyTypes(isMan()).firstOrNull { it.index == bodyType.value }?.name
            }
        } ?: ""
    }

val PbUserInfoResp?.firstDateDes: String
    get() {
        return this?.run {
            firstDateType?.let { firstDateType ->
                IndexConst.firstDateTypes(isMan()).firstOrNull { it.index == firstDateType.value }?.name
            }
        } ?: ""
    }

val PbUserInfoResp?.traitDes: String
    get() {
        return this?.run {
            traitsType?.let { traitsType ->
                IndexConst.traitTypes(isMan()).firstOrNull { it.index == traitsType.value }?.name
            }
        } ?: ""
    }

val PbUserInfoResp?.seekDes: String
    get() {
        return this?.run {
            // Seek options come from a single list that is not split by gender.
            seekType?.let { seekType ->
                IndexConst.seekRelationTypes.firstOrNull { it.index == seekType.value }?.name
            }
        } ?: ""
    }

val PbUserInfoResp.vipEnable: Boolean
    get() {
        // Membership holds only while the expiry lies strictly after the current chain time; the
        // function below repeats the same test.
        return vipExpireMs > nowChainTimestamp()
    }

fun PbUserInfoResp.vipEnable(): Boolean {
    return vipExpireMs > nowChainTimestamp()
}

fun PbUserInfoResp?.tagList(): List<String> {
    return this?.run {
        // Tags are appended in a fixed order: body type, trait, first date, seek, job, education.
        // Entries without a match or with blank text are skipped.
        val tags = mutableListOf<String>()
        //体型
        IndexConst.bodyTypes(isMan()).firstOrNull { it.index == bodyType.value }?.name?.let { tags += it }
        //性格
        IndexConst.traitTypes(isMan()).firstOrNull { it.index == traitsType.value }?.name?.let { tags += it }
        //约会方式
        IndexConst.firstDateTypes(isMan()).firstOrNull { it.index == firstDateType.value }?.name?.let { tags += it }
        //寻找
        IndexConst.seekRelationTypes.firstOrNull { it.index == seekType.value }?.name?.let { tags += it }
        //工作
        if (job.isNotBlank()) tags += job
        //学历
        if (educationStr.isNotBlank()) tags += educationStr
        tags
    }.orEmpty()
}

val PbUserInfoResp?.signatureNice: String
    get() {
        // Any null, empty or whitespace-only signature is replaced by the fixed placeholder text.
        return this?.signature.orEmpty().ifBlank { "这个人很懒，什么都没有留下" }
    }
