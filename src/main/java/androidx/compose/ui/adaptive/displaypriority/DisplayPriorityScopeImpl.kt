package androidx.compose.ui.adaptive.displaypriority

import androidx.compose.runtime.Composable

/**
 * Concrete implementation of [DisplayPriorityScope] that collects items and their priorities during composition.
 */
internal class DisplayPriorityScopeImpl : DisplayPriorityScope {
    val items = mutableListOf<PriorityItemData>()

    @Composable
    override fun item(priority: Float, content: @Composable () -> Unit) {
        // Entries stay in call order, and repeated calls add separate entries.
        items.add(PriorityItemData(priority, content))
    }
}
