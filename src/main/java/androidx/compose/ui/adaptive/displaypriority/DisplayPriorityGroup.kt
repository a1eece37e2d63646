package androidx.compose.ui.adaptive.displaypriority

/** Indices of the items that share one priority group, identified by [groupKey]. */
internal data class DisplayPriorityGroup(
    val groupKey: Int,
    val indices: List<Int>,
)
