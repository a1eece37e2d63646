/*
 * Passes the received Bundle unchanged to MySettingScreen; the graph holder singletons wrap it as
 * lambda_24.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MySettingScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt17 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    MySettingScreen(
      bundle,
    )
  }
}
