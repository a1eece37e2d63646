/*
 * Outlines a region from the top edge down to a quadratic curve whose end heights and control
 * point move with animateValue.
 */
package io.modifier.core.ui.images

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

private class BezierShape(private val animateValue: Float) : Shape {
  private val path = Path()
  override fun createOutline(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density,
  ): Outline {
    // The path object is reused across calls, so it must be cleared before each outline is built.
    path.reset()
    val w = size.width
    val h = size.height
    // For h = 700, animateValue 0 puts the left end at about 357 and the right end at 500; at 1
    // they reach 500 and 700, while the control point moves from w/2 to 3w/4.
    path.lineTo(0f, (h / 7 * 5 + h / 7 * 2 * animateValue) / 7 * 5)
    path.quadraticTo(
      (w / 2 + w / 4 * animateValue),
      h,
      w,
      h / 7 * 5 + h / 7 * 2 * animateValue,
    )
    path.lineTo(w, 0f)
    path.lineTo(0f, 0f)
    return Outline.Generic(path)
  }

  override fun toString(): String = "BezierShape"
}
