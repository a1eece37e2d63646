package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * 当 true 时，Tab 撑满均分后的单元格。
 * 关闭时便于与 [rememberHorizontalTabRowContentWidth] 的测量宽度一致。
 */
internal val LocalTabBarFillCellWidth: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
