/*
 * Holds a serializable user review record whose display strings, phone and real-auth image default
 * from its status, timestamps and nested user data.
 */
package com.dorrenex.chat.shared.beans

import io.modifier.compat.time.toDateStr
import com.dorrenex.chat.shared.ReviewStatus
import kotlinx.serialization.Serializable

/**
 * Derived defaults are computed only when those parameters are omitted, so copy(status = ...)
 * keeps the old statusStr.
 */
@Serializable
data class UserReviewResp(
    val rid: String = "",
    val uid: String = "",

    val underAvatar: String = "",
    val underNickname: String = "",
    val underJob: String = "",
    val underWechat: String = "",
    val underSignature: String = "",
    val status: Int = 0,
    val reason: String = "",
    val createMs: Long = 0,
    val updateMs: Long = 0,

    val statusStr: String = ReviewStatus.statusStr(status),
    val createMsStr: String = createMs.toDateStr(),
    val updateMsStr: String = updateMs.toDateStr(),

    val userJson: UserJson? = null,
    val phone: String = userJson?.phone ?: "",
    val realAuthImg: String = userJson?.realAuthImg ?: "",
)
