/*
 * Shows the signed-in user's own timeline as a paged list taken from the injected MineVM, and only
 * entries of the mark type get a row. Each row can be swiped to reveal a delete action, which
 * opens a shared confirm dialog. Confirming deletes the entry through the view model under a
 * loading indicator, and on success drops it from the already loaded list.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.showConfirmDlg
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.core.ui.components.swipeaction.SwipeActionItem
import com.dorrenex.chat.core.ui.components.swipeaction.SwipeActionType
import com.dorrenex.chat.core.ui.components.swipeaction.WeSwipeAction
import com.dorrenex.chat.data.feature.user.MineVM
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.ground.LocationMarkItem
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.kmpPaging.util.WithKMPRef
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbTimeLineType
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Navigates by route, so the screen is built by the nav graph rather than called directly.
 */
fun navToMyTimelineScreen() = Nav.to(Destinations.Mine.MyTimelineScreenRoute)

@Composable
fun MyTimelineScreen() {
    // Click callbacks are not suspend contexts, so the delete runs in this composition-bound
    // scope, which is cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    val vm: MineVM = koinInject()
    // One dialog state serves every row, and each swipe click refills it with that row's text and
    // delete callback.
    val deleteConfirmDlg = rememberDialogState()


    OnlyBackPage("我的动态",
        values = PaddingValues(vertical = 10.dp),
    ) {
        WithKMPRef(vm.timelineKmpPaging) { _, item ->
            when (item.timeline.type) {
                // Only mark entries render, and all other types produce an empty slot in the list.
                PbTimeLineType.mark -> {
                    WeSwipeAction(
                        items = listOf(SwipeActionItem(SwipeActionType.DANGER, "删除")),
                        onClick = { _ ->
                            deleteConfirmDlg.showConfirmDlg(
                                content = buildAnnotatedString { append("确定删除吗？") },
                                onRightClick = {
                                    scope.launch {
                                        // The loading wrapper's result decides whether the local
                                        // list is edited.
                                        val resp = TipNotifier.wrapLoading {
                                            vm.deleteTimeline(item.timeline.timelineId)
                                        }
                                        // drop the deleted entry from the shown list
                                        if (resp) {
                                            // The deleted item is removed from the loaded pages
                                            // instead of reloading them, so if the delete fails
                                            // the row stays visible.
                                            vm.timelineKmpPaging.modify {
                                                it - item
                                            }
                                        }
                                    }
                                },
                                rightText = "删除"
                            )
                        },
                        content = {
                            LocationMarkItem(item, false)
                        }
                    )
                }

                else -> {}
            }
        }
    }
}
