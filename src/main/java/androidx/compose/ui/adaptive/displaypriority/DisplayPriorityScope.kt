package androidx.compose.ui.adaptive.displaypriority

import androidx.compose.runtime.Composable

/**
 * Scope to define prioritized items inside a display-priority container.
 * Items with higher priority have their visibility maintained before lower ones
 * if the available space is insufficient.
 */
interface DisplayPriorityScope {
    /**
     * Adds an item to the layout with an associated [priority].
     *
     * The layout algorithm uses priority to decide which components to display.
     * Lower priority items are the first to be discarded if there is no physical
     * space available in the parent.
     *
     * @param priority A numeric value indicating priority (default: 1). High values (e.g., 10)
     * represent elements that should be preserved over low values (e.g., 1).
     * Elements with the same value are treated as one group and are only
     * shown if all items in that level fit in the parent.
     * @param content Composable content of the item.
     */
    @Composable
    fun item(priority: Float = 1f, content: @Composable () -> Unit)
}
