/*
 * Describes one pending request: its id, its delay in seconds, an optional payload, and its cancel
 * and timeout callbacks.
 */
package com.dorrenex.chat.basic.core.timeout

interface Timeout {

    fun requireRequestId(): Int

    fun requireTimeoutSeconds(): Long

    fun extra(): Any?

    interface OnTimeoutListener {
        fun onTaskCanceled(task: Task)
        fun onTaskTimeout(task: Task)
    }
}
