package androidx.compose.ui.adaptive.grid

import androidx.compose.runtime.Immutable

/**
 * Parent data carrying span, offset, vertical alignment, and order information.
 *
 * Single parent data type attached by [GridParentDataModifier].
 * Produced via [GridParentDataModifier.modifyParentData].
 */
@Immutable
internal data class GridParentData(
    val span: GridSpan? = null,
    val offset: GridOffset? = null,
    val verticalAlign: GridVerticalAlign? = null,
    val order: GridOrder? = null,
)
