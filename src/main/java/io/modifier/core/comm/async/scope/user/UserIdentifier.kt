package io.modifier.core.comm.async.scope.user

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

/**
 *  UserIdentifier
 *
 *  Use this to propagate userId down to the UserJobImpl through the coroutine context.
 */
class UserIdentifier: AbstractCoroutineContextElement(UserIdentifier) {

    companion object Key: CoroutineContext.Key<UserIdentifier> {
        private const val DEFAULT_TIMEOUT_IN_MS = 10_000L
    }

    private val _value = MutableStateFlow<String?>(null)
    var value: String?
        get() = _value.value
        set(value) { _value.value = value }

    /** Waits until [value] equals [userId], failing if that does not happen within [timeoutInMs]. */
    suspend fun awaitFor(
        userId: String?,
        timeoutInMs: Long = DEFAULT_TIMEOUT_IN_MS,
    ): Result<String?> = runCatching {
        // On timeout the thrown exception becomes a failed Result.
        withTimeout(timeoutInMs) {
            // Returns at once if the current value already matches; StateFlow conflates, so a
            // value set and replaced quickly may never be seen.
            _value.first { it == userId }
        }
    }

    override fun toString(): String = "UserIdentifier($value)"
}
