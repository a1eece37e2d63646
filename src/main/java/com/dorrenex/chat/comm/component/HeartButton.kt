/*
 * A heart toggle that keeps its own liked state, scales the heart up to 1.2 when liked, and on
 * liking spawns a burst of small tinted hearts that fly out from the centre at random angles while
 * fading. A tap flips the state, reports it through onToggle and sets triggerBurst; the effect
 * keyed on that flag fills the hearts list and clears the flag. Each burst heart runs its own
 * animations and removes itself from the list once burstDuration has passed.
 */
package com.dorrenex.chat.comm.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.core.utils.Math.sin
import com.dorrenex.chat.core.utils.Math.toRadians
import com.dorrenex.chat.res.KmpRes
import kotlin.math.cos
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 *
 *功能:可自定义参数的爱心点赞按钮。
 *
 */
@Composable
fun HeartButton(
    modifier: Modifier = Modifier,
    liked: Boolean = false,
    burstCount: Int = 4,
    burstDuration: Int = 1000,
    burstColors: List<Color> = listOf(Color.Red),
    onToggle: (Boolean) -> Unit = { _: Boolean -> }
) {
    // Stays 0.dp until the Box is first laid out, so burst icons sized from it are invisible
    // before then.
    var heartSize by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // liked only seeds this state; remember has no key, so later changes to the parameter are not
    // picked up.
    var like by remember { mutableStateOf(liked) }
    var triggerBurst by remember { mutableStateOf(false) }

    // The scale animates over 200 ms, and its finished listener also sets triggerBurst when the
    // final state is liked.
    val animatedScale by animateFloatAsState(
        targetValue = if (like) 1.2f else 1f,
        animationSpec = tween(200, easing = LinearOutSlowInEasing),
        finishedListener = {
            if (like) triggerBurst = true
        }
    )

    var hearts by remember { mutableStateOf(listOf<BurstHeart>()) }
    // Keyed on the flag, so the effect reruns on each change; resetting the flag to false lets the
    // next true start a new burst.
    LaunchedEffect(triggerBurst) {
        if (triggerBurst) {
            // Replaces the whole list; angles fall in [0, 360) and distances in 40..119 pixels,
            // since nextInt excludes the upper bound.
            hearts = List(burstCount) {
                BurstHeart(
                    angle = Random.nextFloat() * 360f,
                    distance = Random.nextInt(40, 120).toFloat()
                )
            }
            triggerBurst = false
        }
    }
    Box(
        modifier = modifier.onGloballyPositioned { coordinates ->
            heartSize = with(density) { coordinates.size.width.toDp() }
        },
        contentAlignment = Alignment.Center
    ) {
        // Remembered so the click handler keeps one source; with indication null, no ripple is
        // drawn.
        val interactionSource = remember { MutableInteractionSource() }
        // key(heart) keeps each heart's remembered animations and color tied to that heart while
        // the list changes.
        hearts.forEach { heart -> key(heart) {
            val progress = remember { Animatable(0f) }
            val alpha = remember { Animatable(1f) }
            val color = remember { burstColors.random() }
            LaunchedEffect(heart) {
                // The three launches run in parallel: movement, fade, and removal after the same
                // duration.
                launch {
                    progress.animateTo(
                        1f,
                        tween(burstDuration, easing = FastOutSlowInEasing)
                    )
                }
                launch {
                    alpha.animateTo(
                        0f,
                        tween(burstDuration, easing = LinearEasing)
                    )
                }

                launch {
                    delay(burstDuration.toLong())
                    // Removing the heart when its fade ends drops its keyed composition and its
                    // remembered state.
                    hearts = hearts - heart
                }
            }
            // The offset is distance scaled by progress along the angle, so the icon moves from
            // the centre at progress 0 out to the full distance at progress 1.
            val x = heart.distance * progress.value * cos(toRadians(heart.angle.toDouble()))
            val y = heart.distance * progress.value * sin(toRadians(heart.angle.toDouble()))
            // burstColors.random() throws on an empty list and is evaluated once per heart.
            Icon(
                painter = painterResource(KmpRes.drawable.icon_home_heart),
                contentDescription = "Burst Heart",
                modifier = Modifier
                    .offset {
                        // toInt truncates toward zero, so the pixel offset loses its fraction.
                        IntOffset(x.toInt(), y.toInt())
                    }
                    .alpha(alpha.value)
                    .size(heartSize / 2),
                tint = color
            )
        }
        }

        // Drawn after the burst hearts, so it sits on top of them in the Box.
        Image(
            painter = painterResource(if (like)KmpRes.drawable.icon_home_heart else KmpRes.drawable.icon_home_heart_gray),
            contentDescription = "heart",
            modifier = Modifier
                .scale(animatedScale)
                .padding(1.dp)
                .fillMaxSize()
                .clickable(interactionSource = interactionSource, indication = null) {
                    // The new value is passed to onToggle, and only a change to liked starts a
                    // burst; unliking just lets the scale return to 1.
                    like = !like
                    onToggle(like)
                    if (like) triggerBurst = true
                }
        )

    }

}
