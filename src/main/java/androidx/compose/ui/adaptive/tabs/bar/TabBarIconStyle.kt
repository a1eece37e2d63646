package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Icon color and size for selected/unselected state.
 *
 * @param unselectedColor icon color when tab is not selected.
 * @param selectedColor icon color when tab is selected.
 * @param size icon size.
 */
public data class TabBarIconStyle(
    val unselectedColor: Color = TabBarDefaults.IconUnselectedColor,
    val selectedColor: Color = TabBarDefaults.IconSelectedColor,
    val size: Dp = 24.dp,
)
