/*
 * Holds the device fold state, its crease rectangles and a nullable foldability flag. The first
 * and second creases are read by index and are null once the list runs short. The deprecated left,
 * top, width and height properties read the first crease and fall back to 0.dp when there is none.
 */
package androidx.compose.ui.adaptive.foldcrease

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class FoldCreaseArea(
    val state: FoldState = FoldState.FOLD_STATUS_UNKNOWN,
    val creases: List<CreaseRegion> = emptyList(),
    val isFoldable: Boolean? = null,
) {
    val firstCrease: CreaseRegion?
        get() = creases.getOrNull(0)

    /**
     * Null unless at least two creases are listed, e.g. for a list of one.
     */
    val secondCrease: CreaseRegion?
        get() = creases.getOrNull(1)

    @Deprecated("Use firstCrease?.left instead", ReplaceWith("firstCrease?.left ?: 0.dp"))
    val left: Dp
        get() = firstCrease?.left ?: 0.dp

    @Deprecated("Use firstCrease?.top instead", ReplaceWith("firstCrease?.top ?: 0.dp"))
    val top: Dp
        get() = firstCrease?.top ?: 0.dp

    @Deprecated("Use firstCrease?.width instead", ReplaceWith("firstCrease?.width ?: 0.dp"))
    val width: Dp
        get() = firstCrease?.width ?: 0.dp

    @Deprecated("Use firstCrease?.height instead", ReplaceWith("firstCrease?.height ?: 0.dp"))
    val height: Dp
        get() = firstCrease?.height ?: 0.dp

    companion object {
        /**
         * Same values as the constructor defaults, so FoldCreaseArea() compares equal to Zero.
         */
        val Zero =
            FoldCreaseArea(
                FoldState.FOLD_STATUS_UNKNOWN,
                creases = emptyList(),
                isFoldable = null,
            )
    }
}
