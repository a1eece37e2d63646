/*
 * Holds two fixed composable lambdas in a singleton: an "upload video" label for placing inside a
 * Box, and a 100 dp empty Box used as a placeholder item in a lazy list.
 */
package com.dorrenex.chat.pages.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color

internal object ComposableSingletonsHomePage {
  /**
   * Takes the theme's des text style and applies the fixed colour 0xFF3B2900 to it.
   */
  val uploadVideoLabel: @Composable BoxScope.() -> Unit = {
    Text(
        text = "上传视频",
        style = AppThemeHolder.textStyle.des.color(Color(0xFF3B2900)),
    )
  }

  /**
   * Has a height only, so it reserves 100 dp vertically and draws nothing.
   */
  val listTopSpacer: @Composable LazyItemScope.() -> Unit = {
    //占位
    Box(
        Modifier.height(100.dp)
    )
  }
}
