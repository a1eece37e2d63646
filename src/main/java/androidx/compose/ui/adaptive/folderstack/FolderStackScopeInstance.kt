/*
 * Implements the scope's layoutId as a stateless singleton. Each call appends a
 * FolderStackLayoutIdElement carrying the id.
 */
package androidx.compose.ui.adaptive.folderstack

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

internal object FolderStackScopeInstance : FolderStackScope {
    override fun Modifier.layoutId(id: String) =
        then(
            FolderStackLayoutIdElement(
                id,
                if (isDebugInspectorInfoEnabled) {
                    {
                        name = "layoutId"
                        value = id
                    }
                } else {
                    NoInspectorInfo
                },
            )
        )
}
