/*
 * Exposes, as lambda2, a parameterless call to RootScreen, wrapped as lambda_31.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.RootScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt25 {
  val lambda2: @Composable () -> Unit = {
    RootScreen()
  }
}
