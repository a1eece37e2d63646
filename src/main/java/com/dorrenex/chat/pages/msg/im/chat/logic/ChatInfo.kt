/*
 * Describes one chat channel for the chat page. For a personal channel, the other user's id is
 * taken from the channel id. The derived properties decide muting and whether sending is allowed.
 */
package com.dorrenex.chat.pages.msg.im.chat.logic

import androidx.compose.runtime.Immutable

import com.dorrenex.chat.data.feature.chatmute.ChatMuteStatus
import com.dorrenex.chat.shared.SharedHelper

import io.modifier.kmp.chat.pb.PbUserInfoResp
import io.modifier.kmp.chat.pb.PbWkChannelType

/**
 * Defaults are computed in parameter order, so a given otherUserId or mineInfo also changes the
 * default user and wechatId.
 */
@Immutable
data class ChatInfo(
    val channelId: String,              // 频道id
    val channelType: Int,               // 频道类型
    // 以下私聊专属
    val otherUserId: String = if (channelType == PbWkChannelType.PERSONAL.value) SharedHelper.getUidFromWuKongId(channelId) else "",
    val user: PbUserInfoResp = PbUserInfoResp(
        uid = otherUserId
    ),
    val isBlack: Boolean = false,       // 对方是不是黑名单
    val canChat: Boolean = false,
    val teenMode: Boolean = false,
    val mineInfo: PbUserInfoResp = PbUserInfoResp(), // 我的资料
    val mineChatMuteStatus: ChatMuteStatus? = null,
    val wechatId: String = mineInfo.wechat
) {
    val isChatMuted: Boolean
        get() = mineChatMuteStatus?.muted == true

    /**
     * Muting blocks sending everywhere except the service chat: muted with isServiceChat true
     * still gives true.
     */
    val canSendMessage: Boolean
        get() = !isChatMuted || isServiceChat

    val isServiceChat: Boolean
        get() = channelType == PbWkChannelType.PERSONAL.value && channelId == SharedHelper.serviceWukongId

    /**
     * Empty when no mute status is set.
     */
    val chatMuteBannerText: String
        get() = mineChatMuteStatus?.bannerText.orEmpty()
}
