/*
 * Passes the received Bundle straight to MyEditScreen; the graph holder singletons wrap it as
 * lambda_19.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MyEditScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt11 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    MyEditScreen(bundle)
  }
}
