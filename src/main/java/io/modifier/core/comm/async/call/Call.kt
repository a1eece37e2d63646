package io.modifier.core.comm.async.call

import io.modifier.core.comm.async.call.result.CallError
import io.modifier.core.comm.async.call.result.CallResult
import kotlinx.coroutines.CancellationException

/**
 * A unit of work that yields a [CallResult]: run it blocking, suspending or in the background.
 */
interface Call<T : Any> {
    fun execute(): CallResult<T>

    /**
     * Runs in the background; the callback gets the result on the main thread unless the call was
     * canceled.
     */
    fun enqueue(callback: Callback<T>)

    fun enqueue() {
        enqueue {}
    }

    suspend fun await(): CallResult<T>

    fun cancel()

    fun interface Callback<T : Any> {
        fun onResult(result: CallResult<T>)
    }

    companion object {
        private val canceledError = CallResult.Failure(CallError.GenericCallError("The call was canceled"))

        fun callCanceledError(): CallResult<Nothing> = canceledError

        /**
         * Runs task and turns what it throws into a failure; cancellation gives [callCanceledError].
         */
        suspend fun <T : Any> runCatching(task: suspend () -> CallResult<T>): CallResult<T> = try {
            task()
        } catch (e: CancellationException) {
            callCanceledError()
        } catch (t: Throwable) {
            CallResult.Failure(CallError.ThrowableCallError(t.message ?: t.toString(), t))
        }
    }
}
