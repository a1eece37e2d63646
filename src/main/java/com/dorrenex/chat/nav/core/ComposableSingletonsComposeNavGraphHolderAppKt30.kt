/*
 * Passes the received Bundle straight to TaskCustomScreen; the graph holder singletons wrap it,
 * unchanged, as lambda_36.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.ground.task.TaskCustomScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt30 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    TaskCustomScreen(bundle)
  }
}
