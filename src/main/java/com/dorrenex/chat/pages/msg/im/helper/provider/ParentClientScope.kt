package com.dorrenex.chat.pages.msg.im.helper.provider

import com.dorrenex.chat.data.local.kv.AccountSession
import io.modifier.core.comm.async.scope.ClientScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus

/**
 * 父作用域
 */
class ParentClientScope internal constructor(
    req: AccountSession,
) : ClientScope, CoroutineScope by (ClientScope() + req)
