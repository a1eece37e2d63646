/*
 * Modifier node that writes its layoutId into the child's FolderStackChildData parent data.
 */
package androidx.compose.ui.adaptive.folderstack

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

internal class FolderStackLayoutIdNode(var layoutId: String) :
    Modifier.Node(), ParentDataModifierNode {
    override fun Density.modifyParentData(parentData: Any?): Any {
        // Reuses incoming FolderStackChildData and changes it in place; any other parent data type
        // is replaced by new data.
        val data = (parentData as? FolderStackChildData) ?: FolderStackChildData()
        data.layoutId = layoutId
        return data
    }
}
