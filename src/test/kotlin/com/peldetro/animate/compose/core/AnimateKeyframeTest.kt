/*
 * Reads what an AnimationPreset's modifier would apply to a graphics layer at a given progress,
 * without drawing anything. It composes preset.animate once in a throwaway composition and pulls
 * the graphicsLayer block out of the modifier's inspector info. It then runs that block on a fresh
 * GraphicsLayerScope. The test checks keyframe interpolation for ZoomInLeft and ZoomIn before,
 * inside and after their segments.
 */
package com.peldetro.animate.compose.core

import android.app.Application
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.InspectableValue
import com.peldetro.animate.compose.presets.zoomingextrances.ZoomIn
import com.peldetro.animate.compose.presets.zoomingextrances.ZoomInLeft
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnimateKeyframeTest {

    /**
     * Every node operation is ignored, because the composition only has to run the composable to
     * capture its Modifier, not to build a tree.
     */
    private object NoNodes : AbstractApplier<Unit>(Unit) {
        override fun insertTopDown(index: Int, instance: Unit) = Unit
        override fun insertBottomUp(index: Int, instance: Unit) = Unit
        override fun remove(index: Int, count: Int) = Unit
        override fun move(from: Int, to: Int, count: Int) = Unit
        override fun onClear() = Unit
    }

    /** The graphics layer the preset sets at [progress]. */
    @Suppress("UNCHECKED_CAST")
    private fun layerAt(preset: AnimationPreset, progress: Float): GraphicsLayerScope {
        val state = mutableFloatStateOf(progress)
        var modifier: Modifier = Modifier
        // The composition is disposed right after setContent, since by then the modifier has been
        // captured.
        Composition(NoNodes, Recomposer(Dispatchers.Unconfined)).apply {
            setContent { modifier = preset.animate(state) }
            dispose()
        }
        // Elements are visited from the outermost in. Each one visited before the block is found
        // must be an InspectableValue, or the cast throws. Once found, the block passes through
        // unchanged.
        val block = modifier.foldIn<Any?>(null) { found, element ->
            found ?: (element as InspectableValue).inspectableElements.single { it.name == "block" }.value
        } as GraphicsLayerScope.() -> Unit
        // A fresh scope starts from its defaults, so only the properties the block sets differ
        // from them.
        return GraphicsLayerScope().apply(block)
    }

    @Test
    fun keyframesEaseWithinSegmentsHoldBetweenThemAndClampAtTheEnds() {
        val zoomInLeft = ZoomInLeft()
        // Before the start and at it: the first segment's start values (-400 + 20, 0.1, 0).
        for (progress in listOf(-0.5f, 0f)) {
            with(layerAt(zoomInLeft, progress)) {
                assertEquals(-380f, translationX, 1e-3f)
                assertEquals(0.1f, scaleX, 1e-5f)
                assertEquals(0f, alpha, 1e-5f)
            }
        }
        // Halfway through the second segment (0.2..0.6), eased along its curve.
        val eased = CubicBezierEasing(0.55f, 0.055f, 0.675f, 0.19f).transform(0.5f)
        // Progress 0.4 is halfway through the segment 0.2..0.6, so the fraction is 0.5.
        // translationX runs from -400 to 10, a span of 410. scaleY runs from 0.15 to 0.475.
        with(layerAt(zoomInLeft, 0.4f)) {
            assertEquals(-400f + 410f * eased, translationX, 1e-3f)
            assertEquals(0.15f + 0.325f * eased, scaleY, 1e-5f)
            // The preset never moves on the y axis, so the tolerance is exact.
            assertEquals(0f, translationY, 0f)
        }
        // At and past the end: the last segment's end values.
        for (progress in listOf(1f, 1.5f)) {
            with(layerAt(zoomInLeft, progress)) {
                assertEquals(0f, translationX, 1e-3f)
                assertEquals(1f, scaleX, 1e-5f)
                assertEquals(1f, alpha, 1e-5f)
            }
        }
        // Overlapping segments on different properties: alpha has ended at 0.5, scale still runs.
        val ease = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
        // At 0.75, alpha's segment is already over, so alpha stays at 1. The scale's fraction
        // equals the progress, so its segment spans the whole 0..1 range, running from 0.33 up to
        // 1.
        with(layerAt(ZoomIn(), 0.75f)) {
            assertEquals(1f, alpha, 1e-5f)
            assertEquals(0.33f + 0.67f * ease.transform(0.75f), scaleX, 1e-5f)
        }
    }
}
