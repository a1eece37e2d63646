/*
 * Measures and places a pager indicator strip: the first child is a background highlight, and the
 * other children are indicators in one row or column with margin between them and half a margin at
 * each end. Measuring stores each indicator's span in indicatorItemsInfo and publishes any
 * overflow through minOffset as a non-positive value. Placing shifts every indicator by the
 * animated offset and slides the background from the selected indicator toward its neighbour by
 * offsetPercentWithSelect. It may also launch offset animations that bring that neighbour into
 * view.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import io.modifier.core.ui.widget.midOf
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class IndicatorMeasurePolicy(
	private val density: Density,
	private val orientation: Orientation,
	private val margin: Dp,
	private val indicatorItemsInfo: IndicatorsInfo,
	private val minOffset: MutableState<Float>,
	private val offset: Animatable<Float, AnimationVector1D>,
	private val selectIndex: Int,
	private val offsetPercentWithSelect: Float,
	private val userCanScroll: Boolean,
	private val coroutineScope: CoroutineScope
) : MeasurePolicy {

	/**
	 * At least one measurable is required, because the first is always taken as the background;
	 * the rest are indicators in display order.
	 */
	override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
		val margin = with(density) {
			margin.roundToPx()
		}
		// Minimums are dropped so children keep their own size instead of being stretched to the
		// incoming minimum.
		var childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
		val bgPlaceable = measurables.first().measure(childConstraints)

		var maxWidth = 0
		var maxHeight = 0
		val isHorizontal = orientation == Orientation.Horizontal
		// index counts indicators from zero and measurableIndex skips the background, so
		// measurableIndex - 1 equals index and is the slot given to setData.
		val placeables = (1 until measurables.size).mapIndexed { index, measurableIndex ->
			val placeable = measurables[measurableIndex].measure(childConstraints)
			if (isHorizontal) {
				// Example, horizontal, margin 8, two indicators 20 wide: spans 4..24 and 32..52,
				// total 60 - 4 = 56. An odd margin loses a pixel to integer division at each half.
				if(index == 0) {
					maxWidth = margin / 2
				}
				indicatorItemsInfo.setData(measurableIndex - 1, maxWidth, maxWidth + placeable.width)
				maxWidth += placeable.width + margin
				if(index == measurables.size - 2) {
					maxWidth -= margin / 2
				}
				maxHeight = maxHeight.coerceAtLeast(placeable.height)
			} else {
				if(index == 0) {
					maxHeight = margin / 2
				}
				indicatorItemsInfo.setData(measurableIndex - 1, maxHeight, maxHeight + placeable.height)
				maxWidth = maxWidth.coerceAtLeast(placeable.width)
				maxHeight += placeable.height + margin
				if(index == measurables.size - 2) {
					maxHeight -= margin / 2
				}
			}
			placeable
		}

		// Example: 300 of content in 200 of space gives minOffset -100; content that fits gives
		// zero, so the strip cannot scroll.
		val overflow = if(isHorizontal) { maxWidth - constraints.maxWidth }else { maxHeight - constraints.maxHeight }
		minOffset.value = -overflow.coerceAtLeast(0).toFloat()
		maxWidth = midOf(bgPlaceable.width, maxWidth, constraints.maxWidth)
		maxHeight = midOf(bgPlaceable.height, maxHeight, constraints.maxHeight)

		return layout(maxWidth, maxHeight) {
			// Read once so every indicator and the background move by the same rounded amount in
			// this pass.
			val offsetPxValue = offset.value
			// Recomputes the starts stored through setData, so stored spans match drawn positions
			// before offset is added.
			var position = 0
			placeables.forEachIndexed { index, placeable ->
				if(index == 0) {
					position += margin / 2
				}
				if(isHorizontal) {
					placeable.placeRelative(position + offsetPxValue.roundToInt(), (maxHeight - placeable.height) / 2)
					position += placeable.width + margin
				} else {
					placeable.placeRelative((maxWidth - placeable.width) / 2, position + offsetPxValue.roundToInt())
					position += placeable.height + margin
				}
			}

			bgPlaceable.placeRelative(
				if(isHorizontal) {
					val centerX = indicatorItemsInfo.getIndicatorCenter(selectIndex)
					val baseX = centerX - (bgPlaceable.width / 2)
					// Zero counts as forward, which does not matter because the distance is then
					// multiplied by zero.
					val isForward = offsetPercentWithSelect >= 0f
					// If the neighbour has no center slot, as past the last or before the first
					// indicator, the selected center is reused and the distance becomes zero.
					val nextIndex = if(isForward) (selectIndex + 1) else (selectIndex - 1)
					// each indicator occupies three slots: start, center, end
					val nextCenterX = (nextIndex * 3 + 1)
						.takeIf { it >= 0 && it < indicatorItemsInfo.size }?.run { indicatorItemsInfo[this] }
						?: centerX
					// Example: centers 30 and 60, background 20 wide, percent 0.5, offset -10 puts
					// the background at 20 + 15 - 10 = 25; a negative percent moves it back toward
					// the previous center.
					val difX = if(isForward) nextCenterX - centerX else centerX - nextCenterX
					val offsetX = baseX + (difX * offsetPercentWithSelect) + offsetPxValue

					// Skipping while offset is animating keeps each placement pass from launching
					// another animation over one in flight.
					if(userCanScroll && !offset.isRunning) {
						if(offsetPercentWithSelect > 0f) {
							val nextEndIndex = selectIndex + 1
							val nextEndX = (nextEndIndex * 3 + 2)
								.takeIf { it >= 0 && it < indicatorItemsInfo.size }?.run { indicatorItemsInfo[this] }
								?: indicatorItemsInfo.getIndicatorEnd(selectIndex)
							// The next end appears on screen at nextEndX + offset; a negative dif
							// means it is past the trailing edge. Example: maxWidth 200, offset 0,
							// nextEndX 230 gives a target of -30.
							val dif = maxWidth - offsetPxValue - nextEndX
							if(dif < 0f) {
								coroutineScope.launch {
									offset.animateTo(offsetPxValue + dif, animationSpec = tween(250, easing = LinearEasing))
								}
							} else {
								val nextStartX = (nextEndIndex * 3)
									.takeIf { it >= 0 && it < indicatorItemsInfo.size }?.run { indicatorItemsInfo[this] }
									?: indicatorItemsInfo.getIndicatorStart(selectIndex)
								// Same as nextStartX + offset < 0: the next indicator starts
								// before the leading edge, so offset goes to -nextStartX.
								if(maxWidth - offsetPxValue - nextStartX > maxWidth) {
									// 类似过版效果
									coroutineScope.launch {
										offset.animateTo(-nextStartX.toFloat(), animationSpec = tween(250, easing = LinearEasing))
									}
								}
							}
						} else if(offsetPercentWithSelect < 0f) {
							val nextIndex = selectIndex - 1
							val nextStartX = (nextIndex * 3)
								.takeIf { it >= 0 && it < indicatorItemsInfo.size }?.run { indicatorItemsInfo[this] }
								?: indicatorItemsInfo.getIndicatorStart(selectIndex)
							// Positive when the previous indicator starts before the leading edge.
							// Example: offset -100, start 40 gives dif 60 and target -40.
							val dif = -offsetPxValue - nextStartX
							if(dif > 0f) {
								coroutineScope.launch {
									offset.animateTo(offsetPxValue + dif, animationSpec = tween(250, easing = LinearEasing))
								}
							} else {
								val nextEndX = (nextIndex * 3 + 2)
									.takeIf { it >= 0 && it < indicatorItemsInfo.size }?.run { indicatorItemsInfo[this] }
									?: indicatorItemsInfo.getIndicatorEnd(selectIndex)
								// Same as nextEndX + offset > maxWidth: the previous indicator
								// ends past the trailing edge, so offset goes to maxWidth -
								// nextEndX.
								if(-offsetPxValue - nextEndX < -maxWidth) {
									// 类似过版效果
									coroutineScope.launch {
										offset.animateTo((maxWidth - nextEndX).toFloat(), animationSpec = tween(250, easing = LinearEasing))
									}
								}
							}
						}
					}
					offsetX.roundToInt()
				} else (maxWidth - bgPlaceable.width) / 2,
				if(isHorizontal) (maxHeight - bgPlaceable.height) / 2 else {
					// Vertical mirror of the horizontal branch, using heights and the same start,
					// center and end slots.
					val centerY = indicatorItemsInfo.getIndicatorCenter(selectIndex)
					val baseY = centerY - (bgPlaceable.height / 2)
					val isForward = offsetPercentWithSelect >= 0f
					val nextIndex = if(isForward) (selectIndex + 1) else (selectIndex - 1)
					val nextCenterY = (nextIndex * 3 + 1)
						.takeIf { it >= 0 && it < indicatorItemsInfo.size }?.run { indicatorItemsInfo[this] }
						?: centerY
					val difY = if(isForward) nextCenterY - centerY else centerY - nextCenterY
					val offsetY = baseY + (difY * offsetPercentWithSelect) + offsetPxValue

					if(userCanScroll && !offset.isRunning) {
						if(offsetPercentWithSelect > 0f) {
							val nextEndIndex = selectIndex + 1
							val nextEndY = (nextEndIndex * 3 + 2)
								.takeIf { it >= 0 && it < indicatorItemsInfo.size }?.run { indicatorItemsInfo[this] }
								?: indicatorItemsInfo.getIndicatorEnd(selectIndex)
							val dif = maxHeight - offsetPxValue - nextEndY
							if(dif < 0f) {
								coroutineScope.launch {
									offset.animateTo(offsetPxValue + dif, animationSpec = tween(250, easing = LinearEasing))
								}
							} else {
								val nextStartY = (nextEndIndex * 3)
									.takeIf { it >= 0 && it < indicatorItemsInfo.size }?.run { indicatorItemsInfo[this] }
									?: indicatorItemsInfo.getIndicatorStart(selectIndex)
								if(maxHeight - offsetPxValue - nextStartY > maxHeight) {
									// 类似过版效果
									coroutineScope.launch {
										offset.animateTo(-nextStartY.toFloat(), animationSpec = tween(250, easing = LinearEasing))
									}
								}
							}
						} else if(offsetPercentWithSelect < 0f) {
							val nextIndex = selectIndex - 1
							val nextStartY = (nextIndex * 3)
								.takeIf { it >= 0 && it < indicatorItemsInfo.size }?.run { indicatorItemsInfo[this] }
								?: indicatorItemsInfo.getIndicatorStart(selectIndex)
							val dif = -offsetPxValue - nextStartY
							if(dif > 0f) {
								coroutineScope.launch {
									offset.animateTo(offsetPxValue + dif, animationSpec = tween(250, easing = LinearEasing))
								}
							} else {
								val nextEndY = (nextIndex * 3 + 2)
									.takeIf { it >= 0 && it < indicatorItemsInfo.size }?.run { indicatorItemsInfo[this] }
									?: indicatorItemsInfo.getIndicatorEnd(selectIndex)
								if(-offsetPxValue - nextEndY < -maxHeight) {
									// 类似过版效果
									coroutineScope.launch {
										offset.animateTo((maxHeight - nextEndY).toFloat(), animationSpec = tween(250, easing = LinearEasing))
									}
								}
							}
						}
					}
					offsetY.roundToInt()
				}
			)
		}
	}
}
