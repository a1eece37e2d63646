/*
 * Wraps a Job, passing all Job behaviour to it, and adds a user id that is read afresh from the
 * given function on each access and in toString.
 */
package io.modifier.core.comm.async.scope.user

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class, InternalForInheritanceCoroutinesApi::class)
internal class UserJobImpl(
    private val delegate: Job,
    private val getUserId: () -> String?,
) : UserJob, Job by delegate {
    override val userId: String?
        get() = getUserId()

    override fun toString(): String = "UserJob(userId=${getUserId()})"
}
