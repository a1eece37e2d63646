/*
 * Passes the received Bundle straight to UserInfoScreen; the graph holder singletons wrap it as
 * lambda_40.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.user.UserInfoScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt35 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    UserInfoScreen(bundle)
  }
}
