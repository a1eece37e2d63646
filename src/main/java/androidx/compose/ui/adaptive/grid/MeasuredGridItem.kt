package androidx.compose.ui.adaptive.grid

import androidx.compose.ui.layout.Placeable

/**
 * Внутренняя промежуточная структура: измеренный placeable с
 * резолвленными оффсетом, span-ом и vertical-align,
 * стартовым столбцом и шириной.
 *
 * [order] — порядок item-а, [orderConfigured] — задан ли он явно.
 */
internal data class MeasuredGridItem(
    val index: Int,
    val span: Int,
    val offset: Int,
    val startColumn: Int,
    val width: Int,
    val placeable: Placeable,
    val verticalAlign: GridVerticalAlign,
    val order: Int,
    val orderConfigured: Boolean,
)
