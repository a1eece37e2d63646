/*
 * Adds up the natural widths of all tabs. It composes each tab through measureTab inside an
 * invisible zero-size Layout and measures each one without a width limit. The sum is held in
 * remembered state, so the first composition returns 0 and the real total arrives once measurement
 * writes the state.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints

/**
 * 各 Tab 自然宽度之和。
 * 在 composition 中调用 [measureTab] 放入每个 Tab 并以不限宽约束测量。
 */
@Composable
fun rememberHorizontalTabRowContentWidth(
    tabCount: Int,
    remeasureKey: Any?,
    measureTab: @Composable (index: Int) -> Unit,
): Float {
    // Changing tabCount or remeasureKey throws away the old sum and starts again from 0.
    var widthPx by remember(tabCount, remeasureKey) { mutableIntStateOf(0) }
    val density = LocalDensity.current
    Layout(
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult =
                layout(0, 0) {
                    // Each tab gets its width regardless of the incoming constraints; for example,
                    // tabs of 80, 120 and 95 px sum to 295.
                    val unbounded = Constraints(maxWidth = Integer.MAX_VALUE)
                    widthPx = measurables.sumOf { it.measure(unbounded).width }
                }
        },
        content = {
            repeat(tabCount) { index -> measureTab(index) }
        },
    )
    // Returns the raw dp number, so 295 px at density 2 gives 147.5.
    return with(density) { widthPx.toDp().value }
}
