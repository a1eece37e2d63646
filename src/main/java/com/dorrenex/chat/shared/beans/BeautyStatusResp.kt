/*
 * Serializable account statistics response whose derived flag requires every threshold below to
 * pass together.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class BeautyStatusResp(
    val realAuth: Boolean,
    val albumCount: Int,
    val videoCount: Int,
    val regDays: Int,
    val reportCount: Int
) {
    /**
     * Needs at least 30 registration days, five albums, one video, and at most nine reports.
     */
    val isBeauty: Boolean
        get() = realAuth && albumCount >= 5 && videoCount >= 1 && regDays > 29 && reportCount < 10
}
