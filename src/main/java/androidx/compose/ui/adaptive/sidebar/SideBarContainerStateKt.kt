@file:JvmName("SideBarContainerStateKt")

package androidx.compose.ui.adaptive.sidebar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Create and remember a [SideBarContainerState].
 *
 * This creates a state that survives configuration changes (state restoration).
 *
 * @param initialShowSideBar Whether to show the side bar initially
 * @param sideBarWidth Initial width of the side bar
 * @param minSideBarWidth Minimum width of the side bar
 * @param maxSideBarWidth Maximum width of the side bar
 * @param minContentWidth Minimum width of the content area
 * @param autoHide Whether to automatically hide side bar when content area is too narrow.
 *                 Defaults to true.
 * @return Remembered [SideBarContainerState] instance
 */
@Composable
fun rememberSideBarContainerState(
  initialShowSideBar: Boolean = true,
  sideBarWidth: Dp = 240.dp,
  minSideBarWidth: Dp = 240.dp,
  maxSideBarWidth: Dp = 280.dp,
  minContentWidth: Dp = 360.dp,
  autoHide: Boolean = true,
): SideBarContainerState {
  // The lambda runs only when nothing was restored. No inputs are passed, so later changes to
  // these arguments do not rebuild or update the remembered state.
  return rememberSaveable(
    saver = SideBarContainerState.Saver,
    key = "SideBarContainerState"
  ) {
    // After restoration the Saver's values replace these arguments, including the current width
    // and visibility.
    SideBarContainerState(
      initialShowSideBar = initialShowSideBar,
      sideBarWidth = sideBarWidth,
      minSideBarWidth = minSideBarWidth,
      maxSideBarWidth = maxSideBarWidth,
      minContentWidth = minContentWidth,
      autoHide = autoHide
    )
  }
}
