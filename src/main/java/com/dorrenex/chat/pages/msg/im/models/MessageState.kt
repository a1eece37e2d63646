/*
 * Models delivery status as finished, in flight, or failed with a reason text and a numeric code
 * that defaults to 0.
 */
package com.dorrenex.chat.pages.msg.im.models

import androidx.compose.runtime.Stable
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.WuKongReason

sealed class MessageState {
    data object Completed : MessageState()

    data object Sending : MessageState()

    @Stable
    data class SendFailed(
        val reason: String,
        val reasonCode: Int = 0
    ) : MessageState() {
        /**
         * 是否因禁言导致的发送失败
         */
        val isChatMuteBan: Boolean
            get() = reasonCode == WuKongReason.ReasonSendBan.value
    }
}
