/*
 * Calls ConversationProvider.backToFront first, then asks the view model to refresh the user's own
 * chat mute status.
 */
package com.dorrenex.chat.pages.msg.im.chat

import com.dorrenex.chat.pages.msg.im.chat.logic.ChatViewModel
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider

suspend fun refreshMuteStatus(chatVM: ChatViewModel) {
    ConversationProvider.backToFront()
    chatVM.refreshMineChatMuteStatus()
}
