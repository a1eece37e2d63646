package com.dorrenex.chat.pages.msg.imExtFunc

import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.theme.AppTheme

/** Cache of all the lambdas used in your composables */
object ComposableSingletons {
  /**
   * Renders the screen without a theme; lambda2 supplies AppTheme around it.
   */
  internal val lambda1: @Composable () -> Unit = { SendRedPacketScreen() }

  internal val lambda2: @Composable () -> Unit = @Composable { AppTheme { lambda1() } }
}
