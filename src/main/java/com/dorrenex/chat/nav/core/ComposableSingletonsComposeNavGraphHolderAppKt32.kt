/*
 * Calls TimelineAddScreen with the Bundle it receives and does nothing more; the graph holder
 * singletons wrap it as lambda_38.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.ground.timeline.TimelineAddScreen

/**
 * 添加日记
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt32 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    TimelineAddScreen(bundle)
  }
}
