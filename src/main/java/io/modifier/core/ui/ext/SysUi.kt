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
  // Remembered keyed on the current top inset, so later inset changes are picked up.
  val top = statusBars.getTop(density)
  val height =
    remember(top, density) {
      with(density) { top.toDp() }
    }
  // Returns the dp value as a plain Float.
  return height.value
}
