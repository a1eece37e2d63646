/*
 * Passes the received Bundle straight to UserAlbumScreen; the graph holder singletons wrap it as
 * lambda_39.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.user.UserAlbumScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt33 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    UserAlbumScreen(bundle)
  }
}
