/*
 * Outcome that tryChat and candyPay hand back to their callers.
 */
package com.dorrenex.chat.data.api.ktrofit.dorrenex

enum class ChatActionResult {
    /** 接口调用成功 */
    Success,

    /** 服务端要求实名（code=460） */
    RealAuthRequired,

    /** 接口调用失败 */
    Failed
}
