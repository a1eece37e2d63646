/*
 * Exposes, as lambda2, a parameterless call to SendRedPacketScreen, wrapped as lambda_32 there.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.msg.imExtFunc.SendRedPacketScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt26 {
  val lambda2: @Composable () -> Unit = {
    SendRedPacketScreen()
  }
}
