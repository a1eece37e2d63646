package com.dorrenex.chat.basic.compose.widget.shimmer

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

/**
 * The rect covers the full layout size even where ancestors clip it, so callers should treat
 * Rect.Zero as an unknown position.
 */
internal fun LayoutCoordinates.unclippedBoundsInWindow(): Rect = try {
    val topLeft = positionInWindow()
    Rect(
        left = topLeft.x,
        top = topLeft.y,
        right = topLeft.x + size.width,
        bottom = topLeft.y + size.height
    )
} catch (e: IllegalStateException) {
    // Fall back to an empty rect when the position can't be read yet.
    Rect.Zero
}
