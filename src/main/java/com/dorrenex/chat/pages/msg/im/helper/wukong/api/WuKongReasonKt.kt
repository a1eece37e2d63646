@file:JvmName("WuKongReasonKt")

package com.dorrenex.chat.pages.msg.im.helper.wukong.api

/** 仅 [WuKongReason.ReasonSuccess] 视为“发送成功”。 */
fun WuKongReason.isSuccess(): Boolean {
    return this == WuKongReason.ReasonSuccess
}

/**
 * Only ReasonSendBan gets a custom tip; every other reason shows its des text.
 */
fun WuKongReason.toSendFailTip(): String{
    when(this){
        WuKongReason.ReasonSendBan -> {
            return "当前账号已被聊天禁言，仅可联系客服"
        }

        else -> {
            return des
        }
    }
}
