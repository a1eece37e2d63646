/*
 * Always supplies FoldCreaseArea.Zero, with unknown state, no creases and null foldability.
 */
package androidx.compose.ui.adaptive.foldcrease

import androidx.compose.runtime.Composable

@Composable internal fun rememberFoldCreaseArea(): FoldCreaseArea = FoldCreaseArea.Zero
