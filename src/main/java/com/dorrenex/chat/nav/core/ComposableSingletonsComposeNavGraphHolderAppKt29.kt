/*
 * Passes the received Bundle straight to TaskCenterScreen; the graph holder singletons wrap it as
 * lambda_35.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.TaskCenterScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt29 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    TaskCenterScreen(bundle)
  }
}
