/*
 * Shows a pager's position as a line of indicator items with one selection mark, fed by an offset
 * flow and an index flow such as those that BannerState creates. Both flows are collected as
 * state. Each new value recomposes with a fresh IndicatorMeasurePolicy that receives the shared
 * item array, the animated offset and a coroutine scope, so the mark's placement and motion are
 * decided there.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow

/**
 * A row (or column) of [count] indicators drawn by [indicatorItem], with [indicatorContent] as the
 * selection mark behind them: it sits on the selected indicator and follows the page offset
 * towards the next one (see [IndicatorMeasurePolicy]). With no pages nothing is drawn.
 */
@Composable
fun PagerIndicator(
    count: Int,
    offsetFlow: Flow<Float>,
    selectIndexFlow: Flow<Int>,
    indicatorItem: @Composable (index: Int) -> Unit,
    indicatorContent: @Composable PagerIndicatorScope.() -> Unit,
    modifier: Modifier = Modifier,
    orientation: Orientation? = Orientation.Horizontal,
    margin: Dp = 8.dp,
) {
    // With a zero or negative count the function returns before it collects either flow or
    // remembers any state.
    if (count <= 0) return
    val density = LocalDensity.current
    val offsetPercent = offsetFlow.collectAsState(0f).value
    val selectIndex = selectIndexFlow.collectAsState(0).value
    // The array holds three ints per indicator. A change of count makes a new array, and keying
    // scope on it hands the new array to the mark's content.
    val indicatorsInfo = remember(count) { IndicatorsInfo(IntArray(count * 3)) }
    val scope = remember(indicatorsInfo) { PagerIndicatorScope(indicatorsInfo) }
    val minOffset = remember { mutableFloatStateOf(0f) }
    val offset = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()
    // The mark's content is emitted before the items, so the policy receives it ahead of the count
    // indicator measurables.
    Layout(
        content = {
            scope.indicatorContent()
            repeat(count) { indicatorItem(it) }
        },
        modifier = modifier,
        measurePolicy = IndicatorMeasurePolicy(
            density = density,
            orientation = orientation ?: Orientation.Vertical,
            margin = margin,
            indicatorItemsInfo = indicatorsInfo,
            minOffset = minOffset,
            offset = offset,
            selectIndex = selectIndex.coerceIn(0, (count - 1).coerceAtLeast(0)),
            offsetPercentWithSelect = offsetPercent,
            userCanScroll = false,
            coroutineScope = coroutineScope,
        ),
    )
}
