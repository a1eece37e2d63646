/*
 * Holds one user's profile as a serializable data class, with a default for every field. The body
 * properties are worked out once, when the object is built, from the constructor fields. Age and
 * VIP state are measured against nowChainTimestamp(), and the descriptive labels come from
 * IndexConst lists chosen by isMale. tagList() and percent() read these values and fields to
 * produce display tags and a profile completeness figure.
 */
package com.dorrenex.chat.shared.beans

import com.dorrenex.chat.shared.IndexConst
import com.dorrenex.chat.shared.UserConst
import com.dorrenex.chat.shared.beans.config.NameIndexBean
import com.dorrenex.chat.shared.nowChainTimestamp
import io.modifier.compat.time.toDateStr
import kotlinx.serialization.Serializable

@Serializable
data class UserJson(
    val id: String = "",
    val phone: String = "",
    val isMale: Boolean = true,
    val setGenderMs: Long = 0, // 0 means not set
    val birthMs: Long = 0, // chain timestamp, 0 means not set
    val status: Int = UserConst.UserStatus.Normal,
    val lastLoginMs: Long = 0,
    val loginSalt: Long = 0,
    val knowSource: String = "",
    val wantKnownTypeIndex: Int = 0,
    val wantBodyTypeIndex: Int = 0,
    val firstDateTypeIndex: Int = 0,
    val regInfoMs: Long = 0,
    val minAge: Int = 18,
    val maxAge: Int = 60,
    val minHeight: Int = 140,
    val maxHeight: Int = 200,

    val payFee: Boolean = false,
    val isVip: Boolean = false,
    val vipExpiredMs: Long = 0,
    val realAuth: Boolean = false,
    val realAuthImg: String = "",
    val realAuthMs: Long = 0,

    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val city: String = "",
    val address: String = "",
    val candy: Float = 0f,

    val avatar: String = "",
    val nickname: String = "",

    val traitIndex: Int = 0,
    val height: Int = 0,
    val bodyTypeIndex: Int = 0,
    val job: String = "",
    val educationLevel: String = "",

    val wechat: String = "",
    val showWechat: Boolean = false,
    val signature: String = "",
    val lastActiveDes: String = "",
    val distanceDes: String = "",

    val underAvatar: String = "",
    val underNickname: String = "",
    val underJob: String = "",
    val underWechat: String = "",
    val underSignature: String = "",
) {
    // convert
    val birthStr: String = birthMs.toDateStr()
    val regStr: String = regInfoMs.toDateStr()
    val lastLoginStr: String = lastLoginMs.toDateStr()
    val vipExpiredStr: String = vipExpiredMs.toDateStr()
    val realAuthStr: String = realAuthMs.toDateStr()

    // derived values
    val canSetGender: Boolean = (setGenderMs == 0L)
    // True while regInfoMs is still 0, meaning registration info has not been recorded yet.
    val newRegister: Boolean = (regInfoMs == 0L)
    // Integer division brings the millisecond gap down to whole days, then dividing by 365.0F and
    // truncating gives years. Example: 30 × 365 days is 946,080,000,000 ms, which gives 10950 days
    // and an age of 30. Leap days are ignored. The value is fixed when the object is built, so a
    // long-held instance does not age.
    val age: Int = if (birthMs == 0L) 0 else //means never set
        (((nowChainTimestamp() - birthMs) / 1000 / 60 / 60 / 24 / 365.0F).toInt())//convert year age
    // An index with no matching entry gives an empty string, which tagList() then skips.
    val bodyDes: String = IndexConst.bodyTypes(isMale)
        .find { it.index == bodyTypeIndex }?.name ?: ""
    val firstDateDes: String = IndexConst.firstDateTypes(isMale)
        .find { it.index == firstDateTypeIndex }?.name ?: ""
    val traitDes: String = IndexConst.traitTypes(isMale).find { it.index == traitIndex }?.name
        ?: ""
    val wantTypeDes: String = IndexConst.seekRelationTypes
        .find { it.index == wantKnownTypeIndex }?.name ?: ""

    // Tags follow a fixed order: body, first date, trait, wanted relation, job, education. Only
    // non-blank values are added.
    fun tagList(): List<String> {
        val tags = arrayListOf<String>()
        if (bodyDes.isNotBlank()) tags.add(bodyDes)
        if (firstDateDes.isNotBlank()) tags.add(firstDateDes)
        if (traitDes.isNotBlank()) tags.add(traitDes)
        if (wantTypeDes.isNotBlank()) tags.add(wantTypeDes)
        if (job.isNotBlank()) tags.add(job)
        if (educationLevel.isNotBlank()) tags.add(educationLevel)
        return tags
    }

    // A blank signature falls back to a fixed placeholder text for display.
    val signatureNice: String = signature.ifBlank { "这个人很懒，什么都没有留下" }

    // Ten profile fields are counted. Numeric ones count when above 0. Avatar and nickname count
    // when non-empty, and the last four strings count only when not blank, so whitespace alone
    // does not count. For example, 7 filled fields give 70.0.
    fun percent(): Float {
        val followItems = arrayOf<Any>(
            birthMs,
            realAuthMs,
            avatar,
            nickname,
            traitIndex,
            height,
            job,
            educationLevel,
            wechat,
            signature
        )

        var count = 0
        if (followItems[0]
                .toString().toLong() > 0
        ) count++
        if (followItems[1]
                .toString().toLong() > 0
        ) count++
        if (followItems[2]
                .toString().length > 0
        ) count++
        if (followItems[3]
                .toString().length > 0
        ) count++
        if (followItems[4]
                .toString().toInt() > 0
        ) count++
        if (followItems[5]
                .toString().toInt() > 0
        ) count++
        if (followItems[6].toString().isNotBlank()) count++
        if (followItems[7].toString().isNotBlank()) count++
        if (followItems[8].toString().isNotBlank()) count++
        if (followItems[9].toString().isNotBlank()) count++

        var percentVal = (count.toFloat() / followItems.size) * 100

        // keep only one digit after the decimal point
        if (percentVal.toString().contains(".")) {
            // This cuts the value to one decimal rather than rounding, so float noise such as
            // 30.000002 becomes 30.0.
            percentVal = percentVal.toString().substring(
                0,
                percentVal.toString().indexOf(".") + 2
            ).toFloat()
        }
        return percentVal
    }

    // get from IndexConst
    val bodyTypes: Array<NameIndexBean> = IndexConst.bodyTypes(isMale)
    val firstDateTypes: Array<NameIndexBean> = IndexConst.firstDateTypes(isMale)
    // This holds the trait list, the same one used for traitDes.
    val seekRelations: Array<NameIndexBean> = IndexConst.traitTypes(isMale)
    // This is the same body-type list as bodyTypes.
    val wantToKnowBodyList: Array<NameIndexBean> = IndexConst.bodyTypes(isMale)
    // This compares against the current chain time at build time and does not read the stored
    // isVip flag.
    val vipEnable: Boolean = vipExpiredMs > nowChainTimestamp()
    val isWoman: Boolean = !isMale
}
