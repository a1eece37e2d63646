/*
 * Aligns content by fractional bias: horizontal and vertical in 0..1 scale the free space, so
 * space 100, size 300 and bias 0.25 give x = -50.
 */
package io.modifier.core.ui.images.face

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

data class FaceCropPosition(
  val horizontal: Float,
  val vertical: Float,
) : Alignment {
  override fun align(
    size: IntSize,
    space: IntSize,
    layoutDirection: LayoutDirection,
  ): IntOffset =
    IntOffset(
      x = ((space.width - size.width) * horizontal).roundToInt(),
      y = ((space.height - size.height) * vertical).roundToInt(),
    )
}
