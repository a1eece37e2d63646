/*
 * Creates a messaging client for one account session and installs it as the shared
 * ConversationProvider client, but only if that session and its connection scope are still
 * current. It then mirrors the client's connection state into ConversationProvider. The install
 * and every state update run under sessionLock, and they are dropped once another session or
 * client has taken over.
 */
package com.dorrenex.chat.pages.msg.im.helper.provider

import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.pages.msg.im.helper.wukong.client.WukongClient
import io.modifier.core.comm.async.call.result.CallError
import io.modifier.core.comm.async.call.result.CallResult
import io.modifier.core.comm.async.scope.UserScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class InitWkClientAction(
    private val account: AccountSession,
    private val scope: UserScope,
    private val messageScope: UserScope,
) {
    suspend operator fun invoke(): CallResult<Unit> {
        // The client is built only when refUser returns true. A false result and a null client
        // both end in the same failure.
        val wkClient = ConversationProvider.wuKongHttp.refUser(account)
            .takeIf { it }
            ?.let { ConversationProvider.wuKongHttp.makeWkClient(scope, account) }
            ?: return CallResult.Failure(CallError.GenericCallError("初始化消息连接失败"))

        synchronized(ConversationProvider.sessionLock) {
            // The session or scope can change while the suspending calls above run, so a stale
            // client is shut down instead of installed.
            if (!ConversationProvider.isCurrent(account) || ConversationProvider.connectionScope !== scope) {
                wkClient.shutdown()
                return CallResult.Failure(CallError.GenericCallError("登录会话已结束"))
            }
            ConversationProvider.wkClient = wkClient
        }

        scope.launch {
            wkClient.connectState.collect { state ->
                synchronized(ConversationProvider.sessionLock) {
                    if (!ConversationProvider.isCurrent(account) || ConversationProvider.wkClient !== wkClient) {
                        return@collect
                    }
                    ConversationProvider._wkConnState.value = state
                    // The previous watch job is cancelled on every state change. Messages are
                    // therefore collected only while connected, by at most one job, and the
                    // conversation list is resynced on each reconnect.
                    ConversationProvider.watchJob?.cancel()
                    if (state is WukongClient.LcState.Connected) {
                        ConversationProvider.watchJob = messageScope.launch(Dispatchers.IO) {
                            wkClient.observeMsg().collect(WkMessageCollector)
                        }
                        ConversationProvider.syncConversationList(account, messageScope)
                    }
                }
            }
        }
        wkClient.backToFront()
        return CallResult.Success(Unit)
    }
}
