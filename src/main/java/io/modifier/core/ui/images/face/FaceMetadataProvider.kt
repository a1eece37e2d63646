/*
 * Suspends to fetch face metadata for a batch of image URLs.
 */
package io.modifier.core.ui.images.face

interface FaceMetadataProvider {
    suspend fun get(urls: List<String>): List<FaceImageMetadata>
}
