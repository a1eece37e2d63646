package io.modifier.core.ui.widget

internal data class MosaicItemInfo(
    val index: Int,
    val imageSize: CGSize,
    val aspectRatio: Float
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore these fields.
     */
    var layoutFrame: CGRect = CGRect()
    var position: List<MosaicItemPosition> = emptyList()
}
