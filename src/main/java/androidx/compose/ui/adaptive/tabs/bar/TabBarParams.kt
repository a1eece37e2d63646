package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.ui.Alignment
import androidx.compose.ui.adaptive.tabs.model.BarBackgroundEffect
import androidx.compose.ui.adaptive.tabs.model.BarGridAlign
import androidx.compose.ui.adaptive.tabs.model.BarGridColumnOptions
import androidx.compose.ui.adaptive.tabs.model.DividerStyle
import androidx.compose.ui.adaptive.tabs.model.ScrollableBarModeOptions
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Visual and layout parameters for the TabBar.
 *
 * @property barMode The layout mode.
 * @property barPosition Where to anchor the bar (Top, Bottom, Start, End).
 * @property barWidth The width of the bar.
 * @property barHeight The height of the bar.
 * @property barOverlap If true, the bar floats over content (Overlay) instead of resizing it.
 * @property barBackgroundColor The color of the bar surface.
 * @property barBackgroundBlurStyle Blur configuration for the background.
 * @property barBackgroundEffect Generic background effect.
 * @property divider Divider style options.
 * @property scrollableBarModeOptions Configuration for Scrollable mode.
 * @property barGridAlignMode Alignment mode for Grid layouts.
 * @property barGridAlign Manual alignment for Grid columns.
 * @property barGridColumn Column sizing configuration for Grid modes.
 * @property barGridStripWidth The fixed thickness of the bar in strip grid mode.
 * @property barGridMarginStart The padding added at the start of the bar layout (Left/Top).
 * @property barGridMarginEnd The padding added at the end of the bar layout (Right/Bottom).
 */
data class TabBarParams(
    val barMode: TabBarMode = TabBarMode.Fixed,
    val barPosition: TabBarPosition = TabBarPosition.Top,
    val barWidth: Dp = 0.dp,
    val barHeight: Dp = 0.dp,
    val barGridAlign: Alignment.Horizontal? = null,
    val barGridAlignMode: BarGridAlign? = null,
    val barGridColumn: BarGridColumnOptions? = null,
    val barOverlap: Boolean = false,
    val barBackgroundColor: Color = Color.Unspecified,
    val barBackgroundBlurStyle: BlurStyle? = null,
    val divider: DividerStyle? = null,

    // Specific parameter for Strip Grid mode
    val barGridStripWidth: Dp? = null,

    // Global Layout Margins
    val barGridMarginStart: Dp = 0.dp,
    val barGridMarginEnd: Dp = 0.dp,

    // Scrollable Mode Options
    val scrollableBarModeOptions: ScrollableBarModeOptions? = null,
    val barBackgroundEffect: BarBackgroundEffect? = null
)
