/*
 * Shows the user's own invites as a paged list inside a back-only page, and lets each invite row
 * be swiped to reveal a delete action. Clicking that action opens a confirmation dialog.
 * Confirming runs the timeline deletion under a loading indicator in a coroutine, and only on
 * success removes the entry from the paged list held by the injected MineVM. Entries whose
 * timeline type is not invite render nothing.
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
import com.dorrenex.chat.pages.ground.InviteItem
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.kmpPaging.util.WithKMPRef
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbTimeLineType
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Entry point other screens call to open this page through its registered route.
 */
fun navToMyInviteScreen() {
    Nav.to(Destinations.Mine.MyInviteScreenRoute)
}


@Composable
fun MyInviteScreen() {
    // This scope is tied to the composition, so a deletion still running when the screen leaves is
    // cancelled with it.
    val scope = rememberCoroutineScope()
    val vm = koinInject<MineVM>()
    // A single dialog state is shared by every row, and each delete click reuses it for its own
    // confirmation.
    val state = rememberDialogState()
    OnlyBackPage("我的邀约", values = PaddingValues(vertical = 10.dp)) {
        WithKMPRef(vm.inviteKmpPaging) { _, n ->
            when (n.timeline.type) {
                PbTimeLineType.invite -> {
                    WeSwipeAction(
                        items = listOf(
                            SwipeActionItem(SwipeActionType.DANGER, "删除")
                        ),
                        onClick = {
                            state.showConfirmDlg(
                                buildAnnotatedString { append("确定删除吗？") },
                                onRightClick = {
                                    scope.launch {
                                        // The result of wrapLoading is used as a success flag that
                                        // gates the local list update below.
                                        val succ = TipNotifier.wrapLoading { vm.deleteTimeline(n.timeline.timelineId) }
                                        // On failure the list is left untouched, so the row stays
                                        // visible and matches the server.
                                        if (succ) {
                                            // Drop the deleted invite from the loaded list
                                            vm.inviteKmpPaging.modify { it - n }
                                        }
                                    }
                                },
                                rightText = "删除",
                            )
                        },
                    ) {
                        InviteItem(n, false)
                    }
                }

                else -> {}
            }
        }
    }
}
