package androidx.compose.ui.adaptive.tabs.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * All scrollable settings as a single struct. Pass non-null to [BarModeOptions.scrollableSettings]
 * to enable scrollable layout.
 *
 * Args:
 *     margin: Margin at both edges of the strip (Dp).
 *     nonScrollableLayoutStyle: The layout to use when the total width of all tabs fits within the
 *         viewport.
 */
public data class ScrollableBarModeOptions(val margin: Dp = 0.dp,
                                           val nonScrollableLayoutStyle: LayoutStyle = LayoutStyle.ALWAYS_CENTER,)
