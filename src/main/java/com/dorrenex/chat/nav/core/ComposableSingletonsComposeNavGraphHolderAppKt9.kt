/*
 * Passes the received Bundle straight to MyBlackScreen; the graph holder singletons wrap it as
 * lambda_17.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MyBlackScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt9 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    MyBlackScreen(bundle)
  }
}
