/*
 * Tracks pending request timeouts, each wrapped in a TimeoutTask that runs on one shared
 * java.util.Timer. add schedules a task and stores it in a synchronized list. When the task fires,
 * it calls back onTaskTimeout, which drops the task from the list and passes its Timeout to the
 * single registered listener. cancel, timeoutAll and reset lock the list, remove entries and stop
 * their timer tasks, and only timeoutAll also notifies the listener. With no listener set, timeout
 * events are dropped.
 */
package com.dorrenex.chat.basic.core.timeout

import java.util.Collections
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object TimeoutManager : Timeout.OnTimeoutListener {
    /**
     * Each compound operation below synchronizes on this list, so the list's own monitor guards
     * the check-and-remove sequences.
     */
    private val timeouts: MutableList<TimeoutTask> by lazy {
        Collections.synchronizedList(mutableListOf<TimeoutTask>())
    }
    /**
     * One Timer thread runs every task in turn, so a slow listener delays the timeouts that follow
     * it.
     */
    private val timer: Timer by lazy {
        Timer()
    }
    /**
     * Holds at most one listener, and each setTimeoutListener call replaces it; access is not
     * synchronized.
     */
    private var timeoutListener: com.dorrenex.chat.basic.core.timeout.OnTimeoutListener? = null

    /**
     * Reached from TimeoutTask.cancelTask. Under cancel(Timeout) this runs while that thread still
     * holds the reentrant list lock, and the entry has already been removed.
     */
    override fun onTaskCanceled(task: Task) {
        if (timeouts.contains(task)) {
            timeouts.remove(task)
        }
    }

    /**
     * Runs on the Timer thread when a task fires; removing the entry keeps get and cancel from
     * returning an expired timeout.
     */
    override fun onTaskTimeout(task: Task) {
        if (timeouts.contains(task)) {
            timeouts.remove(task)
        }

        if (TimeoutManager.timeoutListener != null) {
            TimeoutManager.timeoutListener?.onTaskTimeout(task.requireTimeout())
        }
    }

    @JvmStatic
    fun add(timeout: Timeout) {
        synchronized(timeouts) {
            val timeoutTask = TimeoutTask().apply {
                setTimeout(timeout)
                setTimeoutListener(this@TimeoutManager)
            }

            timeouts.add(timeoutTask)
            // Seconds become milliseconds, so 5 becomes 5000, and the task runs once after that
            // delay.
            timer.schedule(timeoutTask, TimeUnit.SECONDS.toMillis(timeout.requireTimeoutSeconds()))
        }
    }

    @JvmStatic
    fun cancel(timeout: Timeout) {
        synchronized(timeouts) {
            if (timeouts.isNullOrEmpty()) return

            val iterator = timeouts.iterator()

            while (iterator.hasNext()) {
                val next = iterator.next()

                // The match uses equals, so every task whose Timeout equals the argument is
                // removed, not only the first.
                if (next.requireTimeout() == timeout) {
                    iterator.remove()
                    // cancelTask stops the timer task and then calls onTaskCanceled, which finds
                    // nothing left to remove.
                    next.cancelTask()
                }
            }
        }
    }

    @JvmStatic
    fun cancel(requestId: Int): Timeout? {
        synchronized(timeouts) {
            if (timeouts.isNullOrEmpty()) return null

            val size = timeouts.size

            // The loop returns right after removeAt, so the cached size never indexes past the
            // shrunken list.
            for (i in 0 until size) {
                val id = timeouts[i].requireTimeout().requireRequestId()

                if (id == requestId) {
                    // removeTask stops the task without calling onTaskCanceled. Only the first
                    // entry with a matching id is removed and returned.
                    timeouts[i].removeTask()
                    return timeouts.removeAt(i).requireTimeout()
                }
            }

            return null
        }
    }

    @JvmStatic
    fun get(requestId: Int): Timeout? {
        synchronized(timeouts) {
            if (timeouts.isNullOrEmpty()) return null

            val size = timeouts.size

            for (i in 0 until size) {
                val id = timeouts[i].requireTimeout().requireRequestId()
                if (id == requestId) {
                    return timeouts[i].requireTimeout()
                }
            }

            return null
        }
    }

    @JvmStatic
    fun timeoutAll() {
        synchronized(timeouts) {
            if (timeouts.isNullOrEmpty()) return

            val timeoutTasks = mutableListOf<TimeoutTask>()
            val iterator = timeouts.iterator()

            while (iterator.hasNext()) {
                val next = iterator.next()

                // Stopping the timer task first keeps it from firing later and reporting the same
                // timeout a second time.
                next.removeTask()
                timeoutTasks.add(next)
                iterator.remove()
            }

            timeouts.clear()

            if (timeoutTasks.isEmpty()) return

            // The listener is called while the list lock is still held, once per removed task, in
            // list order.
            for (task in timeoutTasks) {
                timeoutListener?.onTaskTimeout(task.requireTimeout())
            }
        }
    }

    @JvmStatic
    fun setTimeoutListener(timeoutListener: com.dorrenex.chat.basic.core.timeout.OnTimeoutListener) {
        TimeoutManager.timeoutListener = timeoutListener
    }

    @JvmStatic
    fun reset() {
        synchronized(timeouts) {
            for (task in timeouts) {
                task.removeTask()
            }

            timeouts.clear()
        }
    }
}
