package androidx.compose.ui.adaptive.grid

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

/**
 * Parent data modifier that carries span and offset configuration
 * from a grid item to its parent [GridRow] layout.
 *
 * Uses the [ParentDataModifier] pattern (modifyParentData).
 */
internal class GridParentDataModifier(
    val span: GridSpan,
    val offset: GridOffset,
    val verticalAlign: GridVerticalAlign,
    val order: GridOrder,
) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any {
        val current = parentData as? GridParentData ?: GridParentData()
        // All four fields are overwritten. Other parent data types are dropped, not wrapped.
        return current.copy(
            span = span,
            offset = offset,
            verticalAlign = verticalAlign,
            order = order,
        )
    }
}
