package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.sp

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

/**
 * Builds a SubTabBarStyle, passing every argument through unchanged in declaration order.
 */
fun SubTabBar(
    text: String,
    selectedMode: SelectedMode = SelectedMode.INDICATOR,
    indicator: IndicatorStyle = IndicatorStyle(),
    board: BoardStyle = BoardStyle(),
    labelStyle: LabelStyle = LabelStyle(),
    padding: PaddingValues = TabBarDefaults.subTabPadding,
    id: String? = null,
): SubTabBarStyle = SubTabBarStyle(text, selectedMode, indicator, board, labelStyle, padding, id)

/**
 * Composable-icon overload: the painter slot is always null, so only one icon source is set.
 * Labels default to 10.sp.
 */
fun BottomTabBar(
    text: String,
    icon: @Composable () -> Unit,
    layoutMode: LayoutMode = LayoutMode.VERTICAL,
    verticalAlign: Alignment.Vertical = Alignment.CenterVertically,
    iconStyle: TabBarIconStyle = TabBarIconStyle(),
    labelStyle: LabelStyle = LabelStyle(fontSize = 10.sp),
    padding: PaddingValues = TabBarDefaults.bottomTabPadding,
    id: String? = null,
    symmetricExtensible: Boolean = false,
): BottomTabBarStyle =
    BottomTabBarStyle(text, icon, null, layoutMode, verticalAlign, iconStyle, labelStyle, padding, id, symmetricExtensible)

/**
 * Painter overload: the composable icon slot is always null, mirroring the overload above.
 */
fun BottomTabBar(
    text: String,
    iconPainter: Painter,
    layoutMode: LayoutMode = LayoutMode.VERTICAL,
    verticalAlign: Alignment.Vertical = Alignment.CenterVertically,
    iconStyle: TabBarIconStyle = TabBarIconStyle(),
    labelStyle: LabelStyle = LabelStyle(fontSize = 10.sp),
    padding: PaddingValues = TabBarDefaults.bottomTabPadding,
    id: String? = null,
    symmetricExtensible: Boolean = false,
): BottomTabBarStyle =
    BottomTabBarStyle(text, null, iconPainter, layoutMode, verticalAlign, iconStyle, labelStyle, padding, id, symmetricExtensible)
