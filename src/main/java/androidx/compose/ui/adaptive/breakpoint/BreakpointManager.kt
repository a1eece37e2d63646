/*
 * Turns a window size into a width tier and a height tier, and keeps both in Compose snapshot
 * state. updateBreakpoints stores the width and height in dp, picks the width tier from the dp
 * thresholds, and picks the height tier from the height/width ratio. setBreakpoints and
 * setHeightBreakpoints merge any overrides into the current thresholds, check that they rise, bump
 * the version counter, and recompute if a size is already known. breakpointFlow and the State
 * getters expose the result, while the calculate functions run the same lookup without touching
 * any state.
 */
package androidx.compose.ui.adaptive.breakpoint

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 响应式断点管理器。
 *
 * 根据窗口宽度与高宽比计算当前的宽度断点和高度断点，阈值可通过 setBreakpoints / setHeightBreakpoints 调整。
 */
object BreakpointManager {
    /**
     * These start as SM and MD and hold those values until updateBreakpoints first runs.
     */
    private val _currentWidthBreakpoint = mutableStateOf(WidthBreakpoint.SM)
    private val _currentHeightBreakpoint = mutableStateOf(HeightBreakpoint.MD)
    /**
     * Zero means no size has been reported yet, and both setters skip the recompute while width
     * and height are zero.
     */
    private val _widthDp = mutableStateOf(0f)
    private val _heightDp = mutableStateOf(0f)

    // 阈值版本计数器：每次修改阈值后递增
    private val _thresholdVersion = mutableStateOf(0)

    /**
     * These pairs map a key to its minimum dp and must stay in ascending order, because
     * calcWidthBp stops at the first threshold it does not reach.
     */
    private var widthThresholds = listOf(
        WidthBreakpoint.XS.value to 0f,
        WidthBreakpoint.SM.value to 320f,
        WidthBreakpoint.MD.value to 600f,
        WidthBreakpoint.LG.value to 840f,
        WidthBreakpoint.XL.value to 1440f
    )

    /**
     * These thresholds are compared with height divided by width, not with dp. For example, a
     * 400x500 window gives 1.25, which is lg.
     */
    private var heightThresholds = listOf(
        HeightBreakpoint.SM.value to 0f,
        HeightBreakpoint.MD.value to 0.8f,
        HeightBreakpoint.LG.value to 1.2f
    )

    // 监听断点变化的 Flow
    val breakpointFlow: Flow<Pair<WidthBreakpoint, HeightBreakpoint>> = snapshotFlow {
        // This reads both states, so a change to either emits a new pair; distinctUntilChanged
        // drops pairs equal to the last one.
        _currentWidthBreakpoint.value to _currentHeightBreakpoint.value
    }.distinctUntilChanged()

    val currentWidthBreakpointState: State<WidthBreakpoint>
        @JvmName("getCurrentWidthBreakpoint") get() = _currentWidthBreakpoint

    val currentHeightBreakpointState: State<HeightBreakpoint>
        @JvmName("getCurrentHeightBreakpoint") get() = _currentHeightBreakpoint

    val widthDpState: State<Float> get() = _widthDp

    val heightDpState: State<Float> get() = _heightDp

    /**
     * 阈值版本号。
     * 每次 setBreakpoints / setHeightBreakpoints 成功后递增。
     */
    internal val thresholdVersion: State<Int> get() = _thresholdVersion

    val currentWidthBreakpoint: WidthBreakpoint
        /**
         * The getter is renamed because the State property above already claims the JVM name
         * getCurrentWidthBreakpoint.
         */
        @JvmName("getCurrentWidthBreakpoint_2") get() = _currentWidthBreakpoint.value

    val currentHeightBreakpoint: HeightBreakpoint
        @JvmName("getCurrentHeightBreakpoint_2") get() = _currentHeightBreakpoint.value

    val windowWidthDp: Float get() = _widthDp.value

    val windowHeightDp: Float get() = _heightDp.value

    /**
     * This only computes a tier and does not change the stored tiers.
     */
    fun calculateWidthBreakpoint(widthDp: Float): WidthBreakpoint = WidthBreakpoint.fromString(calcWidthBp(widthDp))

    fun calculateHeightBreakpoint(aspectRatio: Float): HeightBreakpoint {
        return HeightBreakpoint.fromString(calcHeightBp(aspectRatio))
    }

