/*
 * Screen load state: loading, failed with a throwable, or loaded data.
 */
package io.modifier.core.ui.common

sealed class UiState<T> {
    class Loading<T> : UiState<T>()
    data class Error<T>(val throwable: Throwable) : UiState<T>()
    data class Success<T : Any>(val data: T) : UiState<T>()
}
