package androidx.compose.ui.adaptive.displaypriority

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.RecomposeScope

/**
 * Concrete implementation of [DisplayPriorityScope] that collects items and their priorities during composition.
 */
internal class DisplayPriorityScopeImpl(private val boxScope: RecomposeScope) : DisplayPriorityScope {
    val items = mutableListOf<PriorityItemData>()

    // Set once the box has taken the items.
    var collected = false

    @Composable
    override fun item(priority: Float, content: @Composable () -> Unit) {
        // Entries stay in call order, and repeated calls add separate entries. A call after the
        // box took the items, or an item leaving, comes from content recomposing alone, so the box
        // collects again.
        if (collected) boxScope.invalidate() else items.add(PriorityItemData(priority, content))
        DisposableEffect(Unit) { onDispose { boxScope.invalidate() } }
    }
}
