/*
 * Forwards its Bundle unchanged to CandyLogScreen; the graph holder singletons wrap it as
 * lambda_1.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.candy.CandyLogScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt1 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    CandyLogScreen(bundle)
  }
}
