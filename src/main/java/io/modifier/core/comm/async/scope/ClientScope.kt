package io.modifier.core.comm.async.scope

import io.modifier.core.comm.async.call.dispatcher.CallDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The scope of the chat client; it outlives user sessions, which run in [UserScope]s below it.
 */
interface ClientScope : CoroutineScope

/**
 * A scope on the IO dispatcher whose children fail independently.
 */
fun ClientScope(): ClientScope = object : ClientScope,
    CoroutineScope by CoroutineScope(SupervisorJob() + CallDispatcherProvider.IO) {}
