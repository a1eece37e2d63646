package io.modifier.core.ui.widget.toast

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** The icon above a toast's title. */
enum class SToastIcon { SUCCESS, FAIL, LOADING, NONE }

/** One toast: what it shows, how long ([Duration.INFINITE]: until hidden), and whether it blocks taps. */
class ToastContent(
    val title: String,
    val icon: SToastIcon,
    val duration: Duration,
    val mask: Boolean,
)

/** The imperative toast of [rememberSToastState]. */
interface ToastState {
    val visible: Boolean

    fun show(
        title: String,
        icon: SToastIcon = SToastIcon.NONE,
        duration: Duration = 1_500.milliseconds,
        mask: Boolean = false,
    )

    fun hide()
}

internal class ToastStateImpl : ToastState {
    override var visible by mutableStateOf(false)
        private set

    /** The latest toast shown; hiding keeps it, so the exit animation still has content. */
    var content by mutableStateOf<ToastContent?>(null)
        private set

    override fun show(title: String, icon: SToastIcon, duration: Duration, mask: Boolean) {
        content = ToastContent(title, icon, duration, mask)
        visible = true
    }

    override fun hide() {
        visible = false
    }
}

/** Puts the toast in the middle of the window. */
internal object CenteredToastPosition : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset = IntOffset(
        (windowSize.width - popupContentSize.width) / 2,
        (windowSize.height - popupContentSize.height) / 2,
    )
}
