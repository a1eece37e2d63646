/*
 * Errors a failed CallResult carries: a plain message, or a message with its thrown cause.
 */
package io.modifier.core.comm.async.call.result

sealed class CallError {
    abstract val message: String

    data class GenericCallError(override val message: String) : CallError()

    /**
     * A call that ended by throwing.
     */
    data class ThrowableCallError(override val message: String, val cause: Throwable) : CallError()
}
