/*
 * Holds the Main and IO dispatchers that calls and client scopes use.
 */
package io.modifier.core.comm.async.call.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CallDispatcherProvider {
    val Main: CoroutineDispatcher = Dispatchers.Main

    val IO: CoroutineDispatcher = Dispatchers.IO
}
