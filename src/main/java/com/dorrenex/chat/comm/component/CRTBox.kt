/*
 * Wraps content in a CRT-style effect: the content is recorded once into a graphics layer, then
 * redrawn as five blurred, faded, slightly scaled copies, each with scan lines cut out, while a
 * coroutine jitters the whole box by under a pixel. The recording Box comes before the copies, so
 * the layer is filled before they draw it in the same pass.
 */
package com.dorrenex.chat.comm.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppTheme
import kotlinx.coroutines.delay
import kotlin.random.Random

@Composable
fun CRTBox(
    modifier: Modifier = Modifier,
    flickerDelay: Int = 32,
    content: @Composable () -> Unit
) {
    var shake by remember {
        mutableStateOf(Offset.Zero)
    }

    LaunchedEffect(Unit) {
        // The loop uses the flickerDelay captured when the effect first launched; with Unit as the
        // key a later value is not seen, and zero or less means no shake at all.
        while (flickerDelay > 0) {
            // nextInt(-1, 1) excludes 1, so it gives -1 or 0; for example -1 × 0.4 moves 0.4 px,
            // so each axis offset lies in (-1, 0].
            shake = Offset(
                (Random.nextInt(-1, 1)) * Random.nextFloat(),
                (Random.nextInt(-1, 1)) * Random.nextFloat()
            )
            delay(flickerDelay.toLong())
        }
    }
    val layer = rememberGraphicsLayer()
    Box(modifier.graphicsLayer {
        translationX = shake.x
        translationY = shake.y
    }) {
        // Only records the content into layer without drawing it here, so what appears on screen
        // comes from the copies below.
        Box(Modifier.drawWithContent {
            layer.record {
                this@drawWithContent.drawContent()
            }
        }) {
            content()
        }
        // Each entry is blur radius, alpha and (scaleX, scaleY); the 0.dp entry is the sharp copy.
        val blurs = remember {
            listOf(
                Triple(5.dp, .3f, 1.02f to 1.03f),
                Triple(0.dp, .8f, 1f to 1f),
                Triple(1.dp, .9f, 1f to 1f),
                Triple(10.dp, .6f, 1.001f to 1f),
                Triple(40.dp, .7f, 1f to 1f),
            )
        }
        blurs.forEach { (blurRadius, alpha, scale) ->
            Box(
                Modifier
                    .matchParentSize()
                    .blur(blurRadius, BlurredEdgeTreatment.Unbounded)
                    .graphicsLayer {
                        scaleX = scale.first
                        scaleY = scale.second
                        this.alpha = alpha
                    }
                    .drawBehind {
                        layer {
                            drawLayer(layer)
                            // DstOut erases this copy where the scan-line brush is opaque, and
                            // drawing inside layer keeps the cut from reaching pixels drawn
                            // beneath.
                            drawScanLines(1f, BlendMode.DstOut)
                        }
                    }
            )
        }

    }
}

// Draws the block into an offscreen layer so blend modes only affect what it draws.
private fun DrawScope.layer(
    bounds: Rect = size.toRect(),
    block: DrawScope.() -> Unit
) = with(drawContext.canvas) {
    val paint = Paint()
    try {
        saveLayer(bounds, paint)
        block.invoke(this@layer)
    } finally {
        // Being in finally keeps saveLayer and restore paired even if block throws.
        restore()
    }
}

private fun DrawScope.drawScanLines(
    alpha: Float,
    blendMode: BlendMode
) {
    val black = Color.Black.copy(alpha)
    // Repeats every 10 px vertically: the first 4 px of each period are black, so with alpha 1
    // four of every ten rows are cut.
    drawRect(
        brush = Brush.verticalGradient(
            0f to black,
            .4f to black,
            .4f to Color.Transparent,
            1f to Color.Transparent,
            startY = 0f,
            endY = 10f,
            tileMode = TileMode.Repeated
        ),
        blendMode = blendMode
    )
    // Same at a 10 px period horizontally but only 1 px black, leaving thin vertical gaps.
    drawRect(
        brush = Brush.horizontalGradient(
            0f to black,
            .1f to black,
            .1f to Color.Transparent,
            1f to Color.Transparent,
            startX = 0f,
            endX = 10f,
            tileMode = TileMode.Repeated
        ),
        blendMode = blendMode
    )
}

@Preview
@Composable
private fun CRTBoxPreview() {
    AppTheme {
        // With empty content nothing is recorded, so the preview shows only the bare box.
        CRTBox {

        }
    }
}
