package androidx.compose.ui.adaptive.folderstack

import androidx.compose.ui.adaptive.foldcrease.FoldState

/** fold state change info */
data class FoldStateChangeInfo(val foldStatus: FoldState = FoldState.FOLD_STATUS_UNKNOWN)
