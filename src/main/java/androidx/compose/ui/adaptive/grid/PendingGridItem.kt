package androidx.compose.ui.adaptive.grid

import androidx.compose.ui.layout.Measurable

/**
 * Внутренняя промежуточная структура: представление item-а после
 * резолвинга span/order/offset, но до фактического measure контента.
 */
internal data class PendingGridItem(
    val index: Int,
    val measurable: Measurable,
    val span: Int,
    val offset: Int,
    val startColumn: Int = 0,
    val widthForItem: Int,
    val verticalAlign: GridVerticalAlign,
    val order: Int,
    val orderConfigured: Boolean,
)
