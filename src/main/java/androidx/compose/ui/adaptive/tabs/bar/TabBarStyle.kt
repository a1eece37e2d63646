package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Defines the visual representation of a single tab cell.
 *
 * This interface allows for full customization of the tab item
 * independent of the layout logic.
 */
interface TabBarStyle {
    /**
     * Draws the content of a single tab.
     *
     * @param selected Whether the tab is currently active.
     * @param vertical Whether the layout is vertical.
     * @param onClick The interaction callback.
     * @param onFocus Optional focus callback.
     * @param modifier The modifier to be applied to the tab cell container.
     */
    @Composable
    fun TabBarCell(
        selected: Boolean,
        vertical: Boolean,
        onClick: () -> Unit,
        onFocus: () -> Unit = {},
        modifier: Modifier = Modifier
    )
}
