package io.modifier.core.comm.async.call

import io.modifier.core.comm.async.call.result.CallResult
import io.modifier.core.comm.async.call.retry.RetryPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

/**
 * Runs the call again while it fails and [retryPolicy] agrees, waiting its timeout before each
 * new run.
 */
fun <T : Any> Call<T>.retry(scope: CoroutineScope, retryPolicy: RetryPolicy): Call<T> = CoroutineCall(scope) {
    var attempt = 1
    var result = this@retry.await()
    while (result is CallResult.Failure && retryPolicy.shouldRetry(attempt, result.value)) {
        delay(retryPolicy.retryTimeout(attempt, result.value))
        result = this@retry.await()
        attempt++
    }
    result
}

fun <T : Any> Call<T>.doOnStart(scope: CoroutineScope, function: suspend () -> Unit): Call<T> = CoroutineCall(scope) {
    function()
    this@doOnStart.await()
}

fun <T : Any> Call<T>.doOnResult(scope: CoroutineScope, function: suspend (CallResult<T>) -> Unit): Call<T> =
    CoroutineCall(scope) {
        this@doOnResult.await().also { function(it) }
    }

/**
 * Runs the call only when checkCallback succeeds; otherwise its failure is the result.
 */
fun <T : Any> Call<T>.withPrecondition(
    scope: CoroutineScope,
    checkCallback: suspend () -> CallResult<Unit>,
): Call<T> = CoroutineCall(scope) {
    when (val check = Call.runCatching { checkCallback() }) {
        is CallResult.Success -> this@withPrecondition.await()
        is CallResult.Failure -> check
    }
}

private val sharedCalls = mutableMapOf<Pair<Job?, Int>, Deferred<CallResult<*>>>()

/**
 * While a run with the same identifier is in flight in the same scope, a new run joins it instead
 * of starting the call again.
 */
fun <T : Any> Call<T>.share(scope: CoroutineScope, identifier: () -> Int): Call<T> = CoroutineCall(scope) {
    val key = scope.coroutineContext[Job] to identifier()
    val shared = synchronized(sharedCalls) {
        sharedCalls[key]?.takeIf { it.isActive } ?: scope.async { this@share.await() }.also { deferred ->
            sharedCalls[key] = deferred
            deferred.invokeOnCompletion {
                synchronized(sharedCalls) { if (sharedCalls[key] === deferred) sharedCalls.remove(key) }
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    (shared as Deferred<CallResult<T>>).await()
}
