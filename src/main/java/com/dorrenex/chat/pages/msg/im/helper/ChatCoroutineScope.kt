/*
 * Holds the app-wide client scope and the current per-user scope. Each account session gets a
 * fresh UserScope, and the scope it replaces is cancelled.
 */
package com.dorrenex.chat.pages.msg.im.helper

import com.dorrenex.chat.data.local.kv.AccountSession
import io.modifier.core.comm.async.scope.ClientScope
import io.modifier.core.comm.async.scope.UserScope
import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

object ChatCoroutineScope : ClientScope by ClientScope() {
    private val current: AtomicRef<UserScope>

    init {
        // Start with an already cancelled scope until a user session is set
        val userScope = UserScope(this)
        // Cancelled at once, so any caller that checks isActive refuses work until updateUserScope
        // runs.
        userScope.cancel()
        current = atomic(userScope)
    }

    val userScope: UserScope get() = current.value

    internal fun updateUserScope(account: AccountSession): UserScope {
        // The parent context joins this object's context with the AccountSession, which MsgSender
        // later reads back to check that the scope belongs to the operating account.
        val parent = object : ClientScope, CoroutineScope by ChatCoroutineScope + account {}
        val thisUserScope = UserScope(parent)
        thisUserScope.userId.value = account.uid
        // The swap happens before the cancel, so readers of userScope never get the old scope once
        // it is being cancelled.
        val value = current.getAndSet(thisUserScope)
        value.cancel()
        return thisUserScope
    }
}
