package androidx.compose.ui.adaptive.breakpoint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo

/**
 * 获取响应式的BreakpointManager，集成了现有的窗口监听功能
 *
 * @return BreakpointManager单例
 */
@Composable
fun rememberBreakpointManager(): BreakpointManager {
    val windowInfo = LocalWindowInfo.current
    val density = LocalDensity.current

    // 直接使用LocalWindowInfo获取窗口尺寸（Compose内建监听）
    val containerSize = windowInfo.containerSize

    // 转换窗口尺寸为dp
    val widthDp = with(density) { containerSize.width.toDp().value }
    // toDp divides pixels by density. For example, 1080 px at density 2.625 becomes about 411.4
    // dp.
    val heightDp = with(density) { containerSize.height.toDp().value }

    // 只在窗口尺寸有效时更新断点
    SideEffect {
        // 只在尺寸有效（大于0）时更新，避免瞬时状态
        if (widthDp > 0f || heightDp > 0f) {
            // This runs after every successful composition, so each caller pushes the current dp
            // size into the shared BreakpointManager. The check uses `||`, so a zero width still
            // updates when the height is positive.
            BreakpointManager.updateBreakpoints(widthDp, heightDp)
        }
    }

    return BreakpointManager
}

/**
 * 基于断点的值选择器
 * 根据当前宽度断点返回对应的值，未提供的值向下查找最近的合适值
 *
 * @param xs 超小屏幕值
 * @param sm 小屏幕值
 * @param md 中等屏幕值
 * @param lg 大屏幕值
 * @param xl 超大屏幕值
 * @param base 默认值（当所有适用的断点值都未提供时使用）
 * @param referenceWidth 参考容器宽度（dp），用于替代 BoxWithConstraints
 *                       当提供时，使用此宽度计算断点；否则使用屏幕宽度
 */
@Composable
fun <T> rememberBreakpointValue(
    xs: T? = null,
    sm: T? = null,
    md: T? = null,
    lg: T? = null,
    xl: T? = null,
    base: T,
    referenceWidth: Float? = null
): T {
    // 确保 BreakpointManager 已初始化（会自动触发窗口监听）
    rememberBreakpointManager()

    // 读取状态值，确保响应式更新
    // Compose会自动追踪状态依赖，当状态值改变时自动重新组合
    val widthBreakpoint = BreakpointManager.currentWidthBreakpointState.value

    // The screen breakpoint is already read above, so this composable also recomposes on screen
    // changes when a reference width is given.
    return if (referenceWidth != null) {
        // 使用自定义参考宽度计算断点（替代 BoxWithConstraints）
        // 依赖 thresholdVersion 确保阈值变化时重新计算
        val thresholdVersion by BreakpointManager.thresholdVersion

        // 依赖 thresholdVersion 和 referenceWidth，确保响应式更新
        // Compose会自动追踪值依赖，当值改变时自动重新组合
        val currentBreakpoint = remember(thresholdVersion, referenceWidth) {
            // This is recomputed only when thresholdVersion or referenceWidth changes. Reading
            // thresholdVersion makes threshold updates change the key.
            BreakpointManager.calculateWidthBreakpoint(referenceWidth)
        }

        // 降级逻辑（与基于断点的版本一致）
        when (currentBreakpoint) {
            WidthBreakpoint.XS -> xs ?: base
            WidthBreakpoint.SM -> sm ?: xs ?: base
            WidthBreakpoint.MD -> md ?: sm ?: xs ?: base
            WidthBreakpoint.LG -> lg ?: md ?: sm ?: xs ?: base
            // Fallback only looks downward. With lg and md null and sm = 5, LG yields 5. A value
            // set for a larger breakpoint never applies to a smaller one.
            WidthBreakpoint.XL -> xl ?: lg ?: md ?: sm ?: xs ?: base
        }
    } else {
        // 使用屏幕宽度（响应式更新）
        // 如果值为null，沿fallback链向下查找最近的合适值
        when (widthBreakpoint) {
            WidthBreakpoint.XS -> xs ?: base
            WidthBreakpoint.SM -> sm ?: xs ?: base
            WidthBreakpoint.MD -> md ?: sm ?: xs ?: base
            WidthBreakpoint.LG -> lg ?: md ?: sm ?: xs ?: base
            WidthBreakpoint.XL -> xl ?: lg ?: md ?: sm ?: xs ?: base
        }
    }
}

