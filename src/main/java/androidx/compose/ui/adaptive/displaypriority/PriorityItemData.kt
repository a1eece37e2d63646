package androidx.compose.ui.adaptive.displaypriority

import androidx.compose.runtime.Composable

/** Internal structure to hold item data. */
internal data class PriorityItemData(
    val priority: Float,
    val content: @Composable () -> Unit,
)
