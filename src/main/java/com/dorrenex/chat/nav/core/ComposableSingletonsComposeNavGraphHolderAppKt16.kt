/*
 * Passes the received Bundle straight to MyRealAuthScreen; the graph holder singletons wrap it as
 * lambda_23.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MyRealAuthScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt16 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    MyRealAuthScreen(bundle)
  }
}
