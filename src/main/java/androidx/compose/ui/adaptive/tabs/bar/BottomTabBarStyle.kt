/*
 * Describes one bottom navigation tab by holding its text, optional icon content or painter,
 * layout, icon and label styling, padding and an optional id. As a TabBarStyle, it draws its own
 * cell through BottomTabBarCell. By default the tab stacks vertically, uses 10sp labels and takes
 * its padding from TabBarDefaults.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.sp

/**
 * [TabBarStyle] for bottom navigation bar.
 * Configures tab presentation in a bottom navigation bar.
 */
data class BottomTabBarStyle(
    // ── Content ─────────────────
    val text: String,
    /** Composable content for the icon. */
    val icon: (@Composable () -> Unit)? = null,
    /** Painter for the icon. */
    val iconPainter: Painter? = null,

    // ── Layout ──────────────────
    val layoutMode: LayoutMode = LayoutMode.VERTICAL,
    val verticalAlign: Alignment.Vertical = Alignment.CenterVertically,
    val iconStyle: TabBarIconStyle = TabBarIconStyle(),
    val labelStyle: LabelStyle = LabelStyle(fontSize = 10.sp),
    val padding: PaddingValues = TabBarDefaults.bottomTabPadding,

    // ── Behavior ────────────────
    val id: String? = null,
    val symmetricExtensible: Boolean = false
) : TabBarStyle {

    /**
     * Hands this style, along with the caller's selection state, orientation, click and focus
     * callbacks and modifier, straight to BottomTabBarCell, which does all the drawing. The cell
     * can only reach the text, icon and layout fields through the passed style.
     */
    @Composable
    override fun TabBarCell(
        selected: Boolean,
        vertical: Boolean,
        onClick: () -> Unit,
        onFocus: () -> Unit,
        modifier: Modifier
    ) = BottomTabBarCell(
        style = this,
        selected = selected,
        vertical = vertical,
        onClick = onClick,
        onFocus = onFocus,
        modifier = modifier
    )
}
