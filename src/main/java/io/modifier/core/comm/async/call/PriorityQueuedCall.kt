/*
 * Wraps a suspend task as a prioritized call that a PriorityCallScheduler runs later, with every
 * waiter reading one CompletableDeferred result. The first await, execute or enqueue hands the
 * call to the scheduler, and the scheduler then invokes runQueued. A shared lock guards the
 * canceled, started and enqueued flags, so cancel and the start of the task cannot both win.
 * Priority can change only while the call is still waiting to start.
 */
package io.modifier.core.comm.async.call

import io.modifier.core.comm.async.call.dispatcher.CallDispatcherProvider
import io.modifier.core.comm.async.call.result.CallResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PriorityQueuedCall<T : Any> internal constructor(
    private val scheduler: PriorityCallScheduler,
    private val scope: CoroutineScope,
    priority: Int,
    val tag: Any?,
    internal val sequence: Long,
    private val task: suspend CoroutineScope.() -> CallResult<T>
) : Call<T> {
    // Deferred that captures the final CallResult. All waiters (execute/enqueue/await) rely on it.
    private val deferred = CompletableDeferred<CallResult<T>>()
    private val stateLock = Any()
    // Job of the currently running task. Captured once we launch the coroutine so cancel() can kill it.
    @Volatile
    private var runningJob: kotlinx.coroutines.Job? = null
    /**
     * The canceled, started and enqueued flags are read and written only under stateLock, and each
     * goes from false to true once.
     */
    private var canceled = false
    private var started = false
    private var enqueued = false
    @Volatile
    internal var priority: Int = priority
        private set

    val isCanceled: Boolean
        get() = synchronized(stateLock) { canceled }

    val hasStarted: Boolean
        get() = synchronized(stateLock) { started }

    @Throws(InterruptedException::class)
    override fun execute(): CallResult<T> = runBlocking { await() }

    override fun enqueue(callback: Call.Callback<T>) {
        scope.launch {
            val result = await()
            // A canceled call never reports back to the callback.
            if (result != Call.callCanceledError()) {
                withContext(CallDispatcherProvider.Main) {
                    callback.onResult(result)
                }
            }
        }
    }

    override suspend fun await(): CallResult<T> {
        // Only enqueue once; repeated await() calls reuse the same enqueued call.
        ensureEnqueued()
        return deferred.await()
    }

    override fun cancel() {
        // Snapshot the currently running job while atomically flipping the canceled flag.
        val job = synchronized(stateLock) {
            if (canceled) {
                return
            }
            canceled = true
            runningJob
        }
        job?.cancel()
        deferred.complete(Call.callCanceledError())
    }

    suspend fun updatePriority(priority: Int) {
        scheduler.updatePriority(this, priority)
    }

    /**
     * Returns false if the call has started, is canceled or already has this priority, so changing
     * 5 to 5 gives false.
     */
    internal fun markPriority(priority: Int): Boolean {
        return synchronized(stateLock) {
            if (started || canceled || this.priority == priority) {
                return false
            }
            this.priority = priority
            true
        }
    }

    internal suspend fun runQueued() {
        // Starts lazily so the job exists before the started flag is claimed; if the claim fails,
        // the job is canceled and the task never runs.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            val result = Call.runCatching {
                task(this)
            }
            deferred.complete(result)
        }
        val shouldStart = synchronized(stateLock) {
            if (canceled || started) {
                false
            } else {
                started = true
                runningJob = job
                true
            }
        }
        if (shouldStart) {
            job.start()
            // Joining keeps runQueued suspended until the task has finished or been canceled.
            job.join()
        } else {
            job.cancel()
        }
    }

    private suspend fun ensureEnqueued() {
        // Claiming the flag under the lock means concurrent callers enqueue only once; the
        // suspending scheduler call stays outside the synchronized block.
        val shouldEnqueue = synchronized(stateLock) {
            if (enqueued) {
                false
            } else {
                enqueued = true
                true
            }
        }
        if (shouldEnqueue) {
            scheduler.enqueue(this)
        }
    }
}
