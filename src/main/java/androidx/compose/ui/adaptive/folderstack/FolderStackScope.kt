package androidx.compose.ui.adaptive.folderstack

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.ui.Modifier

/**
 * A scope for children of [FolderStack] that provides [layoutId] modifier to sign each `children`.
 */
@LayoutScopeMarker
interface FolderStackScope {
    /**
     * Use this to tag the particular child composable of `children` in [FolderStack] composable so
     * that the layout's `measurePolicy` can identify this `children` node.
     */
    fun Modifier.layoutId(id: String): Modifier
}
