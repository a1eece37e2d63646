/*
 * Passes the received Bundle straight to MyTaskScreen; the graph holder singletons wrap it as
 * lambda_25.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MyTaskScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt18 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    MyTaskScreen(bundle)
  }
}
