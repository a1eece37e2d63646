/*
 * Fetches face metadata for an http or https image URL from the shared provider, polling while it
 * is pending, and turns ready metadata plus the container size measured by the returned modifier
 * into a crop alignment, otherwise using the fallback.
 */
package io.modifier.core.ui.images.face

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

data class FaceCropState(
  val alignment: Alignment,
  val modifier: Modifier,
)

@Composable
fun rememberFaceCropState(
    imageRequest: Any?,
    contentScale: ContentScale,
    fallbackAlignment: Alignment = Alignment.Center,
): FaceCropState {
    /**
     * Only string requests under Crop scaling look up metadata; anything else passes null and gets
     * the fallback.
     */
    val imageUrl = (imageRequest as? String)?.takeIf { contentScale == ContentScale.Crop }
    return rememberFaceCropState(rememberFaceImageMetadata(imageUrl), contentScale, fallbackAlignment)
}

@Composable
fun rememberFaceImageMetadata(imageUrl: String?): FaceImageMetadata? {
    // Drops the fragment and accepts only http or https URLs, returning null before any remember
    // call otherwise.
    val normalizedImageUrl = imageUrl
        ?.substringBefore('#')
        ?.takeIf { it.startsWith("https://") || it.startsWith("http://") }
        ?: return null
    val provider = FaceCropMetadata.provider
    val generation = FaceCropMetadata.revision
    // Keying on provider and revision resets the state to null and restarts the effect when either
    // changes.
    val state = remember(normalizedImageUrl, provider, generation) { mutableStateOf<FaceImageMetadata?>(null) }
    LaunchedEffect(normalizedImageUrl, provider, generation) {
        val currentProvider = provider ?: return@LaunchedEffect
        // Polls again while the metadata is still pending or processing.
        listOf(0L, 5_000L, 15_000L, 30_000L).forEach { delayMs ->
            if (delayMs > 0) delay(delayMs)
            // A failed fetch stores null, while cancellation is rethrown so the effect can stop.
            state.value = try {
                currentProvider.get(listOf(normalizedImageUrl)).firstOrNull { it.imageUrl == normalizedImageUrl }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // Stops at the first result that is neither pending nor processing, including null;
            // otherwise the last check comes 50 seconds after the first.
            if (state.value?.status !in listOf("pending", "processing")) return@LaunchedEffect
        }
    }
    return state.value
}

@Composable
fun rememberFaceCropState(
    metadata: FaceImageMetadata?,
    contentScale: ContentScale,
    fallbackAlignment: Alignment = Alignment.Center,
): FaceCropState {
    if (metadata?.status != "ready" || contentScale != ContentScale.Crop) {
        return FaceCropState(fallbackAlignment, Modifier)
    }
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    // Recomputed for each measured size; while the size is still zero, calculateFaceCrop returns
    // null, so the fallback is used.
    val alignment = remember(metadata, containerSize.value) {
        calculateFaceCrop(metadata, containerSize.value)
    }
    val modifier = Modifier.onSizeChanged { containerSize.value = it }
    return FaceCropState(alignment ?: fallbackAlignment, modifier)
}
