/*
 * Keeps one shared composable lambda that draws the filled search icon.
 */
package com.dorrenex.chat.basic.emo.ui.core

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

public object `ComposableSingletons$SearchBarKt` {
  /**
   * The "search" argument is the icon's accessibility content description.
   */
  internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Filled.Search, "search")
    }
}
