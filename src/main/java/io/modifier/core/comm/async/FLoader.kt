/*
 * Contract for a loader that runs suspend work and exposes its loading flag and last result as a
 * state and as flows.
 */
package io.modifier.core.comm.async

import kotlinx.coroutines.flow.Flow

interface FLoader {

    data class State(
        val isLoading: Boolean = false,
        val result: Result<Unit>? = null,
    )

    val state: State

    val stateFlow: Flow<State>
    val loadingFlow: Flow<Boolean>

    suspend fun cancel()

    val isLoading: Boolean

    suspend fun <T> load(notifyLoading: Boolean = true, onLoad: suspend () -> T): Result<T>
}
