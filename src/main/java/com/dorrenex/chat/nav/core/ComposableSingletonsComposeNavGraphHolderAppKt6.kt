/*
 * Takes no arguments and only renders LoginPhoneInputScreen, so its lambda_14 wrapper is a
 * Function2.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.login.LoginPhoneInputScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt6 {
  val lambda1: @Composable () -> Unit = {
    LoginPhoneInputScreen()
  }
}
