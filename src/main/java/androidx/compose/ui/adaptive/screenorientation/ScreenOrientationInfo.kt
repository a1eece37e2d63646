package androidx.compose.ui.adaptive.screenorientation

import android.content.res.Configuration
import android.view.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView

/**
 * Orientation of the screen: whether it is wider than high, and how far the display is turned from
 * its natural orientation, in degrees (0, 90, 180 or 270).
 */
data class ScreenOrientationInfo(
    val isLandscape: Boolean,
    val rotationDegrees: Int,
)

/**
 * The current [ScreenOrientationInfo], updated when the configuration changes.
 */
@Composable
fun rememberScreenOrientationInfo(): ScreenOrientationInfo {
    val configuration = LocalConfiguration.current
    val rotation = LocalView.current.display?.rotation ?: Surface.ROTATION_0
    return ScreenOrientationInfo(
        isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
        rotationDegrees = when (rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        },
    )
}