    /**
     * 设置宽度阈值。
     */
    fun setBreakpoints(
        xs: Float? = null,
        sm: Float? = null,
        md: Float? = null,
        lg: Float? = null,
        xl: Float? = null
    ) {
        // Keys that are not overridden keep their current values, so setBreakpoints(md = 700f)
        // changes only md.
        val currentMap = widthThresholds.toMap().toMutableMap()
        xs?.let { currentMap[WidthBreakpoint.XS.value] = it }
        sm?.let { currentMap[WidthBreakpoint.SM.value] = it }
        md?.let { currentMap[WidthBreakpoint.MD.value] = it }
        lg?.let { currentMap[WidthBreakpoint.LG.value] = it }
        xl?.let { currentMap[WidthBreakpoint.XL.value] = it }

        val sortedValues = listOf("xs", "sm", "md", "lg", "xl").map { key ->
            val value = currentMap[key] ?: error("Missing threshold: $key")
            key to value
        }

        // A failing require throws before any field is assigned, so the thresholds and version
        // stay untouched. For example, md = 300 with sm at 320 is rejected.
        require(sortedValues.first().second >= 0) { "Threshold must be >= 0: xs = ${sortedValues.first().second}" }
        for (i in 1 until sortedValues.size) {
            require(sortedValues[i].second > sortedValues[i - 1].second) {
                "Thresholds must be strictly increasing: ${sortedValues[i - 1].first}(${sortedValues[i - 1].second}) must be less than ${sortedValues[i].first}(${sortedValues[i].second})"
            }
        }

        widthThresholds = sortedValues

        // 递增阈值版本号
        _thresholdVersion.value++

        // 实时刷新当前断点状态
        val currentWidth = _widthDp.value
        val currentHeight = _heightDp.value
        // The new thresholds apply to the stored size at once, but only after a size has been
        // reported.
        if (currentWidth > 0 || currentHeight > 0) {
            updateBreakpoints(currentWidth, currentHeight)
        }
    }

    fun setHeightBreakpoints(
        sm: Float? = null,
        md: Float? = null,
        lg: Float? = null
    ) {
        // Unspecified height keys keep their current values, as in setBreakpoints.
        val currentMap = heightThresholds.toMap().toMutableMap()
        sm?.let { currentMap[HeightBreakpoint.SM.value] = it }
        md?.let { currentMap[HeightBreakpoint.MD.value] = it }
        lg?.let { currentMap[HeightBreakpoint.LG.value] = it }

        val sortedValues = listOf("sm", "md", "lg").map { key ->
            val value = currentMap[key] ?: error("Missing threshold: $key")
            key to value
        }

        require(sortedValues.first().second >= 0) { "Threshold must be >= 0: sm = ${sortedValues.first().second}" }
        for (i in 1 until sortedValues.size) {
            require(sortedValues[i].second > sortedValues[i - 1].second) {
                "Thresholds must be strictly increasing: ${sortedValues[i - 1].first}(${sortedValues[i - 1].second}) must be less than ${sortedValues[i].first}(${sortedValues[i].second})"
            }
        }

        heightThresholds = sortedValues

        // 递增阈值版本号
        _thresholdVersion.value++

        // 实时刷新当前断点状态
        val currentWidth = _widthDp.value
        val currentHeight = _heightDp.value
        if (currentWidth > 0 || currentHeight > 0) {
            updateBreakpoints(currentWidth, currentHeight)
        }
    }

    private fun calcWidthBp(widthDp: Float): String {
        // The result is the last key whose threshold the input reaches. For 700dp, xs, sm and md
        // pass and lg (840) breaks, giving md. An input below the first threshold returns the
        // first key.
        var result = widthThresholds.firstOrNull()?.first ?: WidthBreakpoint.XS.value
        for ((key, threshold) in widthThresholds) {
            if (widthDp >= threshold) result = key else break
        }
        return result
    }

    private fun calcHeightBp(aspectRatio: Float): String {
        // For a ratio of 1.0, sm (0) and md (0.8) pass and lg (1.2) breaks, giving md.
        var result = heightThresholds.firstOrNull()?.first ?: HeightBreakpoint.SM.value
        for ((key, threshold) in heightThresholds) {
            if (aspectRatio >= threshold) result = key else break
        }
        return result
    }

    internal fun updateBreakpoints(widthDp: Float, heightDp: Float) {
        _widthDp.value = widthDp
        _heightDp.value = heightDp
        val newWidthBp = WidthBreakpoint.fromString(calcWidthBp(widthDp))
        // A zero width cannot divide, so the ratio falls back to 1, which is md with the default
        // thresholds.
        val aspectRatio = if (widthDp > 0) heightDp / widthDp else 1f
        val newHeightBp = HeightBreakpoint.fromString(calcHeightBp(aspectRatio))

        // Each tier is written only when it differs from the stored one.
        if (newWidthBp != _currentWidthBreakpoint.value) _currentWidthBreakpoint.value = newWidthBp
        if (newHeightBp != _currentHeightBreakpoint.value) _currentHeightBreakpoint.value = newHeightBp
    }
}
