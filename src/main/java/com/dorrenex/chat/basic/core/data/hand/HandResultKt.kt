/*
 * Chains and observes HandResult values: andThen feeds a success into the next step and passes an
 * error straight through, while onSuccess and onFailure run a side effect on just one variant and
 * hand back the same result so calls can be strung together.
 */
package com.dorrenex.chat.basic.core.data.hand

/**
 * An error is rebuilt as a new Error because its data type changes from D to R; for example
 * Error(NO_INTERNET) skips block and comes out as Error(NO_INTERNET).
 */
inline fun <D, E : HandError, R> HandResult<D, E>.andThen(block: (D) -> HandResult<R, E>): HandResult<R, E> {
    return when (this) {
        is HandResult.Success -> block(this.data)
        is HandResult.Error -> HandResult.Error(this.error)
    }
}

inline fun <D, E : HandError> HandResult<D, E>.onSuccess(action: (D) -> Unit): HandResult<D, E> {
    return when (this) {
        is HandResult.Success -> {
            action(this.data)
            // Returning the receiver keeps chains like result.onSuccess {}.onFailure {} working.
            this
        }

        is HandResult.Error -> this
    }
}

inline fun <D, E : HandError> HandResult<D, E>.onFailure(action: (E) -> Unit): HandResult<D, E> {
    return when (this) {
        is HandResult.Success -> this
        is HandResult.Error -> {
            action(this.error)
            this
        }
    }
}

inline fun HandResult<*, DataError>.asUnitText(): Unit {
    when (this) {
        is HandResult.Success -> throw Exception()
        is HandResult.Error -> when (this.error) {
            DataError.LocalError.SERIALIZATION -> Unit
            DataError.LocalError.UNKNOWN -> throw NotImplementedError()
            DataError.NetWorkError.NO_INTERNET -> throw NotImplementedError()
            DataError.NetWorkError.TOO_MANY_REQUESTS -> throw NotImplementedError()
            DataError.NetWorkError.UNEXPECTED_TOKEN -> throw NotImplementedError()
            DataError.NetWorkError.PAYLOAD -> throw NotImplementedError()
            DataError.NetWorkError.REQUEST_TIMEOUT -> throw NotImplementedError()
        }
    }
}
