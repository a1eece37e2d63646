/*
 * Passes the received Bundle unchanged to MyInviteScreen; the graph holder singletons wrap it as
 * lambda_21.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MyInviteScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt14 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    MyInviteScreen(
      bundle,
    )
  }
}
