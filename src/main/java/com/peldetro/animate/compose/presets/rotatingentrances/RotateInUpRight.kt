/*
 * Maps a caller-driven progress State to a rotate-and-fade Modifier: the constructor turns
 * rotationAngle into one keyframe segment, and animate forwards it to animateKeyframe with a
 * corner pivot.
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
class RotateInUpRight(
  private val rotationAngle: Float = 45f,
) : AnimationPreset {
  /**
   * The start angle is negated, so the default begins at -45 degrees and alpha 0, then eases to 0
   * degrees and alpha 1 across all of progress.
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
    // This is the same pivot as RotateInDownRight, (1, 1), meaning full width and full height;
    // only the sign of the start angle is flipped.
    return Modifier.animateKeyframe(
      progress = progress,
      keyframes = keyframes,
      transformOrigin = TransformOrigin(1f, 1f),
    )
  }
}
