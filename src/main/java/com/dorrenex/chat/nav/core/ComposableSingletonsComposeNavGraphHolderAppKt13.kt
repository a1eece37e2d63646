/*
 * Passes the received Bundle straight to MyHeartScreen; the graph holder singletons wrap it as
 * lambda_20.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MyHeartScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt13 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    MyHeartScreen(bundle)
  }
}
