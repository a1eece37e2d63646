/*
 * Bundles what the conversation list page renders and reacts to: its scroll state, an immutable
 * list of conversation entries, and the callbacks for opening, deleting and pinning one.
 */
package com.dorrenex.chat.pages.msg.im.conversation.logic

import androidx.compose.foundation.lazy.LazyListState
import com.dorrenex.chat.pages.msg.im.models.ConversationUiBean
import kotlinx.collections.immutable.PersistentList

data class ConversationPageViewState(
    val listState: LazyListState,
    val conversationUiBeanList: PersistentList<ConversationUiBean>,
    val onClickConversation: (ConversationUiBean) -> Unit,
    val deleteConversation: (ConversationUiBean) -> Unit,
    val pinConversation: (ConversationUiBean, Boolean) -> Unit,
)
