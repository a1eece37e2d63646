/*
 * Exposes, as lambda2, a parameterless call to Choose2Screen that is wrapped as lambda_4.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.login.Choose2Screen

internal object ComposableSingletonsComposeNavGraphHolderAppKt34 {
  val lambda2: @Composable () -> Unit = {
    Choose2Screen()
  }
}
