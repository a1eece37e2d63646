/*
 * Renders a tappable promotional row that fades and slides into place, then keeps sweeping a
 * tilted gold highlight across itself while the screen is resumed. The Animatables entrance and
 * sweep are driven from one LaunchedEffect. They are read only inside graphicsLayer and the draw
 * modifier, so each frame redraws without recomposition. Passing introPlayed as true skips the
 * entrance, and onIntroStarted tells the caller when an intro begins. When the animation scale is
 * zero, both effects are disabled.
 */
package com.dorrenex.chat.basic.compose.mediaPreview.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorrenex.chat.res.KmpRes
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.compose.resources.painterResource

private val promptBackground = Brush.horizontalGradient(
    listOf(Color(0xFF553073), Color(0xFF6E4294)),
)
private val promptText = Color(0xFFFFF8FE)
private val promptSupportingText = Color(0xFFF0DCF4)
private val diamondGold = Color(0xFFFFE0B3)
private val promptShape = RoundedCornerShape(16.dp)

@Composable
fun PhotoUnlockPrompt(
    introPlayed: Boolean,
    onIntroStarted: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()
    // A scaleFactor of 0 means system animations are off; if the context has no
    // MotionDurationScale, motion counts as enabled.
    val motionEnabled = (scope.coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f) > 0f
    val animateIntro = !introPlayed && motionEnabled
    // remember fixes the starting value at first composition: 0 for an animated intro, otherwise 1
    // so the row appears fully visible at once.
    val entrance = remember { Animatable(if (animateIntro) 0f else 1f) }
    val sweep = remember { Animatable(0f) }
    LaunchedEffect(lifecycle, motionEnabled) {
        // This runs whether or not motion is enabled, so the caller hears about the intro even
        // when it only snaps into place.
        if (!introPlayed) onIntroStarted()
        if (animateIntro)
            entrance.animateTo(1f, tween(280, easing = CubicBezierEasing(.2f, .8f, .2f, 1f)))
        else
            entrance.snapTo(1f)

        // With motion off, the sweep stays at 0, which the draw modifier treats as hidden, and the
        // loop below never starts.
        if (!motionEnabled) {
            sweep.snapTo(0f)
            return@LaunchedEffect
        }
        // Suspends until the effect is cancelled, running the block only while RESUMED; on each
        // resume the sweep restarts from 0 after 100 ms.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            sweep.snapTo(0f)
            delay(100)
            // Each pass is a 650 ms linear sweep followed by a 2500 ms pause, about 3.15 s in all;
            // snapping back to 0 hides the band until the next pass.
            while (isActive) {
                sweep.animateTo(1f, tween(650, easing = LinearEasing))
                delay(2500)
                sweep.snapTo(0f)
            }
        }
    }

    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .graphicsLayer {
                alpha = entrance.value
                translationY = (1f - entrance.value) * 16.dp.toPx()
            }
            .shadow(6.dp, promptShape)
            .clip(promptShape)
            .background(promptBackground)
            .unlockPromptSweep { sweep.value }
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 13.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(36.dp)
                .background(diamondGold.copy(alpha = .16f), RoundedCornerShape(11.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painterResource(KmpRes.drawable.icon_diamond),
                null,
                Modifier.size(21.dp),
                diamondGold,
            )
        }
        // weight(1f) gives the text the leftover width, which keeps the arrow at the trailing
        // edge.
        Column(Modifier.weight(1f)) {
            Text("解锁原图", color = promptText, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            Text("升级钻石会员，摘下面具", color = promptSupportingText, style = MaterialTheme.typography.bodySmall)
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(18.dp), promptText)
    }
}

// Draws a tilted highlight band that moves across the content while progress is strictly between 0 and 1.
private fun Modifier.unlockPromptSweep(progress: () -> Float): Modifier = drawWithCache {
    // The cache block reruns only when the size changes; the band is 27% of the row's width.
    val width = size.width * .27f
    val bandHeight = size.height
    val brush = Brush.horizontalGradient(
        listOf(Color.Transparent, diamondGold.copy(alpha = .25f), Color.Transparent),
        endX = width,
    )
    onDrawWithContent {
        drawContent()
        val value = progress()
        // Values 0 and 1 draw nothing, so the band shows only while a pass is in flight.
        if (value <= 0f || value >= 1f) return@onDrawWithContent
        val travel = size.width + width + bandHeight
        // For a 300×56 box the band is 81 wide and travel is 437, so x runs from -109 at 0 to 328
        // at 1. The band therefore enters from fully off the left edge and leaves past the right
        // edge.
        val x = travel * value - width - bandHeight / 2
        translate(left = x) {
            // The rect starts one height above the top and is three heights tall, so the band
            // still covers the full height after the -17° tilt about its top-left corner.
            rotate(-17f, pivot = Offset.Zero) {
                drawRect(brush, topLeft = Offset(0f, -bandHeight), size = Size(width, bandHeight * 3))
            }
        }
    }
}
