/*
 * Holds the face metadata provider and a revision counter as Compose state; bumping revision makes
 * composables keyed on it refetch.
 */
package io.modifier.core.ui.images.face

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object FaceCropMetadata {
  var provider: FaceMetadataProvider? by mutableStateOf(null)

  var revision: Long by mutableStateOf(0L)
    private set

  fun invalidateVisibleImages() {
    revision += 1
  }
}
