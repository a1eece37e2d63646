/*
 * Dark palette that overrides four colors; all others, including bgBrush through the new bgColor,
 * come from ColorAsset.
 */
package io.modifier.core.ui.theme

import androidx.compose.ui.graphics.Color

object DarkColorAsset : ColorAsset {
    override val bgColor get() = Color(0xFF161A1B)
    override val bgLight get() = Color(0xFF24282A)
    override val txtColor get() = Color(0xFFFFFFFF)
    override val dividerColor get() = Color(0xFFF3F4F8)
}
