/*
 * Exposes, as lambda2, a parameterless call to Choose1Screen that is wrapped as lambda_3.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.login.Choose1Screen

internal object ComposableSingletonsComposeNavGraphHolderAppKt23 {
  val lambda2: @Composable () -> Unit = {
    Choose1Screen()
  }
}
