/*
 * Exposes, as lambda7, a call passing the Bundle to FeedBackScreen; it is wrapped as lambda_7.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.FeedBackScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt40 {
  val lambda7: @Composable (Bundle) -> Unit = { bundle ->
    FeedBackScreen(bundle)
  }
}
