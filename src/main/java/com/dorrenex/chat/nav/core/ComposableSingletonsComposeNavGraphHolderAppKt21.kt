/*
 * Takes no arguments and only renders RegSetInfoScreen, so its lambda_28 wrapper is a Function2.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.login.RegSetInfoScreen

/**
 * 登录流程 - 个人信息填写
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt21 {
  val lambda1: @Composable () -> Unit = {
    RegSetInfoScreen()
  }
}
