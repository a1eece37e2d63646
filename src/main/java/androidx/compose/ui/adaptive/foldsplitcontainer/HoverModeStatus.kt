package androidx.compose.ui.adaptive.foldsplitcontainer

import androidx.compose.ui.adaptive.foldcrease.FoldState
import androidx.compose.ui.adaptive.window.WindowStatusType

/**
 * Encapsulates the status related to hover mode, including the fold state, hover event details,
 * app rotation, and window status type.
 *
 * @property foldStatus The current fold state of the device.
 * @property isHoverMode Indicates whether the device is in hover mode.
 * @property appRotation The rotation of the app.
 * @property windowStatusType The status of the window.
 */
data class HoverModeStatus(
    val foldStatus: FoldState = FoldState.FOLD_STATUS_FOLDED,
    val isHoverMode: Boolean = false,
    val appRotation: Int = 0,
    val windowStatusType: WindowStatusType = WindowStatusType.UNDEFINED
)
