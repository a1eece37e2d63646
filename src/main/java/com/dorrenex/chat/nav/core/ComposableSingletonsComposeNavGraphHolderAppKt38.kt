/*
 * Exposes, as lambda5, a call passing the Bundle to ContactScreen; it is wrapped as lambda_5.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.msg.ContactScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt38 {
  val lambda5: @Composable (Bundle) -> Unit = { bundle ->
    ContactScreen(bundle)
  }
}
