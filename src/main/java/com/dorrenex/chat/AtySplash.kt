/*
 * Runs the launch screen. It installs the androidx system splash and holds it on screen until
 * SplashVM reports isReady, then scales the splash icon to 135dp wide before removing it.
 * Meanwhile the Compose SplashScreenPage is set as content: its dealJump callback starts AtyMain
 * and finishes this activity, while doCloseApp only finishes it. A launch where this activity is
 * not a fresh task root finishes immediately in onCreate.
 */
package com.dorrenex.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.blankj.utilcode.util.SizeUtils
import com.dorrenex.chat.pages.SplashScreen as SplashScreenPage
import kotlin.text.repeat

class AtySplash : ComponentActivity() {

    private val mViewModel by lazy {
        SplashVM()
    }

    /**
     * 递归遍历视图树的所有子视图
     * @param view 当前遍历的视图
     * @param level 当前递归深度（用于控制日志缩进）
     * @param action 对每个子视图执行的操作
     */
    private fun traverseSubviews(view: View, level: Int = 0, action: (View, Int) -> Unit) {
        // 执行当前视图的操作
        action(view, level)

        // 如果是ViewGroup，递归遍历子视图
        if (view is ViewGroup) {
            // Each child is visited after its parent and in index order, which makes this a
            // pre-order walk.
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                traverseSubviews(childView, level + 1, action)
            }
        }
    }

    /**
     * 获取视图关联的资源名称
     * @param view 目标视图
     * @return 资源名称字符串（如"drawable/icon"），若无法获取则返回"NO_ID"或"Unknown Resource"
     */
    private fun getResourceName(view: View): String {
        // 检查视图是否有ID
        if (view.id == View.NO_ID) return "NO_ID"

        return try {
            // 获取资源管理器
            val resources = view.context.resources

            // 获取资源的类型（如drawable、string等）
            val type = resources.getResourceTypeName(view.id)

            // 获取资源的名称（如"icon"）
            val name = resources.getResourceEntryName(view.id)

            // 拼接成完整名称（类型/名称），例如"drawable/icon"
            "$type/$name"

        } catch (e: Exception) {
            // 捕获异常（如无效资源ID），返回未知标识
            "Unknown Resource"
        }
    }

    private fun setup() {
        // Carry on only when this activity is the task root and was not brought to front by an
        // intent; any other launch finishes it, so an already running task is left as it is.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT == 0 && isTaskRoot) {
            return
        }
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen() //加载启动页面设置监听逻辑
        super.onCreate(savedInstanceState)
        setup()
        // setup may already have called finish(), so stop here and skip the splash listeners,
        // ViewModel init and content for an activity that is closing.
        if (isFinishing) return
        // Failures while configuring the system splash are swallowed, so the ViewModel init and
        // the Compose content below still run.
        runCatching {
            splashScreen.setKeepOnScreenCondition { true } //开始加载时就禁止Splash页面的消失
            //设置启动页监听
            setupSplashScreen(splashScreen)
            setupExitSplashScreenAnim(splashScreen)
        }
        mViewModel.init()

        enableEdgeToEdge()

        setContent {
            val appName = getString(R.string.app_name)
            SplashScreenPage(
                appName = appName,
                doCloseApp = { finish() },
                dealJump = {
                    jumpToMain()
                }
            )
        }
    }

    /**
     * 设置启动页面逻辑并启动隐藏动画
     */
    private fun setupSplashScreen(splashScreen: SplashScreen) {
        val content: View = findViewById<View>(android.R.id.content)!!
        content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // 当数据初始化准备好之后取消监听 开始绘制主页面，否则一直显示启动页面
                if (mViewModel.isReady.value) {
                    //执行启动页面结束操作
                    splashScreen.setKeepOnScreenCondition { false } //如果为true 就禁止其消失
                    //移除监听
                    content.viewTreeObserver.removeOnPreDrawListener(this)
                }
                // Returning false cancels drawing for this frame, so the content stays hidden and
                // the splash stays up until isReady turns true.
                return mViewModel.isReady.value
            }
        })
    }

    /**
     * 自定义启动页面的消失动画
     */
    private fun setupExitSplashScreenAnim(splashScreen: SplashScreen) {
        splashScreen.setOnExitAnimationListener {
            val splashScreenView = it.view

            var imgView = splashScreenView.findViewById<View>(androidx.core.splashscreen.R.id.splashscreen_icon_view)
            if (imgView == null) {
                // When the library icon id is absent, walk the splash view tree depth-first, log
                // each view with its depth and resource name, and keep the last ImageView visited.
                traverseSubviews(splashScreenView) { view, depth ->
                    val indent = "  ".repeat(depth)
                    println("${indent}Level $depth: ${view.javaClass.simpleName}, id: ${view.id} (${getResourceName(view)})")
                    if (view is ImageView) {
                        imgView = view
                    }
                }
            }
            // With no icon to animate, the splash is removed at once and no exit animation plays.
            imgView ?: run {
                it.remove()
                return@setOnExitAnimationListener
            }

            // The target scale makes the icon 135dp wide. For example, on a density-2 screen 135dp
            // is 270px, so an icon 270px wide gives 270/270 = 1.0 and an icon 180px wide gives
            // 1.5.
            val endScaleX = SizeUtils.dp2px(135f) / (imgView?.width ?: 1).toFloat()
            val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, endScaleX)
            // Using the same factor on both axes keeps the icon's aspect ratio.
            val endScaleY = endScaleX
            val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, endScaleY)
            val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imgView, scaleXHolder, scaleYHolder)
            objectAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    //动画结束后移除启动页视图
                    it.remove()
                }
            })
            runCatching {
                objectAnimator.start()
            }
        }
    }

    /**
     * Calling finish() after starting AtyMain takes the splash out of the back stack, so Back from
     * the main screen does not return here.
     */
    private fun jumpToMain() {
        startActivity(Intent(this, AtyMain::class.java))
        finish()
    }
}
