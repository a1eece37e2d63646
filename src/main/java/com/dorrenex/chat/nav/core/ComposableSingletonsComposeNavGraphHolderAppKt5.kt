/*
 * Calls LoginFullScreen with the Bundle it receives and adds nothing else; the graph holder
 * singletons wrap it as lambda_13.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.login.LoginFullScreen

/**
 * 登录
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt5 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    LoginFullScreen(bundle)
  }
}
