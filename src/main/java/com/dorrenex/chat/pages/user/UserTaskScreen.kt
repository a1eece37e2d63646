/*
 * Shows another user's tasks in a paged list: navToUserTask pushes a route with the user id, and
 * UserTaskScreen reads it, builds paging from the injected TaskVM and renders each entry as a
 * TaskItem. The optional shared-transition and visibility scopes are passed unchanged to every
 * item, and stay null when the caller gives none.
 */
package com.dorrenex.chat.pages.user

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.data.feature.task.TaskVM
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.ground.TaskItem
import io.modifier.core.ui.core.kmpPaging.util.WithKMPRef
import io.modifier.core.ui.core.kmpPaging.util.toPaging
import io.modifier.core.ui.nav.core.Nav
import org.koin.compose.koinInject

fun navToUserTask(uid: String) {
    Nav.to(Destinations.User.UserTaskScreenRoute(uid))
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun UserTaskScreen(
    route: Destinations.User.UserTaskScreenRoute,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {
    val scope = rememberCoroutineScope()
    // With a blank user id the page pops itself through an effect and returns early, so no paging
    // is built and nothing else is drawn.
    val uid = route.userId.takeIf { it.isNotBlank() } ?: run {
        LaunchedEffect(Unit) { Nav.back() }
        return
    }
    val taskVM = koinInject<TaskVM>()
    // Remembered so one paging instance, with its loaded pages, survives recomposition instead of
    // restarting the request.
    val paging = remember {
        taskVM.getUserTaskPaging(uid)
            .toPaging()
    }
    OnlyBackPage("TA的任务", values = PaddingValues(vertical = 10.dp)) {
        WithKMPRef(paging) { _, item ->
            TaskItem(
                item,
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = animatedVisibilityScope,
            )
        }
    }
}
