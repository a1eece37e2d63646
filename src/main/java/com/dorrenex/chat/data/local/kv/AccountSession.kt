/*
 * The companion Key serves as both the element key and the lookup handle, so
 * coroutineContext[AccountSession] finds an instance placed in any parent context.
 */
package com.dorrenex.chat.data.local.kv

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * 登录账号会话，作为协程上下文元素随协程传递。
 *
 * 由 [accountForOperation] 与当前登录会话核对；不一致即抛取消。
 */
@OptIn(ExperimentalUuidApi::class)
class AccountSession(
    val uid: String,
    val phone: String,
    val token: String
) : AbstractCoroutineContextElement(Key) {
    /**
     * Random for each instance, so two sessions with the same uid, phone and token still differ by
     * id.
     */
    @OptIn(ExperimentalUuidApi::class)
    val id: String = Uuid.random().toString()

    companion object Key : CoroutineContext.Key<AccountSession>
}
