/*
 * Exposes, as lambda9, a call passing the Bundle to HelpScreen; it is wrapped as lambda_9.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.login.HelpScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt42 {
  val lambda9: @Composable (Bundle) -> Unit = { bundle ->
    HelpScreen(
      bundle,
    )
  }
}
