package io.modifier.core.ui.images.face

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Bundles the alignment and modifier so they are passed on together.
 */
data class FaceCropState(
  val alignment: Alignment,
  val modifier: Modifier,
)
