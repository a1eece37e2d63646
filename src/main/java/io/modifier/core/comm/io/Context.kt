/*
 * Coroutine context helpers: new child or supervisor jobs parented to the current job,
 * cancellation-immune blocks, and chainable completion handlers.
 */
package io.modifier.core.comm.io

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * With no Job in the context, this[Job] is null and the new job has no parent.
 */
fun CoroutineContext.supervisorContext()
    = plus(SupervisorJob(parent = this[Job]))

fun CoroutineContext.childContext()
  = plus(Job(parent = this[Job]))

suspend fun <T> nonCancellable(block: suspend CoroutineScope.() -> T)
  = withContext(NonCancellable, block)

inline fun <T: Job> T.onCompletion(noinline handler: (Throwable?) -> Unit): T
    = apply { invokeOnCompletion(handler) }
