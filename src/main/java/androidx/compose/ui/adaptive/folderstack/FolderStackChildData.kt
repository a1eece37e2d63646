package androidx.compose.ui.adaptive.folderstack

import androidx.compose.ui.layout.Measurable

/** parent data carrying the layout id of a FolderStack child */
class FolderStackChildData(var layoutId: String? = null) {
    /**
     * Equality uses layoutId alone; two null ids are equal, and their hash is 0.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else if (other !is FolderStackChildData) false else layoutId == other.layoutId

    override fun hashCode(): Int = layoutId?.hashCode() ?: 0

    override fun toString(): String = "FolderStackChildData(layoutId=$layoutId)"
}

/** The [FolderStackChildData] a child carries, or null for a child without a layout id. */
internal fun getFolderStackChildData(measurable: Measurable): FolderStackChildData? =
    measurable.parentData as? FolderStackChildData
