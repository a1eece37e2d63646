/*
 * Takes no arguments and only renders MyNotificationScreen, so its lambda_22 wrapper is a
 * Function2.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MyNotificationScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt15 {
  val lambda1: @Composable () -> Unit = {
    MyNotificationScreen()
  }
}
