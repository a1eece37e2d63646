/*
 * Holds one Box-scoped lambda that draws the completed label in the theme's des style, with its
 * colour overridden to a fixed pink.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color

object TaskCenterScreenComposableSingletons {

    /**
     * 已完成
     */
    internal val completedLabel: @Composable BoxScope.() -> Unit = {
        Text(
            text = "已完成",
            style = AppThemeHolder.textStyle.des.color(Color(0xFFFF7E99))
        )
    }

}
