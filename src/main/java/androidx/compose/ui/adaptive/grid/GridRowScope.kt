package androidx.compose.ui.adaptive.grid

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Scope for GridRow content, providing [GridCol] function.
 */
interface GridRowScope {
    /** Declares a grid column (cell) inside a [GridRow]. */
    @Composable
    fun GridCol(
        modifier: Modifier = Modifier,
        span: Any = 1,
        offset: Any = 0,
        verticalAlign: GridVerticalAlign? = null,
        alignSelf: GridVerticalAlign? = null,
        order: Any = 0,
        content: @Composable BoxScope.() -> Unit,
    )
}
