package androidx.compose.ui.adaptive.sidebar

import androidx.compose.runtime.MutableState

/**
 * Helper function to update side bar visibility only when the composable-scoped state changes.
 *
 * Only syncs when composable-scoped state differs from internal state to avoid
 * unnecessary internal state modifications.
 */
internal suspend fun updateSideBarVisibility(
    isFirstComposition: MutableState<Boolean>,
    isVisible: Boolean,
    state: SideBarContainerState
) {
    // Skipped on the first composition. Afterwards it writes only when the value differs, so an
    // equal value causes no state write.
    if (!isFirstComposition.value && isVisible != state.showSideBar) {
        state.setSideBarVisible(isVisible)
    }
}
