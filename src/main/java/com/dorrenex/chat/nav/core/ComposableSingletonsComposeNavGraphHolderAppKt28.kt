/*
 * Calls TaskAddScreen with the Bundle it receives and adds nothing else; the graph holder
 * singletons wrap it as lambda_34.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.ground.task.TaskAddScreen

/**
 * 添加日程
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt28 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    TaskAddScreen(bundle)
  }
}
