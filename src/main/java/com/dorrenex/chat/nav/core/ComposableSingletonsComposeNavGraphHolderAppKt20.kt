/*
 * Calls PayFeeScreen with the Bundle it receives and does nothing more; the graph holder
 * singletons wrap it as lambda_27.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.login.PayFeeScreen

/**
 * 登录流程 - 付费
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt20 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    PayFeeScreen(
      bundle,
    )
  }
}
