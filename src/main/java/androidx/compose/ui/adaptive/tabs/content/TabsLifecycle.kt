package androidx.compose.ui.adaptive.tabs.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.adaptive.tabs.TabItem
import kotlin.collections.getOrNull
import kotlin.collections.lastIndex
import kotlin.ranges.coerceIn

/**
 * Invokes the `onWillShow` and `onWillHide` callbacks on [tabs] based on the [selectedIndex] value.
 *
 * This composable never renders anything; it can be seen as a "lifecycle" composable for
 * tabs that calls the [TabItem.onWillShow] and [TabItem.onWillHide] callbacks.
 */
@Composable
internal fun TabsSelectionLifecycle(tabs: List<TabItem>, selectedIndex: Int) {
    // This check must come first, because coerceIn(0, -1) throws on an empty list.
    if (tabs.isEmpty()) return
    // For example, 5 with three tabs becomes 2, and negative values become 0.
    val safeIndex = selectedIndex.coerceIn(0, tabs.lastIndex)
    val tabsState = rememberUpdatedState(tabs)

    // -1 means that no tab has been shown yet. The effect is restarted when either the
    // selected index or the number of tabs changes.
    var lastIndex by remember { mutableIntStateOf(-1) }
    // Replacing tabs with a list of the same size does not restart this effect, so the new items
    // get no callbacks.
    LaunchedEffect(safeIndex, tabs.size) {
        val currentTabs = tabsState.value
        when (lastIndex) {
            -1 -> currentTabs.getOrNull(safeIndex)?.onWillShow?.invoke()
            safeIndex -> {} // Same "active" tab.
            else -> {
                // After the list shrinks, lastIndex may be past its end; getOrNull then skips the
                // hide callback instead of throwing.
                currentTabs.getOrNull(lastIndex)?.onWillHide?.invoke()
                currentTabs.getOrNull(safeIndex)?.onWillShow?.invoke()
            }
        }
        lastIndex = safeIndex
    }
}
