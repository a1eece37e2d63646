package io.modifier.core.comm.async.scope.user

import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 *  UserJob
 *
 *  This represent Job that user term is bounded with.
 *  Creates a UserJobImpl backed by a SupervisorJob of the given parent.
 */
fun UserJob(
    parent: Job? = null,
    getUserId: () -> String?,
): UserJob = UserJobImpl(
    SupervisorJob(parent),
    getUserId,
)

/**
 * A Job bound to the user session it runs for.
 */
@OptIn(InternalForInheritanceCoroutinesApi::class)
interface UserJob : Job {
    val userId: String?
}
