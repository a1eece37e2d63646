/*
 * Per-item mosaic data whose layout frame and edge positions start empty until assigned later.
 */
package io.modifier.core.ui.widget

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

internal data class MosaicItemInfo(
    val index: Int,
    val imageSize: Size,
    val aspectRatio: Float
) {
    var layoutFrame: Rect = Rect.Zero
    var position: List<MosaicItemPosition> = emptyList()
}
