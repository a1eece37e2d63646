package androidx.compose.ui.adaptive.grid

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class GridGutter(
    val x: Dp = 0.dp,
    val y: Dp = 0.dp,
    val xOption: GridRowSizeOption? = null,
    val yOption: GridRowSizeOption? = null
) {
    /**
     * The fixed x applies only when xOption is null or gives no value for this breakpoint.
     */
    fun getX(breakpoint: GridBreakpoint): Dp = xOption?.valueFor(breakpoint) ?: x

    fun getY(breakpoint: GridBreakpoint): Dp = yOption?.valueFor(breakpoint) ?: y

    /**
     * uniform leaves both options null. uniformResponsive keeps x and y at 0.dp, which serve only
     * as the fallback.
     */
    companion object {
        /** A single uniform spacing applied to both axes. */
        fun uniform(value: Dp): GridGutter = GridGutter(x = value, y = value)

        /** A single responsive spacing option applied to both axes. */
        fun uniformResponsive(option: GridRowSizeOption): GridGutter =
            GridGutter(xOption = option, yOption = option)
    }
}
