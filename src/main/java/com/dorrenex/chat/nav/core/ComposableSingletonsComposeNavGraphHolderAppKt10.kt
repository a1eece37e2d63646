/*
 * Passes the received Bundle straight to MyCandyScreen; the graph holder singletons wrap it as
 * lambda_18.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.candy.MyCandyScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt10 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    MyCandyScreen(bundle)
  }
}
