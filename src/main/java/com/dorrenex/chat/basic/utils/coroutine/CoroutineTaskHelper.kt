package com.dorrenex.chat.basic.utils.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs app-wide work that must outlive the screen or view model that starts it. The scope is never
 * cancelled, and one failing task leaves the others running.
 */
object CoroutineTaskHelper {
    private val scope = CoroutineScope(SupervisorJob())

    /** On the main thread. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.Main, block = block)

    /** On the shared background pool. */
    fun launchDispatcher(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Default, block = block)

    /** On the IO pool, for blocking reads and writes. */
    fun runIoThread(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.IO, block = block)
}
