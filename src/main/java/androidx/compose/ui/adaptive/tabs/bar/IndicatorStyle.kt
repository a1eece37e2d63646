package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Plain value holder; equality covers every field, so styles with identical color and sizes
 * compare equal.
 */
data class IndicatorStyle(
   // ── Visual Triggers ─────────────────
    /** Background color of the indicator. */
    val color: Color = TabBarDefaults.indicatorColor,
   // ── Geometry & Positioning ──────────
    /** Indicator height (dp). */
    val height: Dp = 2.dp,
    /** Indicator width (dp). */
    val width: Dp = 0.dp,
    val borderRadius: Dp = 0.dp,
    /** Top margin for indicator spacing. */
    val marginTop: Dp = 8.dp
)
