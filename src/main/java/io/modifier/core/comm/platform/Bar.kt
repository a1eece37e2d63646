/*
 * Adjusts the system bars of the activity AppContext currently holds: status and navigation bar
 * colors from hex strings, status bar icon appearance, and hiding or showing each bar. Each method
 * looks the activity up afresh and does nothing when it is null; appearance and visibility go
 * through the window's insets controller.
 */
package io.modifier.core.comm.platform

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import io.modifier.core.comm.context.AppContext

class Bar() {
    /**
     * Read from AppContext on each access, so calls act on the current activity, not one captured
     * at construction.
     */
    private val aty: Activity?
        get() = AppContext.activity


    /**
     * 设置状态栏背景颜色
     * @param colorHex 颜色 #FF0000
     */
    fun statusBarColor(colorHex: String) {
        aty?.also {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
            // missing # or an unknown name.
            it.window.statusBarColor = Color.parseColor(colorHex)
        }
    }

    /**
     * 设置底部导航栏颜色
     * @param colorHex 颜色 #FF0000
     */
    fun navBarColor(colorHex: String) {
        aty?.also {
            it.window.navigationBarColor = Color.parseColor(colorHex)
        }
    }

    /**
     * 控制状态栏是否使用浅色外观
     * @param light true 状态栏图标显示为深色（适配浅色背景） false 状态栏图标显示为浅色（适配深色背景）
     */
    fun setStatusBarLight(light: Boolean) {
        aty?.also {
            // The controller is fetched on each call; nothing is cached in this class.
            val windowInsetsController = WindowCompat.getInsetsController(it.window, it.window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = light
        }
    }

    /**
     * 控制状态栏 隐藏 / 显示
     * @param hide true 隐藏状态栏 false 显示状态栏
     */
    fun hideStatusBar(hide: Boolean) {
        aty?.also {
            // The swipe behavior is set even when showing and applies to the whole window, so it
            // also changes how the navigation bar reappears.
            val windowInsetsController = WindowCompat.getInsetsController(it.window, it.window.decorView)
            // 隐藏后滑动操作只会临时显示状态栏
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // 隐藏 状态栏
            if(hide){
                windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
            } else {// 显示 状态栏
                windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
            }
        }
    }

    /**
     * 控制底部导航栏 隐藏 / 显示
     * @param hide true 隐藏导航栏 false 显示导航栏
     */
    fun hideNavBar(hide: Boolean) {
        aty?.also {
            val windowInsetsController = WindowCompat.getInsetsController(it.window, it.window.decorView)
            // 隐藏后滑动操作只会临时显示导航栏
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // 隐藏 导航栏
            if(hide){
                windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            } else {// 显示 导航栏
                windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
            }
        }
    }
}
