/*
 * Represents loading, success carrying data, or failure carrying a throwable.
 */
package com.dorrenex.chat.core.data.model

sealed interface Result<out T> {
    data class Success<T>(val data: T) : Result<T>
    /**
     * Because T is covariant, Error and Loading use Nothing and fit any Result type.
     */
    data class Error(val exception: Throwable) : Result<Nothing>
    data object Loading : Result<Nothing>
}
