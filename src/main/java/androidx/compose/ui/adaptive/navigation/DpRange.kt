package androidx.compose.ui.adaptive.navigation

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 推荐的聚合模式宽度阈值范围。
 *
 * 该参数主要用于在 [NavigationSplitMode.Auto] 时根据
 * 当前布局可用宽度，自动选择“堆叠模式”或“拆分模式”。
 *
 * 默认值：
 * - [min] = 240.dp
 * - [max] = 432.dp
 *
 * @property min 范围下限。
 * @property max 范围上限。
 */
public data class DpRange(
    val min: Dp,
    val max: Dp,
) {
    /**
     * 将 [value] 限制在 [min]~[max] 区间内。
     *
     * @param value 需要限制的值
     * @return 限制后的值；若 [min] < 0dp，则下限取 0dp；若 [max] 小于下限，则上限取下限
     */
    public fun coerceIn(value: Dp): Dp {
        // Lifting min to 0dp, then raising max to at least min, keeps the bounds ordered so
        // Kotlin's coerceIn cannot throw. For example, min = -10dp and max = -20dp gives 0dp..0dp,
        // so every value becomes 0dp.
        val min = if (this.min < 0.dp) 0.dp else this.min
        val max = if (this.max < min) min else this.max

        return value.coerceIn(min, max)
    }

    public companion object {
        /**
         * 默认的宽屏筛子阈值。
         */
        public val Default: DpRange =
            DpRange(
                min = 240.dp,
                max = 432.dp,
            )
    }
}
