/*
 * Resolves how the tab strip's background looks. Blur styles map to material alpha constants.
 * calculateEffectiveBarBackgroundColor combines the caller's color, the optional blur style and
 * the overlap flag into one color. tabStripBarBackground builds the strip's modifier from the
 * resolved parameters by layering the background effect, a plain color fill and an elevation
 * shadow.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.tabs.model.BarBackgroundEffect
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun BlurStyle.materialAlpha(): Float =
    when (this) {
        BlurStyle.COMPONENT_ULTRA_THIN -> TabBarBlurDefaults.ComponentUltraThinAlpha
        BlurStyle.COMPONENT_THIN -> TabBarBlurDefaults.ComponentThinAlpha
        BlurStyle.COMPONENT_REGULAR -> TabBarBlurDefaults.ComponentRegularAlpha
        BlurStyle.COMPONENT_THICK -> TabBarBlurDefaults.ComponentThickAlpha
        BlurStyle.COMPONENT_ULTRA_THICK -> TabBarBlurDefaults.ComponentUltraThickAlpha
    }

/**
 * Only these two exact values count as transparent; a zero-alpha color with other channels does
 * not match.
 */
fun isTransparentBarBackground(color: Color): Boolean =
    color == Color.Unspecified || color == Color.Transparent

/**
 * 将 [barBackgroundColor] 与 [barBackgroundBlurStyle] 解析为条带底色：
 * - 无毛玻璃：barOverlap 且非透底时削弱 [barBackgroundColor] alpha；透底时为 [Color.Unspecified]；否则沿用调用方传入色。
 * - 有毛玻璃：barOverlap 时在 material alpha 上再乘 0.8；透底衬底为 [Color.White]。
 */
internal fun calculateEffectiveBarBackgroundColor(
    barBackgroundColor: Color,
    barBackgroundBlurStyle: BlurStyle?,
    barOverlap: Boolean,
): Color {
    val isTransparentBg = isTransparentBarBackground(barBackgroundColor)
    return when {
        barBackgroundBlurStyle != null -> {
            val baseMaterialAlpha = barBackgroundBlurStyle.materialAlpha()
            // When the bar overlaps content, the material alpha is scaled by
            // OverlapBlurAttenuation.
            val effectiveAlpha = if (barOverlap) baseMaterialAlpha * TabBarBlurDefaults.OverlapBlurAttenuation else baseMaterialAlpha
            if (isTransparentBg) {
                Color.White.copy(alpha = effectiveAlpha)
            } else {
                // With overlap the caller's alpha is capped at the effective alpha; without it, it
                // is raised to at least that value. For an effective alpha of 0.6, alpha 0.9
                // becomes 0.6 when overlapping and stays 0.9 otherwise.
                val a =
                    if (barOverlap) {
                        barBackgroundColor.alpha.coerceAtMost(effectiveAlpha)
                    } else {
                        barBackgroundColor.alpha.coerceAtLeast(effectiveAlpha)
                    }
                barBackgroundColor.copy(alpha = a)
            }
        }
        // Without blur, an overlapping visible color keeps 90% of its alpha, so 1.0 becomes 0.9.
        barOverlap && !isTransparentBg -> barBackgroundColor.copy(alpha = barBackgroundColor.alpha * 0.9f)
        isTransparentBg -> Color.Unspecified
        else -> barBackgroundColor
    }
}

fun Modifier.tabStripBarBackground(resolved: ResolvedTabBarParams): Modifier {
    var m = tabBarBackgroundEffect(resolved.barBackgroundEffect)
    val grad = resolved.barBackgroundEffect?.gradient
    // The solid fill is skipped when a gradient was already applied by tabBarBackgroundEffect, and
    // when the color is transparent.
    if (grad == null && !isTransparentBarBackground(resolved.barBackgroundColor)) {
        m = m.background(resolved.barBackgroundColor)
    }
    // A shadow is added only for positive elevation, and it wraps outside the effect and fill
    // modifiers.
    if (resolved.barElevation > 0.dp) {
        m = m.shadow(resolved.barElevation)
    }
    return m
}
