/*
 * Calls LocationPickerScreen with the Bundle it receives and does nothing more; the graph holder
 * singletons wrap it as lambda_11.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.core.feature.location.screens.LocationPickerScreen

/**
 * 地理定位
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt3 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    LocationPickerScreen(bundle)
  }
}
