/*
 * Draws an arched, tinted fade over one edge of a paged component while it is overscrolled past
 * its ends. The public modifier returns itself unchanged unless the fade state names an edge and
 * reports positive overflow. Otherwise it draws the content, then the arc on top. The private draw
 * step turns overflow into an intensity and a bulge depth, picks the path builder for that edge,
 * and fills the path with a gradient that runs from the edge inward.
 */
package androidx.compose.ui.adaptive.tabs.overscroll

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Overscroll edge arc for page-based parallax: an arched fade at the track edge that bulges into
 * the viewport. Uses [Modifier.drawWithContent] and [Path].
 */
fun Modifier.tabsParallaxOverscrollFadeEdge(
  fadeState: ParallaxOverscrollFadeState,
  pageSizePx: Float,
  pageFillColor: Color,
  shadowColor: Color,
): Modifier {
  val edge = fadeState.edge ?: return this
  // Zero or negative overflow, or a zero page size, also leaves the modifier as it is.
  if (fadeState.overflowPages <= 0f || pageSizePx <= 0f) {
    return this
  }
  return this.drawWithContent {
    // The content is drawn first so the arc paints over it.
    drawContent()
    drawParallaxOverscrollFadeEdge(
      edge = edge,
      overflowPages = fadeState.overflowPages,
      pageSizePx = pageSizePx,
      pageFillColor = pageFillColor,
      shadowColor = shadowColor,
    )
  }
}

private fun DrawScope.drawParallaxOverscrollFadeEdge(
  edge: OverscrollEdge,
  overflowPages: Float,
  pageSizePx: Float,
  pageFillColor: Color,
  shadowColor: Color,
) {
  // Overflow is taken as a fraction of TabsFadeOverscrollMaxPages and clamped to 0..1, so it
  // saturates once that many pages are overflowed.
  val intensity = (overflowPages / TabsFadeOverscrollMaxPages).coerceIn(0f, 1f)
  if (intensity <= 0f) return

  val minDimension = size.minDimension
  // The larger cap wins. For example, with a 400px smaller side, 0.12 × 400 = 48px is compared
  // against 36dp converted to pixels.
  val maxBulge =
    maxOf(TabsFadeArcMaxBulge.toPx(), minDimension * TabsFadeArcMaxBulgeRatio)
  val baseDepth = 10.dp.toPx()
  // At density 1 with 0.2 pages overflowed and 500px pages, the raw depth is 10 + 50 = 60. That is
  // capped at maxBulge and then scaled by 0.4 to 1.0 according to intensity.
  val bulgeDepth =
    (baseDepth + overflowPages * pageSizePx * 0.5f).coerceAtMost(maxBulge) * (0.4f + 0.6f * intensity)

  val path =
    when (edge) {
      OverscrollEdge.Start -> buildSymmetricStartArcPath(bulgeDepth)
      OverscrollEdge.End -> buildSymmetricEndArcPath(bulgeDepth)
      OverscrollEdge.Top -> buildSymmetricTopArcPath(bulgeDepth)
      OverscrollEdge.Bottom -> buildSymmetricBottomArcPath(bulgeDepth)
    }

  val horizontal = edge == OverscrollEdge.Start || edge == OverscrollEdge.End
  val fromStart = edge == OverscrollEdge.Start || edge == OverscrollEdge.Top
  drawUniformEdgeFadeArc(
    path = path,
    horizontal = horizontal,
    fromStart = fromStart,
    bulgeDepth = bulgeDepth,
    pageFillColor = pageFillColor,
    shadowColor = shadowColor,
    intensity = intensity,
  )
}

private fun DrawScope.buildSymmetricStartArcPath(bulgeDepth: Float): Path {
  val path = Path()
  val h = size.height
  // A quadratic curve reaches half of its control offset at its midpoint, so the arc's apex sits
  // at 0.56 × bulgeDepth from the edge.
  val controlX = bulgeDepth * 1.12f
  path.moveTo(0f, 0f)
  path.lineTo(0f, h)
  // The curve ends at the starting corner, which closes a lens between the straight edge line and
  // the arc.
  path.quadraticTo(controlX, h * 0.5f, 0f, 0f)
  path.close()
  return path
}

private fun DrawScope.buildSymmetricEndArcPath(bulgeDepth: Float): Path {
  val path = Path()
  val w = size.width
  val h = size.height
  // This mirrors the start arc across the width.
  val controlX = w - bulgeDepth * 1.12f
  path.moveTo(w, 0f)
  path.lineTo(w, h)
  path.quadraticTo(controlX, h * 0.5f, w, 0f)
  path.close()
  return path
}

private fun DrawScope.buildSymmetricTopArcPath(bulgeDepth: Float): Path {
  val path = Path()
  val w = size.width
  // The same shape as the start arc, with the axes swapped.
  val controlY = bulgeDepth * 1.12f
  path.moveTo(0f, 0f)
  path.lineTo(w, 0f)
  path.quadraticTo(w * 0.5f, controlY, 0f, 0f)
  path.close()
  return path
}

private fun DrawScope.buildSymmetricBottomArcPath(bulgeDepth: Float): Path {
  val path = Path()
  val w = size.width
  val h = size.height
  val controlY = h - bulgeDepth * 1.12f
  path.moveTo(0f, h)
  path.lineTo(w, h)
  path.quadraticTo(w * 0.5f, controlY, 0f, h)
  path.close()
  return path
}

private fun DrawScope.drawUniformEdgeFadeArc(
  path: Path,
  horizontal: Boolean,
  fromStart: Boolean,
  bulgeDepth: Float,
  pageFillColor: Color,
  shadowColor: Color,
  intensity: Float,
) {
  // At intensity 0 the alphas are 0.14 for the shadow and 0.06 for the fill. At intensity 1 they
  // are 0.4 and 0.18.
  val shadowAlpha = (0.14f + 0.26f * intensity).coerceIn(0f, 0.4f)
  val fillAlpha = (0.06f + 0.12f * intensity).coerceIn(0f, 0.2f)
  val shadow = shadowColor.copy(alpha = shadowAlpha)
  val fill = pageFillColor.copy(alpha = fillAlpha)
  // Because the apex is only 0.56 × bulgeDepth deep, about 49% of this span, the arc shows just
  // the shadow-to-fill half of the gradient.
  val gradientSpan = bulgeDepth * 1.15f
  val brush =
    if (horizontal) {
      if (fromStart) {
        Brush.horizontalGradient(
          colors = listOf(shadow, fill, Color.Transparent),
          startX = 0f,
          endX = gradientSpan,
        )
      } else {
        // The color order is reversed so the shadow stays at the screen edge.
        Brush.horizontalGradient(
          colors = listOf(Color.Transparent, fill, shadow),
          startX = size.width - gradientSpan,
          endX = size.width,
        )
      }
    } else {
      if (fromStart) {
        Brush.verticalGradient(
          colors = listOf(shadow, fill, Color.Transparent),
          startY = 0f,
          endY = gradientSpan,
        )
      } else {
        Brush.verticalGradient(
          colors = listOf(Color.Transparent, fill, shadow),
          startY = size.height - gradientSpan,
          endY = size.height,
        )
      }
    }
  drawPath(path = path, brush = brush)
}

/**
 * This is a floor for the bulge cap; screens with larger sides get the 12% ratio instead.
 */
private val TabsFadeArcMaxBulge = 36.dp

private const val TabsFadeArcMaxBulgeRatio = 0.12f
