/*
 * Supplies two row bodies for member badges, each an 8-size icon, an H(1) call and an 8-size
 * tag-styled label tinted with a fixed color.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.res.KmpRes

/**
 * Composable lambdas shared by Marks.kt.
 */
@Suppress("java:S6548", "MoveLambdaOutsideParentheses")
object ComposableSingletonsMarks {

    /**
     * Uses the realauth_mark icon; Color takes an ARGB value here, so the FF prefix makes the
     * label fully opaque.
     */
    @JvmField
    val marksRowRealAuth: @Composable RowScope.() -> Unit = {
        ImgRes(icon = KmpRes.drawable.realauth_mark, size = 8)
        H(1)
        Text(
            text = "真人",
            style = AppThemeHolder.textStyle.tag.color(Color(0xFF8D6A05)).size(8)
        )
    }

    /**
     * Same layout as marksRowRealAuth, differing only in icon, label text and tint.
     */
    @JvmField
    val marksRowDiamond: @Composable RowScope.() -> Unit = {
        ImgRes(icon = KmpRes.drawable.icon_diamond, size = 8)
        H(1)
        Text(
            text = "钻石会员",
            style = AppThemeHolder.textStyle.tag.color(Color(0xFF80AAFB)).size(8)
        )
    }

}
