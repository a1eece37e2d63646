/*
 * A TimerTask that carries one Timeout and reports to a Timeout.OnTimeoutListener when it fires or
 * is cancelled; the Timeout must be set before use.
 */
package com.dorrenex.chat.basic.core.timeout

import java.util.TimerTask

internal class TimeoutTask : TimerTask(), Task {
    private var timeout: Timeout? = null
    private var timeoutListener: Timeout.OnTimeoutListener? = null

    override fun setTimeout(timeout: Timeout) {
        this.timeout = timeout
    }

    /**
     * Throws IllegalStateException if setTimeout was never called.
     */
    override fun requireTimeout(): Timeout {
        return checkNotNull(timeout)
    }

    /**
     * Notifies the listener after cancelling, so the owner can drop its entry.
     */
    override fun cancelTask() {
        cancel()
        timeoutListener?.onTaskCanceled(this)
    }

    /**
     * Stops the timer task only, for callers that remove the entry themselves.
     */
    override fun removeTask() {
        cancel()
    }

    override fun setTimeoutListener(timeoutListener: Timeout.OnTimeoutListener) {
        this.timeoutListener = timeoutListener
    }

    override fun run() {
        timeoutListener?.onTaskTimeout(this)
    }
}
