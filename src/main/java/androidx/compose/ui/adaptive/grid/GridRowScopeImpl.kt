/*
 * Builds one grid cell by turning the loosely typed span, offset and order arguments into grid
 * value objects and attaching them, with the chosen alignment, through gridParentData. A cell
 * whose span is 0 at the current breakpoint emits nothing. The Stretch alignment makes the cell
 * fill the available height, and its content is wrapped in a full-size Box.
 */
package androidx.compose.ui.adaptive.grid

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class GridRowScopeImpl(
    val defaultVerticalAlign: GridVerticalAlign,
    val currentBreakpoint: GridBreakpoint,
) : GridRowScope {
    @Composable
    override fun GridCol(
        modifier: Modifier,
        span: Any,
        offset: Any,
        verticalAlign: GridVerticalAlign?,
        alignSelf: GridVerticalAlign?,
        order: Any,
        content: @Composable BoxScope.() -> Unit,
    ) {
        // An argument that is neither an Int nor a GridSpan falls back to a default-constructed
        // GridSpan.
        val resolvedSpan =
            when (span) {
                is Int -> GridSpan.fromInt(span)
                is GridSpan -> span
                else -> GridSpan()
            }
        // Returning before any Box is emitted means the cell takes no part in layout at this
        // breakpoint.
        if (resolvedSpan.valueFor(currentBreakpoint) == 0) return

        val resolvedOffset =
            when (offset) {
                is Int -> GridOffset.fromInt(offset)
                is GridOffset -> offset
                else -> GridOffset()
            }

        val resolvedOrder =
            when (order) {
                is Int -> GridOrder.fromInt(order)
                is GridOrder -> order
                else -> GridOrder()
            }

        // alignSelf takes precedence, then verticalAlign, then the row's default.
        val resolvedAlign = alignSelf ?: verticalAlign ?: defaultVerticalAlign

        val cellModifier =
            modifier
                .gridParentData(resolvedSpan, resolvedOffset, resolvedAlign, resolvedOrder)
                .then(
                    if (resolvedAlign == GridVerticalAlign.Stretch) {
                        Modifier.fillMaxHeight()
                    } else {
                        Modifier
                    },
                )

        Box(cellModifier) {
            // The inner fillMaxSize Box lets Stretch content take the full stretched cell height.
            if (resolvedAlign == GridVerticalAlign.Stretch) {
                Box(Modifier.fillMaxSize()) {
                    content()
                }
            } else {
                content()
            }
        }
    }
}
