package androidx.compose.ui.adaptive.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Owns the mutable UI state for [NavigationSplitContainer].
 */
public class NavigationSplitState internal constructor(
    initialNavBarWidth: Dp,
    initialIsNavBarVisible: Boolean,
    initialMode: NavigationSplitMode,
) {
    /**
     * The most recently measured natural width of the navigation bar.
     */
    public var navBarWidth: Dp by mutableStateOf(initialNavBarWidth)
        /**
         * The setter is internal, so only this module updates the measured width and callers can
         * only read it.
         */
        internal set

    /**
     * 是否显示导航栏。
     */
    public var isNavBarVisible: Boolean by mutableStateOf(initialIsNavBarVisible)

    /**
     * 当前真正用于显示的模式（不是用户设定的模式！）
     */
    public var currentMode: NavigationSplitMode by mutableStateOf(initialMode)
        /**
         * This starts as initialMode, which defaults to Auto, so it may hold Auto until this
         * module reassigns it.
         */
        internal set

    /**
     * 显示导航栏。
     */
    public fun showNavBar() {
        this.isNavBarVisible = true
    }

    /**
     * 隐藏导航栏。
     *
     * 与 [showNavBar] 对称。
     */
    public fun hideNavBar() {
        this.isNavBarVisible = false
    }

    /**
     * 切换导航栏显示/隐藏状态。
     *
     * 行为等价于：
     * ```
     * if (isNavBarVisible) hideNavBar() else showNavBar()
     * ```
     */
    public fun toggleNavBar() {
        // This reads the current value once and flips it through the public methods, so it behaves
        // the same as calling them directly.
        if (isNavBarVisible) {
            hideNavBar()
        } else {
            showNavBar()
        }
    }

    public companion object {
        /**
         * Save and restore use fixed positions: width as a raw Float in dp, then visibility, then
         * the mode name. Reordering either side, or renaming a mode constant, breaks restoring
         * saved state, because valueOf throws on an unknown name.
         */
        internal val Saver: Saver<NavigationSplitState, Any> =
            listSaver(
                save = {
                    listOf(
                        it.navBarWidth.value,
                        it.isNavBarVisible,
                        it.currentMode.name,
                    )
                },
                restore = {
                    NavigationSplitState(
                        initialNavBarWidth = (it[0] as Float).dp,
                        initialIsNavBarVisible = it[1] as Boolean,
                        initialMode = NavigationSplitMode.valueOf(it[2] as String),
                    )
                },
            )
    }
}

/**
 * 创建（并记住）一个 [NavigationSplitState] 实例，确保在 Composable 重组期间稳定。
 *
 * 这是在 Compose 中管理导航分栏交互状态的**推荐方式**。
 *
 * ### 示例
 *
 * ```
 * val navState = rememberNavigationSplitState();
 * // 平时正常显示主区域，导航抽屉默认隐藏
 * // 此刻你按下顶部返回汉堡按钮，navState.showNavBar() 导航栏 被打开
 * ```
 *
 * @param initialNavBarWidth 导航栏初始宽度。
 * @param initialIsNavBarVisible 初始时导航栏是否显示。
 * @param initialMode 初始导航模式（Stack / Split / Auto）。
 * @return 一个在 Composable 生命周期内保持稳定的 [NavigationSplitState]。
 *
 * @see NavigationSplitState
 */
@Composable
public fun rememberNavigationSplitState(
    initialNavBarWidth: Dp = 240.dp,
    initialIsNavBarVisible: Boolean = false,
    initialMode: NavigationSplitMode = NavigationSplitMode.Auto,
): NavigationSplitState =
    rememberSaveable(
        saver = NavigationSplitState.Saver,
    ) {
        // The initial arguments are read only on first creation. Later changes to them are
        // ignored, and saved values win after restore.
        NavigationSplitState(
            initialNavBarWidth,
            initialIsNavBarVisible,
            initialMode,
        )
    }
