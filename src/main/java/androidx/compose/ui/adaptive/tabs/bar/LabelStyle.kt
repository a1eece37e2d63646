package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Configuration for typography and color states of a tab label.
 */
data class LabelStyle(
    // ── Geometry (Size & Bounds) ────────
    /** Rule for handling text that is too long. */
    val overflow: TextOverflow = TextOverflow.Ellipsis,
    /** Maximum number of lines allowed for the label. */
    val maxLines: Int = 1,
    // ── Typography ──────────────────
    /** Default font size (SP). */
    val fontSize: TextUnit = 16.sp,
    /** Default font weight (Unselected). */
    val fontWeight: FontWeight = FontWeight.Normal,
    /** Font weight for the selected state (accentuation). */
    val selectedFontWeight: FontWeight = FontWeight.Medium,
    // ── Appearance (Colors) ─────────────
    /** Label color when tab is NOT selected. */
    val unselectedColor: Color = TabBarDefaults.labelUnselectedColor,
    /** Label color when the tab is selected/active. */
    val selectedColor: Color = TabBarDefaults.labelSelectedColor

)
