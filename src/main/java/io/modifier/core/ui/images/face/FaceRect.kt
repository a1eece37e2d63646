/*
 * Holds a face box in unit image coordinates with an optional score and landmarks, and offers a
 * validity check and a padded, clamped copy.
 */
package io.modifier.core.ui.images.face

import kotlin.math.max
import kotlin.math.min

data class FaceRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val score: Float = 1f,
    val landmarks: FaceLandmarks? = null,
) {
    internal val area: Float get() = (right - left) * (bottom - top)

    /**
     * Rejects NaN or infinite values, boxes outside 0..1, zero or inverted sizes, and scores
     * outside 0..1.
     */
    fun isValid(): Boolean = left.isFinite() &&
        top.isFinite() &&
        right.isFinite() &&
        bottom.isFinite() &&
        score.isFinite() &&
        left >= 0f &&
        top >= 0f &&
        right <= 1f &&
        bottom <= 1f &&
        left < right &&
        top < bottom &&
        score in 0f..1f

    /**
     * Pads each side by 15% of the width or 20% of the height, clamped to 0..1. For example, left
     * 0.1 and right 0.5 become 0.04 and 0.56.
     */
    private fun pad(): FaceRect {
        val horizontalPadding = (right - left) * 0.15f
        val verticalPadding = (bottom - top) * 0.20f
        return copy(
            left = max(0f, left - horizontalPadding),
            top = max(0f, top - verticalPadding),
            right = min(1f, right + horizontalPadding),
            bottom = min(1f, bottom + verticalPadding),
        )
    }

    internal fun withPadding(): FaceRect = pad()
}
