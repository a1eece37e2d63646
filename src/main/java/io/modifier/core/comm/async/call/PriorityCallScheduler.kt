/*
 * Runs calls on a pool of worker coroutines, always picking the queued call with the lowest
 * priority value and breaking ties by the smaller sequence number. Every change to the queue or
 * the running set happens under queueMutex, and each change sends a signal so that idle workers
 * wake up and poll again. Canceled or already started calls stay in the queue until
 * cleanupQueueLocked prunes them before a pick or after a priority update.
 */
package io.modifier.core.comm.async.call

import io.modifier.core.comm.async.call.result.CallResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PriorityCallScheduler(
    private val scope: CoroutineScope,
    workerCount: Int,
) {
    /**
     * The SupervisorJob is a child of the caller's Job, so canceling scope stops every worker, but
     * one worker failing does not cancel the others.
     */
    private val schedulerScope = CoroutineScope(
        scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]),
    )

    private val queue = mutableListOf<PriorityQueuedCall<*>>()
    private val runningCalls = mutableSetOf<PriorityQueuedCall<*>>()
    private val queueMutex = Mutex()
    /**
     * Because the capacity is unlimited, trySend never fails for lack of space, so no wake-up is
     * lost; a surplus signal only causes an empty poll.
     */
    private val queueSignal = Channel<Unit>(Channel.UNLIMITED)

    private var sequence = 0L
    private val sequenceLock = Any()

    init {
        // A count of zero or less still starts one worker.
        repeat(workerCount.coerceAtLeast(1)) {
            schedulerScope.launch {
                workerLoop()
            }
        }
    }

    /**
     * submit only builds the call and gives it a new sequence number; the call joins the queue
     * only through enqueue.
     */
    fun <T : Any> submit(
        priority: Int,
        tag: Any? = null,
        task: suspend CoroutineScope.() -> CallResult<T>,
    ): PriorityQueuedCall<T> {
        return PriorityQueuedCall(
            scheduler = this,
            scope = schedulerScope,
            priority = priority,
            tag = tag,
            sequence = nextSequence(),
            task = task,
        )
    }

    suspend fun updatePriority(call: PriorityQueuedCall<*>, priority: Int) {
        queueMutex.withLock {
            if (call.markPriority(priority)) {
                cleanupQueueLocked()
            }
        }
        // The signal is sent after the lock is released, so the woken worker can take the mutex at
        // once.
        queueSignal.trySend(Unit)
    }

    suspend fun updatePriorityWhere(
        predicate: (PriorityQueuedCall<*>) -> Boolean,
        priority: (PriorityQueuedCall<*>) -> Int,
    ) {
        queueMutex.withLock {
            queue.forEach { call ->
                if (predicate(call)) {
                    call.markPriority(priority(call))
                }
            }
            cleanupQueueLocked()
        }
        queueSignal.trySend(Unit)
    }

    suspend fun cancelWhere(
        includeRunning: Boolean = false,
        predicate: (PriorityQueuedCall<*>) -> Boolean,
    ) {
        queueMutex.withLock {
            // The concatenation builds a new list, so cancel and cleanup never change the
            // collection being iterated.
            val calls = if (includeRunning) queue + runningCalls else queue
            calls.forEach { call ->
                if (predicate(call)) {
                    call.cancel()
                }
            }
            cleanupQueueLocked()
        }
        queueSignal.trySend(Unit)
    }

    internal suspend fun enqueue(call: PriorityQueuedCall<*>) {
        queueMutex.withLock {
            // A call that was canceled or started before reaching this point is not added,
            // although the signal is still sent.
            if (!call.isCanceled && !call.hasStarted) {
                queue += call
            }
        }
        queueSignal.trySend(Unit)
    }

    private suspend fun workerLoop() {
        while (schedulerScope.isActive) {
            val call = queueMutex.withLock {
                pollNextCallLocked()
            }

            if (call == null) {
                // With nothing runnable, the worker suspends until an enqueue, update or cancel
                // sends a signal.
                queueSignal.receive()
                continue
            }

            if (!call.isCanceled) {
                queueMutex.withLock {
                    runningCalls += call
                }
                try {
                    call.runQueued()
                } finally {
                    queueMutex.withLock {
                        runningCalls -= call
                    }
                }
            }
        }
    }

    /**
     * A plain lock is used because submit does not suspend; the first call gets sequence 1.
     */
    private fun nextSequence(): Long = synchronized(sequenceLock) {
        sequence += 1
        sequence
    }

    // Lower priority values run first; equal priorities run in submission order.
    private fun pollNextCallLocked(): PriorityQueuedCall<*>? {
        cleanupQueueLocked()
        if (queue.isEmpty()) return null

        var bestIndex = 0
        var best = queue[0]
        for (index in 1 until queue.size) {
            val candidate = queue[index]
            // For (priority 5, seq 1), (2, seq 3) and (2, seq 2), the scan keeps (2, seq 2); each
            // poll scans the whole queue.
            if (
                candidate.priority < best.priority ||
                (candidate.priority == best.priority && candidate.sequence < best.sequence)
            ) {
                best = candidate
                bestIndex = index
            }
        }

        return queue.removeAt(bestIndex)
    }

    private fun cleanupQueueLocked() {
        queue.removeAll { it.isCanceled || it.hasStarted }
    }
}
