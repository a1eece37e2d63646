package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

/**
 * Tab cell that shows only [title], centered; a click selects the tab. The selected look comes from
 * the tab strip.
 */
class TitleTabBarStyle(val title: @Composable () -> Unit) : TabBarStyle {
    @Composable
    override fun TabBarCell(
        selected: Boolean,
        vertical: Boolean,
        onClick: () -> Unit,
        onFocus: () -> Unit,
        modifier: Modifier
    ) {
        Box(
            modifier = modifier
                .onFocusChanged { if (it.isFocused) onFocus() }
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            title()
        }
    }
}
