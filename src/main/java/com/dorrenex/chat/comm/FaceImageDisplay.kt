/*
 * Three ways to show a possibly face-bearing image: untouched, as a placeholder, or with
 * face-detection metadata attached.
 */
package com.dorrenex.chat.comm

import io.modifier.core.ui.images.face.FaceImageMetadata

sealed interface FaceImageDisplay {
    data object Original : FaceImageDisplay
    data object Placeholder : FaceImageDisplay
    data class Detected(val metadata: FaceImageMetadata) : FaceImageDisplay {
        /**
         * True only when the metadata was computed for an image of exactly this width and height.
         */
        fun matchesImageSize(width: Int, height: Int): Boolean {
            return metadata.imageWidth == width && metadata.imageHeight == height
        }
    }
}
