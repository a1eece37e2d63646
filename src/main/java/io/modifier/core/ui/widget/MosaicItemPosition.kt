/*
 * A bit set of edge flags for a mosaic item, where each constant occupies its own bit.
 */
package io.modifier.core.ui.widget

class MosaicItemPosition(private val rawValue: Int) {
    companion object {
        val TOP = MosaicItemPosition(1 shl 0)
        val BOTTOM = MosaicItemPosition(1 shl 1)
        val LEFT = MosaicItemPosition(1 shl 2)
        val RIGHT = MosaicItemPosition(1 shl 3)
        val INSIDE = MosaicItemPosition(1 shl 4)
        val UNKNOWN = MosaicItemPosition(1 shl 16)
    }

    operator fun contains(other: MosaicItemPosition): Boolean {
        // Any shared bit counts. For example, a raw value of 5 (TOP and LEFT) contains LEFT
        // because 5 and 4 is 4.
        return rawValue and other.rawValue != 0
    }

    fun isWide(): Boolean {
        // True only when both side flags are present together with at least one of TOP or BOTTOM.
        return contains(LEFT) && contains(RIGHT) && (contains(TOP) || contains(BOTTOM))
    }
}
