/*
 * Holds one lambda with no receiver that draws the beauty plan title in the theme's title style.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder

object MyBeautyScreenComposableSingletons {

    /**
     * 女神计划
     */
    internal val beautyPlanTitle: @Composable () -> Unit = {
        Text(
            "女神计划",
            style = AppThemeHolder.textStyle.title
        )
    }
}
