package androidx.compose.ui.adaptive.displaypriority

/** Slot key: item [index] together with the [layoutGeneration] it belongs to. */
internal data class DisplayPrioritySlot(
    val index: Int,
    val layoutGeneration: Int,
)
