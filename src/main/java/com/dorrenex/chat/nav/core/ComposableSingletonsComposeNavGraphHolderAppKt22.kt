/*
 * Calls ReportScreen with the Bundle it receives and adds nothing else; the graph holder
 * singletons wrap it as lambda_29.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.user.ReportScreen

/**
 * 举报
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt22 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    ReportScreen(bundle)
  }
}
