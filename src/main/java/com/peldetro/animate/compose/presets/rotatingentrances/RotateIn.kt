/*
 * Turns a caller-driven progress State into a rotate-and-fade Modifier: the constructor builds one
 * keyframe segment from rotationAngle, and animate hands it to animateKeyframe with a center
 * pivot.
 */
package com.peldetro.animate.compose.presets.rotatingentrances

import androidx.compose.animation.core.EaseOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import com.peldetro.animate.compose.core.AnimationPreset
import com.peldetro.animate.compose.core.Keyframe
import com.peldetro.animate.compose.core.TransformProperties
import com.peldetro.animate.compose.core.animateKeyframe

/**
 * Element rotates into place while fading in.
 * Rotates around center.
 *
 * @param rotationAngle Rotation amount in degrees (default 200°)
 */
class RotateIn(
  private val rotationAngle: Float = 200f,
) : AnimationPreset {
  /**
   * The list is built once, at construction, so a new angle needs a new instance. Its single
   * segment spans the whole progress range, so the default runs from 200 degrees and alpha 0 to 0
   * degrees and alpha 1.
   */
  private val keyframes = listOf(
    Keyframe.Segment(
      startFraction = 0f,
      endFraction = 1f,
      from = TransformProperties(
        rotation = rotationAngle,
        alpha = 0f,
      ),
      to = TransformProperties(
        rotation = 0f,
        alpha = 1f,
      ),
      easing = EaseOut,
    ),
  )

  @Composable
  override fun animate(progress: State<Float>): Modifier {
    // A new Modifier is returned on each call, but it always reuses the same keyframes list.
    return Modifier.animateKeyframe(
      progress = progress,
      keyframes = keyframes,
      transformOrigin = TransformOrigin.Center,
    )
  }
}
