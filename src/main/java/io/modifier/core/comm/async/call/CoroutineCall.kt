/*
 * Runs a suspending task in a given scope as a Call: each execute, await or enqueue starts a new
 * async or launch job and registers it in a shared job set until it completes, and cancel cancels
 * the jobs that set holds at that moment.
 */
package io.modifier.core.comm.async.call

import io.modifier.core.comm.async.call.dispatcher.CallDispatcherProvider
import io.modifier.core.comm.async.call.result.CallResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * A call whose task runs in [scope]: each run starts the task anew, and cancelling the scope or
 * the call ends the runs in flight.
 */
class CoroutineCall<T : Any>(
    private val scope: CoroutineScope,
    private val suspendingTask: suspend CoroutineScope.() -> CallResult<T>,
) : Call<T> {
    private val jobs = mutableSetOf<Job>()

    override fun execute(): CallResult<T> = runBlocking { await() }

    /**
     * Call.runCatching turns an exception or a cancellation into a failure, so await returns a
     * failure instead of throwing.
     */
    override suspend fun await(): CallResult<T> = Call.runCatching {
        val deferred = scope.async { suspendingTask() }
        track(deferred)
        deferred.await()
    }

    override fun enqueue(callback: Call.Callback<T>) {
        val job = scope.launch {
            val result = await()
            // A result equal to the canceled error skips the callback, so a canceled run reports
            // nothing.
            if (result != Call.callCanceledError()) {
                withContext(CallDispatcherProvider.Main) {
                    callback.onResult(result)
                }
            }
        }
        track(job)
    }

    override fun cancel() {
        // Copies the set under the lock first, since each cancelled job's completion handler
        // removes it from the set.
        synchronized(jobs) { jobs.toList() }.forEach { it.cancel() }
    }

    private fun track(job: Job) {
        synchronized(jobs) { jobs += job }
        job.invokeOnCompletion { synchronized(jobs) { jobs -= job } }
    }
}
