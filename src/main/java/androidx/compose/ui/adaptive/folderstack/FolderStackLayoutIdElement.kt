/*
 * Modifier element that tags a child with a string layout id read by FolderStack. create builds
 * the node once, and update writes a changed id onto the existing node.
 */
package androidx.compose.ui.adaptive.folderstack

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class FolderStackLayoutIdElement(
    val layoutId: String,
    val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<FolderStackLayoutIdNode>() {
    override fun create(): FolderStackLayoutIdNode = FolderStackLayoutIdNode(layoutId)

    override fun update(node: FolderStackLayoutIdNode) {
        node.layoutId = layoutId
    }

    override fun InspectorInfo.inspectableProperties() = inspectorInfo()

    /**
     * Hash and equality use layoutId alone, so elements with the same id compare equal whatever
     * their inspectorInfo.
     */
    override fun hashCode(): Int = layoutId.hashCode()

    override fun equals(other: Any?): Boolean =
        other is FolderStackLayoutIdElement && layoutId == other.layoutId
}
