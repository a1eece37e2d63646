/*
 * Passes the received Bundle straight to MyTimelineScreen; the graph holder singletons wrap it as
 * lambda_26.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MyTimelineScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt19 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    MyTimelineScreen(bundle)
  }
}
