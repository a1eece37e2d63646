/*
 * Builds the default shimmer settings, an endlessly restarting animation with a 15° tilted
 * gradient band 400 dp wide, and shares them through a composition local.
 */
package com.dorrenex.chat.basic.compose.widget.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val defaultShimmerTheme =
    // with the [DstIn] Blendmode to ensure the brush behaves like a mask.
    ShimmerTheme(
        infiniteRepeatable(
            animation = shimmerSpec(800, 1500, LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        blendMode = BlendMode.DstIn,
        rotation = 15f,
        shaderColors = listOf(
            Color.Unspecified.copy(alpha = .25f),
            Color.Unspecified.copy(alpha = 1f),
            Color.Unspecified.copy(alpha = .25f),
        ),
        shaderColorStops = listOf(0f, 0.5f, 1f),
        shimmerWidth = 400.dp
    )

/**
 * Readers without a provider above them get the default.
 */
val LocalShimmerTheme: ProvidableCompositionLocal<ShimmerTheme> = staticCompositionLocalOf {
    defaultShimmerTheme
}
