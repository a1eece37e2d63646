package io.modifier.core.comm.async.scope

import io.modifier.core.comm.async.scope.user.UserIdentifier
import io.modifier.core.comm.async.scope.user.UserJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.plus

/**
 * The scope of one user session: a child of a [ClientScope] whose context carries the user id, so
 * cancelling it ends only that session's work.
 */
interface UserScope : CoroutineScope {
    val userId: UserIdentifier
}

fun UserScope(clientScope: ClientScope): UserScope = UserScopeImpl(clientScope)

private class UserScopeImpl(
    clientScope: ClientScope,
    override val userId: UserIdentifier = UserIdentifier(),
) : UserScope,
    CoroutineScope by (clientScope + userId + UserJob(clientScope.coroutineContext[Job]) { userId.value })
