/*
 * Passes the received Bundle unchanged to UserTaskScreen; the graph holder singletons wrap it as
 * lambda_41.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.user.UserTaskScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt36 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    UserTaskScreen(
      bundle,
    )
  }
}
