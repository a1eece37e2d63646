package io.modifier.core.ui.images.face

/**
 * Which mask to draw when a face is detected.
 */
enum class FaceMaskStyle {
    /**
     * Reordering these entries changes their ordinals and compareTo order.
     */
    Plum,
    Slate,
}
