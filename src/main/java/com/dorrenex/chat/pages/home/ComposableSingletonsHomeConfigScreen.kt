/*
 * Holds fixed composable lambdas for rows on the home config screen, built once and reused by the
 * caller. There are two section headers and two pairs of range end labels. Every lambda runs in a
 * RowScope, so the caller must place it inside a Row.
 */
package com.dorrenex.chat.pages.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS

internal object ComposableSingletonsHomeConfigScreen {
    // Section header: accent bar followed by the title text
    internal val basicFilterTitle: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(20.dp)
                .background(
                    color = AppThemeHolder.colors.secondaryColor
                )
        )
        H(5)
        Text(
            text = "基础筛选",
            style = AppThemeHolder.textStyle.title
        )
    }

    /**
     * Shows the range end labels 18 and 60 in the des style, with HS() called between them.
     */
    internal val ageRangeLabels: @Composable RowScope.() -> Unit = {
        Text(
            text = "18",
            style = AppThemeHolder.textStyle.des
        )
        HS()
        Text(
            text = "60",
            style = AppThemeHolder.textStyle.des
        )
    }

    /**
     * Uses the same 3 by 20 dp bar and H(5) as basicFilterTitle, with only the title text changed.
     */
    internal val advancedFilterTitle: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(20.dp)
                .background(
                    color = AppThemeHolder.colors.secondaryColor
                )
        )
        H(5)
        Text(
            text = "高级筛选",
            style = AppThemeHolder.textStyle.title
        )
    }

    /**
     * Shows the end labels 140 and 200 in the same layout as ageRangeLabels.
     */
    internal val heightRangeLabels: @Composable RowScope.() -> Unit = {
        Text(
            text = "140",
            style = AppThemeHolder.textStyle.des
        )
        HS()
        Text(
            text = "200",
            style = AppThemeHolder.textStyle.des
        )
    }
}
