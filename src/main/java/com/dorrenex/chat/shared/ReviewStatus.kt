/*
 * Names the three protobuf review states and turns a numeric state into its Chinese label, with 未知
 * for anything else.
 */
package com.dorrenex.chat.shared

import io.modifier.kmp.chat.pb.PbReviewStatus

object ReviewStatus {
    val underReview = PbReviewStatus.pending.value
    val pass = PbReviewStatus.approved.value
    val reject = PbReviewStatus.rejected.value

    fun statusStr(status: Int): String {
        return when (status) {
            underReview -> "待审核"
            pass -> "通过"
            reject -> "拒绝"
            else -> "未知"
        }
    }
}
