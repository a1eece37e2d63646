package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.ui.unit.Dp

/**
 * Pair of gap sizes for the indicator rail, from [from] to [to].
 */
data class TabSelectionGap(
    val from: Dp,
    val to  : Dp,
)
