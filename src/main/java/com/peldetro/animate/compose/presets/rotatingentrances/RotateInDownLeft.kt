/*
 * Turns a caller-driven progress State into a rotate-and-fade Modifier: the constructor builds one
 * keyframe segment from rotationAngle, and animate hands it to animateKeyframe with a corner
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
 * Rotates around bottom-left corner.
 *
 * @param rotationAngle Rotation amount in degrees (default 45°)
 */
class RotateInDownLeft(
  private val rotationAngle: Float = 45f,
) : AnimationPreset {
  /**
   * The start angle is negated, so the default begins at -45 degrees and alpha 0, then eases to 0
   * degrees and alpha 1 over all of progress.
   */
  private val keyframes = listOf(
    Keyframe.Segment(
      startFraction = 0f,
      endFraction = 1f,
      from = TransformProperties(
        rotation = -rotationAngle,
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
    // TransformOrigin takes fractions of width and height, so (0, 1) puts the pivot at x 0 and at
    // full height.
    return Modifier.animateKeyframe(
      progress = progress,
      keyframes = keyframes,
      transformOrigin = TransformOrigin(0f, 1f),
    )
  }
}
