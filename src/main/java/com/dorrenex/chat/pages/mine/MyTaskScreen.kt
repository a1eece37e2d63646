/*
 * Shows a paged list of tasks from TaskVM's myTaskKmpSource, where each row can be swiped to
 * reveal a delete action. Deleting takes three steps: the user confirms in a dialog, then TaskVM
 * deletes the task inside a loading wrapper, then the row is dropped from the local paging list
 * only if that call reports success.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.showConfirmDlg
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.core.ui.components.swipeaction.SwipeActionItem
import com.dorrenex.chat.core.ui.components.swipeaction.SwipeActionType
import com.dorrenex.chat.core.ui.components.swipeaction.WeSwipeAction
import com.dorrenex.chat.data.feature.task.TaskVM
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.ground.TaskItem

import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.kmpPaging.util.WithKMPRef
import io.modifier.core.ui.core.kmpPaging.util.toPaging
import io.modifier.core.ui.nav.core.Nav

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

fun navToMyTaskScreen() = Nav.to(Destinations.Mine.MyTaskScreenRoute)

@Composable
fun MyTaskScreen(
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
){
    // The scope is tied to this composition, so a delete still running is cancelled if the screen
    // leaves composition.
    val cor = rememberCoroutineScope()
    val vm = koinInject<TaskVM>()
    // Remembered so the source is converted to a paging object only once; rebuilding it on every
    // recomposition would discard the loaded pages and their state.
    val pagingEle = remember { vm.myTaskKmpSource.toPaging() }
    // A single dialog state is shared by every row, so only one confirmation can be open at a
    // time.
    val dialogState = rememberDialogState()
    OnlyBackPage("我的任务", values = PaddingValues(vertical = 10.dp)) {
        WithKMPRef(pagingEle) { _, item ->
                WeSwipeAction(
                    items = listOf(
                        SwipeActionItem(
                            type = SwipeActionType.DANGER,
                            content = "删除",
                        )
                    ),
                    onClick = {
                        dialogState.showConfirmDlg(
                            buildAnnotatedString { append("确定删除吗？") },
                            onRightClick = {
                                cor.launch {
                                    // The boolean result of taskDelete decides whether the list
                                    // changes.
                                    val resp = TipNotifier.wrapLoading {
                                        vm.taskDelete(item.task.tid)
                                    }
                                    // If the delete fails, the list is left alone, so the row
                                    // stays visible.
                                    if (resp) {
                                        // The item is removed locally rather than reloaded, so the
                                        // list updates at once without another fetch.
                                        pagingEle.modify {
                                            it - item
                                        }
                                    }
                                }
                            },
                            rightText = "删除",
                        )
                    }
                ) {
                    TaskItem(
                        item,
                        sharedTransitionScope = sharedTransitionScope,
                        animatedVisibilityScope = animatedVisibilityScope,
                    )
                }

        }
    }
}
