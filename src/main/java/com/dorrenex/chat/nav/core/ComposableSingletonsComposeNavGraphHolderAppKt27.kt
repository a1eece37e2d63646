/*
 * Passes the received Bundle straight to ServiceScreen; the graph holder singletons wrap it as
 * lambda_33.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.msg.service.ServiceScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt27 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    ServiceScreen(bundle)
  }
}
