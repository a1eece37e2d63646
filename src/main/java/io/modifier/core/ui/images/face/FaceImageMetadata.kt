/*
 * Carries an image's URL and status, plus pixel size, face rectangles and version strings that
 * default to zero or empty.
 */
package io.modifier.core.ui.images.face

data class FaceImageMetadata(
    val imageUrl: String,
    val status: String,
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val faces: List<FaceRect> = emptyList(),
    val detectorVersion: String = "",
    val imageVersion: String = "",
)
