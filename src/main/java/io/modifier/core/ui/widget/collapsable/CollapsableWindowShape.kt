/*
 * Clips to a full-width rectangle anchored at the top edge, visibleHeight pixels tall.
 */
package io.modifier.core.ui.widget.collapsable

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class CollapsableWindowShape(private val visibleHeight: Int) : Shape {
    /**
     * The height is not limited to size.height.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) =
        Outline.Rectangle(Rect(0f, 0f, size.width, visibleHeight.toFloat()))
}
