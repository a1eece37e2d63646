/*
 * Launches fire-and-forget coroutines on one process-wide scope that no screen owns, using the
 * main or the IO dispatcher of CallDispatcherProvider.
 */
package com.dorrenex.chat.basic.utils.coroutine

import io.modifier.core.comm.async.call.dispatcher.CallDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** App-wide coroutines that outlive any screen (a failure does not cancel the others). */
object CoroutineTaskHelper {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope or its other jobs. Nothing
     * here cancels the scope itself.
     */
    private val scope = CoroutineScope(SupervisorJob() + CallDispatcherProvider.Main)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    fun launchDispatcher(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(CallDispatcherProvider.IO, block = block)

    fun runIoThread(block: suspend CoroutineScope.() -> Unit): Job = launchDispatcher(block)
}
