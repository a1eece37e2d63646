/*
 * Opens the single chat page, either for a given channel id and type or for a user's uid mapped to
 * a personal channel id.
 */
package com.dorrenex.chat.pages.msg.im.chat

import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbWkChannelType

/**
 * 跳转到单聊页。
 */
fun toChatScreen(channelId: String, channelType: PbWkChannelType) {
    Nav.to(Destinations.Msg.ChatSingleScreenRoute(channelId, channelType))
}

/**
 * 跳转到单聊页。
 */
fun toChatScreenByUid(uid: String?) {
    // A null uid opens no page.
    if(null == uid) return
    toChatScreen(SharedHelper.getWuKongUid(uid), PbWkChannelType.PERSONAL)
}
