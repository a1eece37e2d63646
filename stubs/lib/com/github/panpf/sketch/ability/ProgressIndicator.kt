// Stand-in for Sketch 4 (not served here): draws a progress painter over an image while it loads.
package com.github.panpf.sketch.ability

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.translate
import com.github.panpf.sketch.AsyncImageState
import com.github.panpf.sketch.painter.SectorProgressPainter

/** While [state] loads, draws [progressPainter] centred on top, its progress following the download. */
fun Modifier.progressIndicator(state: AsyncImageState, progressPainter: SectorProgressPainter): Modifier = composed {
    val target = if (state.loading) state.progress else 1f
    val animated by animateFloatAsState(
        targetValue = target.coerceAtLeast(0f),
        animationSpec = tween(progressPainter.stepAnimationDuration),
        label = "progress",
    )
    drawWithContent {
        drawContent()
        progressPainter.progress = if (target < 0f) -1f else animated
        if (!state.loading && !(target >= 1f && !progressPainter.hiddenWhenCompleted)) return@drawWithContent
        val s = progressPainter.intrinsicSize
        translate((size.width - s.width) / 2, (size.height - s.height) / 2) {
            with(progressPainter) { draw(s) }
        }
    }
}
