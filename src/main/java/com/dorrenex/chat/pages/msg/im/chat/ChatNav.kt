package com.dorrenex.chat.pages.msg.im.chat

import io.modifier.kmp.chat.pb.PbWkChannelType

/** Opens the single chat page of this channel id, through ChatScreen's toChatScreen. */
fun String.toChatScreen(channelType: PbWkChannelType) = toChatScreen(this, channelType)
