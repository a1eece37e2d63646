/*
 * Takes no arguments and only renders MyBeautyScreen; it is wrapped as the Function2 lambda_16.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MyBeautyScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt8 {
  val lambda1: @Composable () -> Unit = {
    MyBeautyScreen()
  }
}
