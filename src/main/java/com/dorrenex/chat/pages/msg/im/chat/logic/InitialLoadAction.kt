/*
 * Starts the chat page's first load as two coroutines in the caller's scope: one asks the view
 * model for history with argument 0, and the other puts the peer's profile into the page state.
 */
package com.dorrenex.chat.pages.msg.im.chat.logic

import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.shared.SharedHelper

import io.modifier.kmp.chat.pb.PbUserInfoResp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 进入聊天页后的首轮并发加载：
 * - [ChatViewModel.loadBeforeMsg]：拉取历史消息；
 * - [UserCache.get] / 客服预设：加载对端用户资料，写入 [ChatViewModel.chatPageViewState]。
 *
 * 会话 channelId 为客服 ID [SharedHelper.serviceWukongId] 时直接用预设客服资料，不走 [UserCache]。
 */
internal class InitialLoadAction(private val viewModel: ChatViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Neither Deferred is awaited, so invoke returns as soon as both are launched, and the two
        // may finish in either order.
        scope.async { viewModel.loadBeforeMsg(0) }
        scope.async {
            // The service channel gets a fixed profile built from otherUid and never consults the
            // cache.
            if (viewModel.channelId == SharedHelper.serviceWukongId) {
                viewModel.chatPageViewState = viewModel.chatPageViewState.copy(
                    otherUser = PbUserInfoResp(
                        uid = viewModel.otherUid,
                        nickname = "客服小桃"
                    )
                )
                return@async
            }
            // A null cache result leaves the earlier otherUser unchanged.
            UserCache.get(viewModel.otherUid)?.also {
                viewModel.chatPageViewState = viewModel.chatPageViewState.copy(otherUser = it)
            }
        }
    }
}
