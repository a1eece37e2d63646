package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared default colors and paddings for tab bars.
 */
public object TabBarDefaults {

    /** Selected underline color for sub-tabs. #007DFF */
    public val indicatorColor: Color = Color(0xFF007DFF)

    /** Unselected label text color for sub-tabs. #182431 at 60% alpha */
    public val labelUnselectedColor: Color = Color(0x99182431)

    /** Selected label text color for sub-tabs. Same as [indicatorColor]. */
    public val labelSelectedColor: Color = indicatorColor

    /** Unselected icon color for bottom tabs. rgba(24,36,49,0.2) */
    public val IconUnselectedColor: Color = Color(0x33182431)

    /** Selected icon color for bottom tabs. Same as [indicatorColor]. */
    public val IconSelectedColor: Color = indicatorColor

    /** Label padding (leading + trailing) for sub-tabs. */
    public val subTabPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp)

    /** Bottom tab item padding. */
    public val bottomTabPadding: PaddingValues = PaddingValues(horizontal = 4.dp, vertical = 4.dp)

    /**
     * Default for symmetric extensible mode: horizontal extra padding per side (dp).
     */
    public val symmetricExtensibleExtraPadding: Dp = 6.dp

    /** Label padding for vertical sub-tabs. */
    public val verticalSubTabPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 10.dp)

    /** Between icon and label in vertical layout. */
    public val bottomIconTextSpacingVertical: Dp = 4.dp

    /** Between icon and label in horizontal layout. */
    public val bottomIconTextSpacingHorizontal: Dp = 4.dp
}
