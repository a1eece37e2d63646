/*
 * Contract for a schedulable unit that holds one Timeout; TimeoutTask implements it for
 * TimeoutManager.
 */
package com.dorrenex.chat.basic.core.timeout

interface Task {

    fun setTimeout(timeout: Timeout)

    fun requireTimeout(): Timeout

    fun cancelTask()

    fun removeTask()

    fun setTimeoutListener(timeoutListener: Timeout.OnTimeoutListener)
}
