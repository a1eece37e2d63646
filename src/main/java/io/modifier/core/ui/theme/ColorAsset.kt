/*
 * Default theme palette; implementers override only the colors they change.
 */
package io.modifier.core.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

interface ColorAsset {
    val appColor get() = Color(0xFF0079FC)
    val onAppColor get() = Color(0xFFFFFFFF)

    val bgLight get() = Color(0xFFFFFFFF)
    val bgColor get() = Color(0xFFF7F7F7)
    val onBgColor get() = Color(0xFF161A1B)
    /**
     * Both stops read bgColor through its getter, so the brush paints a flat fill and follows any
     * override of bgColor.
     */
    val bgBrush
        get() = Brush.verticalGradient(
            colors = listOf(bgColor, bgColor)
        )

    val surface get() = Color(0xFFFFFFFF)
    val onSurface get() = Color(0xFF161A1B)

    /**
     * copy sets alpha to 0.15 instead of scaling it, and it reads onGrayContainer's getter, so
     * overriding that color retints both this and grayLighter.
     */
    val grayContainer get() = onGrayContainer.copy(alpha = 0.15f)
    val onGrayContainer get() = Color(0xFFA5AAB2)
    val grayLighter get() = onGrayContainer.copy(alpha = 0.3f)
    val dividerColor get() = Color(0xFFF2F6FA)

    val txtColor get() = Color(0xFF161A1B)
    val txtGray get() = Color(0xFF8D8D8D)

    val error get() = Color(0xFFFF3B30)
    val onError get() = Color(0xFFFFFFFF)

    val success get() = Color(0xFF00C75A)
    val onSuccess get() = Color(0xFFFFFFFF)
}
