package io.modifier.core.comm.async.call.result

/**
 * The outcome of a call: its value, or the error it ended with.
 */
sealed class CallResult<out T : Any> {
    data class Success<out T : Any>(val value: T) : CallResult<T>()

    data class Failure(val value: CallError) : CallResult<Nothing>()

    fun getOrNull(): T? = (this as? Success)?.value

    /**
     * A failure throws its cause when it has one, otherwise an IllegalStateException with its
     * message.
     */
    fun getOrThrow(): T = when (this) {
        is Success -> value
        is Failure -> throw (value as? CallError.ThrowableCallError)?.cause ?: IllegalStateException(value.message)
    }
}
