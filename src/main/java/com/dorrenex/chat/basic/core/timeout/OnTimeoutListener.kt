/*
 * Callback that receives the Timeout of a request whose task fired, or that timeoutAll expired.
 */
package com.dorrenex.chat.basic.core.timeout

interface OnTimeoutListener {

    fun onTaskTimeout(timeout: Timeout)
}
