/*
 * Wraps the library WeLoading, supplying the app's ic_loading drawable and the fixed string
 * "loading". Size, color and spinning pass straight through, defaulting to 16.dp, an unspecified
 * color, and true.
 */
package com.dorrenex.chat.core.ui.components.loading

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.res.KmpRes

import io.modifier.core.ui.animation.WeLoading

import org.jetbrains.compose.resources.painterResource

@Composable
fun WeLoading(size: Dp = 16.dp, color: Color = Color.Unspecified, spinning: Boolean = true) {
    WeLoading(
        painterResource(KmpRes.drawable.ic_loading),
        size,
        color,
        spinning,
        "loading"
    )
}
