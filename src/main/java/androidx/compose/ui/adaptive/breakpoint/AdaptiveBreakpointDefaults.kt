package androidx.compose.ui.adaptive.breakpoint

/**
 * 自适应网格系统默认配置
 */
object AdaptiveBreakpointDefaults {
    /** 网格宽度断点阈值列表（dp） */
    val GRID_WIDTH_THRESHOLDS = listOf(320f, 600f, 840f, 1440f, 1920f)

    /** 网格XXL断点阈值（dp） */
    const val GRID_XXL_THRESHOLD_DP = 1920f
}
