/*
 * Groups one row's measured items with a gutter count; height is the tallest placeable, or 0 when
 * the row is empty.
 */
package androidx.compose.ui.adaptive.grid

internal data class GridRowInfo(val items: List<MeasuredGridItem>, val gutterXCount: Int = 0) {
    val height: Int = items.maxOfOrNull { it.placeable.height } ?: 0
}
