/*
 * Either a data value or a typed error; covariance lets results widen to supertypes.
 */
package com.dorrenex.chat.basic.core.data.hand

sealed interface HandResult<out D, out E : HandError> {
    data class Success<out D, out E : HandError>(val data: D) : HandResult<D, E>
    data class Error<out D, out E : HandError>(val error: E) : HandResult<D, E>
}
