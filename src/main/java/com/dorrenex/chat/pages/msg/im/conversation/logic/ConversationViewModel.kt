/*
 * Holds the conversation list page state and handles the actions taken on it. The state sits in a
 * Compose state holder, and its callbacks point back at this view model's private methods. On
 * creation the view model subscribes to the provider's conversation list flow and swaps in each
 * new list. Delete removes entries locally after a successful result, pin only forwards to the
 * provider, and a click navigates according to the conversation type.
 */
package com.dorrenex.chat.pages.msg.im.conversation.logic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenex.chat.pages.msg.im.chat.toChatScreen
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.pages.msg.im.models.ActionResult
import com.dorrenex.chat.pages.msg.im.models.ConversationUiBean
import com.dorrenex.chat.pages.msg.im.models.ConversationUiType
import com.dorrenex.chat.pages.msg.im.service.toServiceScreen
import io.modifier.core.ui.TipNotifier
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch

class ConversationViewModel : ViewModel() {
    /**
     * Built once, and every later copy carries the same LazyListState, so scroll position survives
     * list updates; each reassignment makes composables that read this state recompose.
     */
    var pageViewState: ConversationPageViewState by mutableStateOf(
        ConversationPageViewState(
            listState = LazyListState(),
            conversationUiBeanList = persistentListOf(),
            onClickConversation = ::onClickConversation,
            deleteConversation = ::deleteConversation,
            pinConversation = ::pinConversation,
        )
    )
        private set

    init {
        viewModelScope.launch {
            // Runs for the view model's lifetime, and each emission replaces the whole list,
            // including any entries that delete removed locally.
            ConversationProvider.conversationUiBeanList.collect { list ->
                pageViewState = pageViewState.copy(conversationUiBeanList = list.toPersistentList())
            }
        }
    }

    private fun onClickConversation(conversationUiBean: ConversationUiBean) {
        val channel = conversationUiBean.channel
        val channelType = conversationUiBean.channelType
        // Clicks on Group and Unknown conversations do nothing.
        when (conversationUiBean.type) {
            ConversationUiType.C2C -> {
                //只传channel和channelType，不传conversationBean。
                channel.toChatScreen(channelType)
            }

            ConversationUiType.Group -> {

            }

            ConversationUiType.Service -> {
                toServiceScreen()
            }

            ConversationUiType.Unknown -> {

            }
        }
    }

    private fun deleteConversation(conversationBeanUi: ConversationUiBean) {
        viewModelScope.launch {
            // Group and Unknown give Unit here, so neither branch below matches and the list stays
            // as it is; Service skips the provider and counts as a success.
            val result = when (conversationBeanUi.type) {
                ConversationUiType.C2C -> {
                    ConversationProvider.deleteC2CConversation(conversationBeanUi)
                }

                ConversationUiType.Service -> {
                    ActionResult.Success
                }

                ConversationUiType.Group, ConversationUiType.Unknown -> {}
            }
            when (result) {
                is ActionResult.Success -> {
                    // Drops every entry with the same channel and channel type, so any duplicates
                    // are removed too.
                    pageViewState = pageViewState.copy(
                        conversationUiBeanList = pageViewState.conversationUiBeanList.removeAll { it.channel == conversationBeanUi.channel && it.channelType == conversationBeanUi.channelType }
                    )
                }

                is ActionResult.Failed -> {
                    // On failure the list is left unchanged and only the reason is shown as a tip.
                    TipNotifier.notifyTipEvent(result.reason)
                }
            }

        }
    }

    private fun pinConversation(
        conversationUiBean: ConversationUiBean,
        isPin: Boolean
    ) {
        // Page state is not touched here; a new pin state appears only once the provider's list
        // flow emits.
        viewModelScope.launch {
            ConversationProvider.pinConversation(conversationUiBean, isPin)
        }
    }

}
