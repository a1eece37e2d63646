/*
 * Takes no arguments and only renders VipScreen; it is wrapped as the Function2 lambda_42.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.vip.VipScreen

/**
 * 会员中心
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt37 {
  val lambda1: @Composable () -> Unit = {
    VipScreen()
  }
}
