/*
 * Calls ReportTypeScreen with the Bundle it receives and adds nothing else; the graph holder
 * singletons wrap it as lambda_30.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.user.ReportTypeScreen

/**
 * 举报类型
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt24 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    ReportTypeScreen(bundle)
  }
}
