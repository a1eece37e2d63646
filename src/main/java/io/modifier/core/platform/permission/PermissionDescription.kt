/*
 * A permission-request hook. When a request starts, it builds a rounded, semi-transparent text
 * bar. When the request ends, it dismisses the bar. popup holds the current bar so that the end
 * callback can find it, and so that a delayed show can tell whether its request is still the
 * current one.
 */
package io.modifier.core.platform.permission

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.hjq.permissions.OnPermissionDescription

/**
 * Shows [message], why the app asks, in a bar at the top of the screen for as long as the
 * system permission dialog is up.
 */
class PermissionDescription(private val message: String) : OnPermissionDescription {
    private var popup: PopupWindow? = null

    override fun onRequestPermissionStart(activity: Activity, requestPermissions: List<String>) {
        val density = activity.resources.displayMetrics.density
        // 16 dp in pixels, for example 48 px at density 3. It also sets the bar's distance from
        // the top.
        val padding = (16 * density).toInt()
        val text = TextView(activity).apply {
            text = message
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                cornerRadius = 12 * density
                // The 0xCC alpha is 204 of 255, which gives black at about 80% opacity.
                setColor(0xCC000000.toInt())
            }
        }
        val window = PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup = window
        val decorView = activity.window.decorView
        // Showing is posted to the decor view's queue. The identity check skips a bar whose
        // request has already ended or been replaced, and a finishing activity gets no bar.
        decorView.post {
            if (popup === window && !activity.isFinishing) {
                // The offset from the top is three paddings, 48 dp.
                window.showAtLocation(decorView, Gravity.TOP, 0, padding * 3)
            }
        }
    }

    override fun onRequestPermissionEnd(activity: Activity, requestPermissions: List<String>) {
        popup?.dismiss()
        // Clearing popup makes any show still pending fail its identity check, so it does not
        // appear.
        popup = null
    }
}
