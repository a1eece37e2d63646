package com.dorrenex.chat.pages.msg.im.chat

import com.dorrenex.chat.nav.Destinations
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbWkChannelType

/** Opens the single chat page of this channel id (the same route as ChatScreen's toChatScreen). */
fun String.toChatScreen(channelType: PbWkChannelType) {
    Nav.to(Destinations.Msg.ChatSingleScreenRoute(this, channelType))
}
