/*
 * Three composables each draw a black 190×250 dp rounded box with a centred face icon, and each
 * animates only the border brush. Each has a private preview that wraps it in AppTheme. Box1 ties
 * a linear gradient to focus: focusable reports into an interaction source, and its focused flag
 * picks the colour targets that animateColorAsState moves towards. Box2 runs an infinite
 * transition that swings the alpha and radius of a radial gradient fixed at the top-left corner.
 * FlowingCard measures its own pixel size after layout and loops a radial gradient's centre round
 * the box's four corners.
 */
package com.dorrenex.chat.basic.compose.animation

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Face
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppTheme

/**
 * The 200×300 dp preview leaves a margin around the fixed 190×250 dp box.
 */
@Preview(widthDp = 200, heightDp = 300)
@Composable
private fun Box1Preview() {
    AppTheme {
        Box1()
    }
}

/**
 * 动态渐变方框
 *
 * 聚焦时, 方框周围边框显示动态渐变色
 */
@Composable
internal fun Box1() {
    // Remembering the shape gives background and border the same instance across recompositions.
    val shape = remember { RoundedCornerShape(8.dp) }
    val interactionSource = remember { MutableInteractionSource() }
    // Reading focused.value during composition makes a focus change recompose Box1, which
    // retargets both colour animations.
    val focused = interactionSource.collectIsFocusedAsState()
    // The start colour takes 600 ms and the end colour 1200 ms, so on focus the cyan end is
    // complete while the magenta end is still fading in. On losing focus both fade to transparent,
    // which leaves no visible border.
    val borderStartColor by animateColorAsState(
        if (focused.value) Color(0, 219, 222) else Color.Transparent,
        animationSpec = tween(600),
        label = "",
    )
    val borderEndColor by animateColorAsState(
        if (focused.value) Color(252, 0, 255) else Color.Transparent,
        animationSpec = tween(1_200),
        label = "",
    )
    // The gradient runs from (0,0) to (300,300) in pixels, not dp. At density 2 the box is 380×500
    // px, so border pixels past that diagonal take the end colour.
    Box(
        modifier = Modifier
            .size(190.dp, 250.dp)
            .background(Color.Black, shape)
            .focusable(true, interactionSource)
            .border(
                3.dp,
                brush =
                    Brush.linearGradient(
                        listOf(
                            borderStartColor,
                            borderEndColor,
                        ),
                        Offset.Zero,
                        Offset(300f, 300f),
                    ),
                shape = shape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The icon fills half the box, about 95×125 dp.
        Icon(
            Icons.Outlined.Face,
            null,
            modifier = Modifier.fillMaxSize(0.5f),
            tint = Color.Cyan,
        )
    }
}

@Preview(widthDp = 200, heightDp = 300)
@Composable
private fun Box2Preview() {
    AppTheme {
        Box2()
    }
}

/**
 * 动态渐变方框
 *
 * 边框径向渐变的透明度与半径往复变化
 */
@Composable
internal fun Box2() {
    val shape = remember { RoundedCornerShape(8.dp) }
    val interactionSource = remember { MutableInteractionSource() }
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Alpha goes from 1 to 0.3 over 2000 ms and then reverses, so one full cycle is 4000 ms.
    val colorAlpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0.3f,
        animationSpec =
            infiniteRepeatable(
                tween(2_000, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        label = "",
    )
    // Radius uses the same spec and starts with alpha, so the two stay in step: alpha is 0.3
    // exactly when the radius is 100 px.
    val colorRadius by infiniteTransition.animateFloat(
        initialValue = 350f,
        targetValue = 100f,
        animationSpec =
            infiniteRepeatable(
                tween(2_000, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        label = "",
    )
    // The radial gradient is centred on the top-left corner, and everything beyond the radius is
    // DarkGray. At radius 100 only border near that corner shows the white tint.
    Box(
        modifier = Modifier
            .size(190.dp, 250.dp)
            .background(Color.Black, shape)
            .hoverable(interactionSource)
            .border(
                3.dp,
                brush =
                    Brush.radialGradient(
                        listOf(Color.White.copy(alpha = colorAlpha), Color.DarkGray),
                        Offset.Zero,
                        colorRadius,
                    ),
                shape = shape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Outlined.Face,
            null,
            modifier = Modifier.fillMaxSize(0.5f),
            tint = Color.Cyan,
        )
    }
}

@Preview(widthDp = 200, heightDp = 300)
@Composable
private fun Box3Preview() {
    AppTheme {
        FlowingCard()
    }
}

/**
 * 往复遍历部分渐变
 */
@Composable
internal fun FlowingCard() {
    val shape = remember { RoundedCornerShape(8.dp) }
    // Size starts at zero, so on first composition end equals start. Once onGloballyPositioned
    // stores the real size, recomposition rebuilds the keyframes with the new end.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val interactionSource = remember { MutableInteractionSource() }
    interactionSource.collectIsHoveredAsState()
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val start = Offset.Zero
    val end = Offset(size.width.toFloat(), size.height.toFloat())
    // Keyframes move the centre clockwise: top-right at 400 ms, bottom-right at 1000, bottom-left
    // at 1400, then back to the origin at 2000. Horizontal edges take 400 ms and vertical edges
    // 600 ms. Keyframes interpolate linearly, so for a 380×500 px box the centre sits at (190,0)
    // at 200 ms. Restart begins the loop again from the origin.
    val colorCenter by infiniteTransition.animateValue(
        start,
        end,
        typeConverter = Offset.VectorConverter,
        animationSpec =
            infiniteRepeatable(
                keyframes<Offset> {
                    durationMillis = 2_000
                    start at 0
                    Offset(end.x, start.y) at 400
                    Offset(end.x, end.y) at 1_000
                    Offset(start.x, end.y) at 1_400
                    start at 2_000
                },
                RepeatMode.Restart,
            ),
        label = "",
    )
    Box(
        modifier = Modifier
            .size(190.dp, 250.dp)
            .onGloballyPositioned { size = it.size }
            .background(Color.Black, shape)
            .hoverable(interactionSource)
            .border(
                4.dp,
                brush =
                    Brush.radialGradient(
                        listOf(
                            Color(1, 209, 125),
                            Color.Transparent,
                        ),
                        colorCenter,
                        100f,
                    ),
                shape = shape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Outlined.Face,
            null,
            modifier = Modifier.fillMaxSize(0.5f),
            tint = Color.Cyan,
        )
    }
}
