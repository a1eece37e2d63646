/*
 * Exposes, as lambda6, a call passing the Bundle to DiamondVipScreen; it is wrapped as lambda_6.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.vip.DiamondVipScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt39 {
  val lambda6: @Composable (Bundle) -> Unit = { bundle ->
    DiamondVipScreen(bundle)
  }
}
