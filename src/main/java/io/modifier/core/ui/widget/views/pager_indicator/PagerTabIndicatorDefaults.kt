/*
 * Builds indicator styles and selection gaps, filling in defaults so callers usually pass only a
 * color or the gap end.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object PagerTabIndicatorDefaults {
	/**
	 * The default shape rounds corners by half the size, giving a capsule.
	 */
	fun pill(
		color: Color,
		shape: Shape = RoundedCornerShape(percent = 50),
		insetX: Dp = 0.dp,
		insetY: Dp = 0.dp
	): TabIndicatorStyle = TabIndicatorStyle.Pill(
		color,
		shape,
		insetX,
		insetY
	)

	fun underline(
		color: Color,
		thickness: Dp = 2.dp,
		insetX: Dp = 0.dp
	): TabIndicatorStyle = TabIndicatorStyle.Underline(
		color,
		thickness,
		insetX
	)

	/**
	 * from defaults to zero, so to is the only required argument.
	 */
	fun gap(
		from: Dp = 0.dp,
		to: Dp
	): TabSelectionGap = TabSelectionGap(
		from,
		to
	)
}
