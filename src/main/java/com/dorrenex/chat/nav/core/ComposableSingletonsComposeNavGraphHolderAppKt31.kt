/*
 * Calls TaskDetailScreen with the Bundle it receives and adds nothing else; the graph holder
 * singletons wrap it as lambda_37.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.ground.task.TaskDetailScreen

/**
 * 日程详情
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt31 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    TaskDetailScreen(bundle)
  }
}
