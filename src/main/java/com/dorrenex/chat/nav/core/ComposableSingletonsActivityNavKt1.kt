/*
 * Renders the literal text 404 inside a BoxScope, styled as the theme's head text style passed
 * through errorColor.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.errorColor

internal object ComposableSingletonsActivityNavKt1 {
  val lambda2: @Composable BoxScope.() -> Unit = {
    Text(
        "404",
        style =
            errorColor(AppThemeHolder.textStyle.head),
    )
  }
}
