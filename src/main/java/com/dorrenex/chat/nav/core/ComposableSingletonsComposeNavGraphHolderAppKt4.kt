/*
 * Calls LocationPreviewScreen with the Bundle it receives and does nothing more; the graph holder
 * singletons wrap it as lambda_12.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.core.feature.location.screens.LocationPreviewScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt4 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    LocationPreviewScreen(bundle)
  }
}
