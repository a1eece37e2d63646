/*
 * Produces a rotate-and-fade Modifier from a caller-driven progress State: one keyframe segment is
 * built from rotationAngle at construction, and animate passes it to animateKeyframe with a corner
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
 * Rotates around bottom-right corner.
 *
 * @param rotationAngle Rotation amount in degrees (default 45°)
 */
class RotateInDownRight(
  private val rotationAngle: Float = 45f,
) : AnimationPreset {
  /**
   * The start angle keeps its sign, so the default begins at 45 degrees and alpha 0, then eases to
   * 0 degrees and alpha 1 over all of progress.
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
    // (1, 1) is given as fractions, so the pivot sits at full width and full height of the
    // element.
    return Modifier.animateKeyframe(
      progress = progress,
      keyframes = keyframes,
      transformOrigin = TransformOrigin(1f, 1f),
    )
  }
}
