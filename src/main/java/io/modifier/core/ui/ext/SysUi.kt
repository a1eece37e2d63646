package io.modifier.core.ui.ext

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

@Composable
fun rememberStatusBarHeight(): Float {
  val density = LocalDensity.current
  val statusBars = WindowInsets.statusBars
  // Remembered without keys, so the height is read once and later inset changes are ignored.
  val height =
    remember {
      with(density) { statusBars.getTop(density).toDp() }
    }
  // Returns the dp value as a plain Float.
  return height.value
}
