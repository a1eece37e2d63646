/*
 * Passes the received Bundle straight to HomeConfigScreen; the graph holder singletons wrap it as
 * lambda_10.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.home.HomeConfigScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt2 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    HomeConfigScreen(bundle)
  }
}
