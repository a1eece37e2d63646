/*
 * Exposes, as lambda8, a call passing the Bundle to GenderChooseScreen; it is wrapped as lambda_8
 * there.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.login.GenderChooseScreen

internal object ComposableSingletonsComposeNavGraphHolderAppKt41 {
  val lambda8: @Composable (Bundle) -> Unit = { bundle ->
    GenderChooseScreen(bundle)
  }
}
