/*
 * Composable effect taking a half-fold flag and a FoldState; its body emits no UI.
 */
package androidx.compose.ui.adaptive.folderstack

import androidx.compose.runtime.Composable
import androidx.compose.ui.adaptive.foldcrease.FoldState

@Composable
fun AutoHalfFoldOrientationEffect(
    autoHalfFold: Boolean,
    foldState: FoldState,
) {
}
