/*
 * Lets coroutine work detect an account switch by checking its own context against
 * KVHolder.session, read fresh on each call.
 */
package com.dorrenex.chat.data.local.kv

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * 取当前协程隐式传递的登录会话，与当前登录会话比对。
 *
 * - 上下文无会话：返回当前登录会话。
 * - 会话一致：返回该会话。
 * - 登录会话已切换：抛 [CancellationException]。
 */
suspend fun accountForOperation(): AccountSession? {
    val session = KVHolder.session.value
    // Work started with no session in its context never fails this check, even after a switch.
    val passed = coroutineContext[AccountSession] ?: return session
    if (passed != session) {
        throw CancellationException("登录会话已切换")
    }
    return passed
}
