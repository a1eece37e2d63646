/*
 * Calls ChatScreen with the Bundle it receives and adds nothing else; the graph holder singletons
 * wrap it as lambda_2.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.msg.im.chat.ChatScreen

/**
 * 聊天
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt12 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    ChatScreen(bundle)
  }
}
