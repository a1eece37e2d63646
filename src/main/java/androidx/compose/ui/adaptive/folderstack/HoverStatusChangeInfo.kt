package androidx.compose.ui.adaptive.folderstack

import android.view.Surface
import androidx.compose.ui.adaptive.foldcrease.FoldState
import androidx.compose.ui.adaptive.window.WindowStatusType

/**
 * Fold status information when window layout changes.
 *
 * @property foldStatus The fold state status see [FoldState].
 * @property isHoverMode Whether the window layout is active in the device in hover mode.
 * @property appRotation The window layout rotation see [Surface.Rotation].
 * @property windowStatusType The window status type that means windowing size see [WindowStatusType].
 */
data class HoverStatusChangeInfo(
    val foldStatus: FoldState = FoldState.FOLD_STATUS_UNKNOWN,
    val isHoverMode: Boolean = false,
    val appRotation: Int = Surface.ROTATION_0,
    val windowStatusType: WindowStatusType = WindowStatusType.UNDEFINED,
)