/**
 * 基于高度断点的值选择器
 *
 * @param sm 小屏幕值
 * @param md 中等屏幕值
 * @param lg 大屏幕值
 * @param base 默认值（当所有适用的断点值都未提供时使用）
 * @param referenceHeight 参考容器高度（dp），用于替代 BoxWithConstraints
 *                        当提供时，使用此高度计算断点；否则使用屏幕高度
 */
@Composable
fun <T> rememberHeightBreakpointValue(
    sm: T? = null,
    md: T? = null,
    lg: T? = null,
    base: T,
    referenceHeight: Float? = null
): T {
    // 确保 BreakpointManager 已初始化（会自动触发窗口监听）
    rememberBreakpointManager()

    // 读取状态值，确保响应式更新
    // Compose会自动追踪状态依赖，当状态值改变时自动重新组合
    val heightBreakpoint = BreakpointManager.currentHeightBreakpointState.value

    return if (referenceHeight != null) {
        // 使用自定义参考高度计算断点（替代 BoxWithConstraints）
        // 依赖 thresholdVersion 确保阈值变化时重新计算
        val thresholdVersion by BreakpointManager.thresholdVersion
        val widthDp by BreakpointManager.widthDpState

        // 依赖 thresholdVersion 和 referenceHeight，确保响应式更新
        // Compose会自动追踪值依赖，当值改变时自动重新组合
        // The height thresholds are height/width ratios, so the height is divided by the window
        // width, as BreakpointManager does for the window itself.
        val currentBreakpoint = remember(thresholdVersion, referenceHeight, widthDp) {
            BreakpointManager.calculateHeightBreakpoint(if (widthDp > 0) referenceHeight / widthDp else 1f)
        }

        // 降级逻辑（与基于断点的版本一致）
        when (currentBreakpoint) {
            HeightBreakpoint.SM -> sm ?: base
            HeightBreakpoint.MD -> md ?: sm ?: base
            // Height fallback also only looks downward, ending at base.
            HeightBreakpoint.LG -> lg ?: md ?: sm ?: base
        }
    } else {
        // 使用屏幕高度（响应式更新）
        // 如果值为null，沿fallback链向下查找最近的合适值
        when (heightBreakpoint) {
            HeightBreakpoint.SM -> sm ?: base
            HeightBreakpoint.MD -> md ?: sm ?: base
            HeightBreakpoint.LG -> lg ?: md ?: sm ?: base
        }
    }
}

/**
 * 获取断点组合状态
 * 返回 (WidthBreakpoint, HeightBreakpoint) Pair
 */
@Composable
fun rememberBreakpointState(): Pair<WidthBreakpoint, HeightBreakpoint> {
    // 确保 BreakpointManager 已初始化（会自动触发窗口监听）
    rememberBreakpointManager()

    // 依赖状态对象而非属性值，确保响应式更新
    // Compose会自动追踪状态依赖，当状态值改变时自动重新组合
    val widthBreakpoint by BreakpointManager.currentWidthBreakpointState
    val heightBreakpoint by BreakpointManager.currentHeightBreakpointState

    // 依赖状态值，确保响应式更新
    // Compose会自动追踪值依赖，当值改变时自动重新组合
    return remember(
        widthBreakpoint,
        heightBreakpoint
    ) {
        // The same Pair instance is returned until either breakpoint changes.
        widthBreakpoint to heightBreakpoint
    }
}

/**
 * 订阅断点变化事件（不触发重组）
 * 适用于只需要在断点变化时执行副作用的场景（如记录日志、发送分析事件等）
 */
@Composable
fun RememberBreakpointSubscription(
    onBreakpointChange: (
        widthBreakpoint: WidthBreakpoint,
        heightBreakpoint: HeightBreakpoint
    ) -> Unit
) {
    // 确保 BreakpointManager 已初始化（会自动触发窗口监听）
    rememberBreakpointManager()
    // The latest lambda is kept here, so a new callback is used without restarting the collection
    // below.
    val currentCallback = rememberUpdatedState(onBreakpointChange)
    // The Unit key starts collection once when this enters composition and cancels it when it
    // leaves.
    LaunchedEffect(Unit) {
        BreakpointManager.breakpointFlow.collect { (widthBp, heightBp) ->
            currentCallback.value(widthBp, heightBp)
        }
    }
}
