/*
 * Three black cards draw an animated gradient border around a cyan face icon, and each card has
 * its own preview wrapped in UiAppTheme. Box1 fades its border colors in and out when the card
 * gains or loses focus. Box2 drives its border from one infinite transition, which pulses the
 * alpha and radius of a radial gradient. FlowingCard measures itself at layout and moves a radial
 * gradient spot around its four corners in a repeating loop, so that spot depends on the size
 * recorded after the first layout pass.
 */
package io.modifier.core.ui.animation

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.RepeatMode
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
import io.modifier.core.ui.theme.UiAppTheme
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.VectorConverter

@Preview()
@Composable
private fun Box1Preview() {
    UiAppTheme {
        Box1()
    }
}

@Composable
fun Box1() {
    val borderShape = remember { RoundedCornerShape(8.dp) }
    val interactionSource = remember { MutableInteractionSource() }
    // Focus is read from the same interaction source that is passed to focusable below, and that
    // shared source is the only way the border learns of focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // When the card is unfocused, both targets are transparent, so no border shows. On focus, the
    // start color reaches full strength in 600 ms and the end color in 1200 ms, so the gradient
    // fills in from the top-left side first.
    val borderStartColor = if(isFocused) Color(0, 219, 222) else Color.Transparent
    val borderEndColor = if(isFocused) Color(252, 0, 255) else Color.Transparent
    val animatedBorderStartColor by animateColorAsState(borderStartColor, tween(600), label = "")
    val animatedBorderEndColor by animateColorAsState(borderEndColor, tween(1200), label = "")
    // The gradient runs diagonally from the top-left corner toward the pixel point (300, 300),
    // measured from the card's top-left corner.
    Box(
        modifier = Modifier
            .size(190.dp, 250.dp)
            .background(Color.Black, shape = borderShape)
            .focusable(interactionSource = interactionSource)
            .border(
                3.dp,
                brush = Brush.linearGradient(
                    listOf(
                        animatedBorderStartColor,
                        animatedBorderEndColor
                    ),
                    start = Offset.Zero,
                    end = Offset(x = 300f, y = 300f)
                ),
                shape = borderShape
            ),
        contentAlignment = Alignment.Center
    ){
        // The icon is half the card's width and height and is centered by the box's
        // contentAlignment.
        Icon(imageVector = Icons.Outlined.Face, contentDescription = null, modifier = Modifier.fillMaxSize(0.5f), tint = Color.Cyan)
    }
}

@Preview()
@Composable
private fun Box2Preview() {
    UiAppTheme {
        Box2()
    }
}

@Composable
fun Box2() {
    val borderShape = remember { RoundedCornerShape(8.dp) }
    val interactionSource = remember { MutableInteractionSource() }

    // Both floats share this transition with the same 2000 ms tween and reverse mode, so they move
    // in lockstep. Alpha 1 goes with radius 350 px, and alpha 0.3 goes with radius 100 px. A full
    // out-and-back cycle takes 4000 ms.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )

    val radius by infiniteTransition.animateFloat(
        initialValue = 350f,
        targetValue = 100f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )

    Box(
        modifier = Modifier
            .size(190.dp, 250.dp)
            .background(Color.Black, shape = borderShape)
            .hoverable(interactionSource = interactionSource)
            .border(
                3.dp,
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color.White.copy(alpha = alpha),
                        Color.DarkGray,
                    ),
                    center = Offset.Zero,
                    radius = radius
                ),
                shape = borderShape
            ),
        contentAlignment = Alignment.Center
    ){
        Icon(imageVector = Icons.Outlined.Face, contentDescription = null, modifier = Modifier.fillMaxSize(0.5f), tint = Color.Cyan)
    }
}

@Preview()
@Composable
private fun Box3Preview() {
    UiAppTheme {

    }
}


@Composable
fun FlowingCard() {
    val shape = remember { RoundedCornerShape(8.dp) }
    // The size starts at zero and is filled in by onGloballyPositioned. Until the first layout,
    // every corner offset below is (0, 0), so the spot stays at the top-left.
    var boxSize by remember { mutableStateOf(IntSize.Zero) }

    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()

    val animation = rememberInfiniteTransition(label = "")

    // Moves the gradient center clockwise around the card's corners
    val keyframes = keyframes<Offset> {
        // The keyframes are rebuilt on every recomposition from the current boxSize. The top edge
        // takes 400 ms, the right edge 600 ms, the bottom edge 400 ms and the left edge 600 ms.
        // For example, at 200 ms the center is at (width / 2, 0).
        durationMillis = 2000

        val startOffset = Offset(0f, 0f)
        val topRightOffset = Offset(boxSize.width.toFloat(), 0f)
        val bottomRightOffset = Offset(boxSize.width.toFloat(), boxSize.height.toFloat())
        val bottomLeftOffset = Offset(0f, boxSize.height.toFloat())

        startOffset at 0
        topRightOffset at 400
        bottomRightOffset at 1000
        bottomLeftOffset at 1400
        startOffset at 2000
    }

    // The first and last keyframes are both the top-left corner, so Restart loops without a jump.
    val offset = animation.animateValue(
        initialValue = Offset(0f, 0f),
        targetValue = Offset(boxSize.width.toFloat(), boxSize.height.toFloat()),
        typeConverter = Offset.VectorConverter,
        animationSpec = infiniteRepeatable(keyframes, repeatMode = RepeatMode.Restart), label = ""
    )

    Box(
        modifier = Modifier
            .size(190.dp, 250.dp)
            .onGloballyPositioned { boxSize = it.size }
            .background(Color.Black, shape = shape)
            .hoverable(interactionSource = interactionSource)
            .border(
                4.dp,
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color(1, 209, 125),
                        Color.Transparent,
                    ),
                    center = offset.value,
                    radius = 100f
                ),
                shape = shape
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Outlined.Face,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(0.5f),
            tint = Color.Cyan
        )
    }
}
