package androidx.compose.ui.adaptive.tabs.model

import androidx.compose.ui.graphics.Brush

/**
 * Background effect for the bar strip container.
 *
 * Args:
 *     gradient: Gradient brush drawn as background.
 *     shadow: Shadow below the bar (e.g. bottom shadow for elevated bars).
 *     border: Border stroke around the bar.
 */
public data class BarBackgroundEffect(
    val gradient: Brush? = null,
    val shadow: ShadowEffect? = null,
    val border: BorderEffect? = null,
)
