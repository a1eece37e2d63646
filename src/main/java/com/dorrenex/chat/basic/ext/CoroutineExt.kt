/*
 * Runs suspend blocks on the IO or Main dispatcher from CallDispatcherProvider, either inline with
 * withContext or inside a new launch. safeLauncher instead launches with a logging exception
 * handler and a fresh SupervisorJob.
 */
package com.dorrenex.chat.basic.ext

import co.touchlab.kermit.Logger
import io.modifier.core.comm.async.call.dispatcher.CallDispatcherProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every exception is logged; when its message is null, the exception's string form is logged
 * instead.
 */
private val handler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    Logger.e(exception, "coroutineExt") { exception.message ?: exception.toString() }
  }
}

/**
 * Because a SupervisorJob is in the context, the new coroutine's parent is that job rather than
 * the scope's Job, and its uncaught exceptions go to the logging handler.
 */
fun CoroutineScope.safeLauncher(block: suspend CoroutineScope.() -> Unit): Job {
  return this.launch(handler + SupervisorJob(), block = block)
}

suspend fun <T> withDispatcher(block: suspend () -> T): T {
  return withContext(CallDispatcherProvider.IO) {
    block()
  }
}

/**
 * Unlike safeLauncher, failures here follow the scope's own Job and handler.
 */
fun CoroutineScope.launchDispatcher(block: suspend () -> Unit) {
  launch {
    withContext(CallDispatcherProvider.IO) {
      block()
    }
  }
}

suspend fun <T> withMainDispatcher(block: suspend () -> T): T {
  return withContext(CallDispatcherProvider.Main) {
    block()
  }
}

fun CoroutineScope.launchMain(block: suspend () -> Unit) {
  launch {
    withContext(CallDispatcherProvider.Main) {
      block()
    }
  }
}
