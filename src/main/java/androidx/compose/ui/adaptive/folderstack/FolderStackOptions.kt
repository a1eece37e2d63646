package androidx.compose.ui.adaptive.folderstack

/**
 * Options for [FolderStack].
 *
 * @param upperItems Layout ids ([FolderStackScope.layoutId]) of the items that should be
 * placed in the upper area when the screen is in a split state.
 */
data class FolderStackOptions(val upperItems: Set<String> = emptySet())
