/*
 * Holds three row contents for the profile edit screen: the required basic-info heading, the
 * optional more-info heading, and a tip line that urges a fuller profile. Each heading pairs a
 * title-styled word with a content-styled note. The trailing space inside the title text is the
 * only gap between the two.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.res.KmpRes

object MyEditScreenComposableSingletons {

    /**
     * 标题：基本资料（必填）
     */
    internal val basicInfoTitle: @Composable RowScope.() -> Unit = {
        Text(
            "基本资料 ", style = AppThemeHolder.textStyle.title
        )
        Text(
            "（必填）：", style = AppThemeHolder.textStyle.content
        )
    }

    internal val moreInfoTitle: @Composable RowScope.() -> Unit = {
        Text(
            "更多信息 ", style = AppThemeHolder.textStyle.title
        )
        Text(
            "(选填)：", style = AppThemeHolder.textStyle.content
        )
    }

    /**
     * Only the icon's width is set, to 13dp, and H(8) separates the icon from the bold tip text.
     */
    internal val profileCompletionTip: @Composable RowScope.() -> Unit = {
        ImgRes(
            KmpRes.drawable.icon_info_light,
            modifier = Modifier.width(13.dp)
        )
        H(8)
        Text(
            text = "资料完善度越高,得到的关注越多",
            style = AppThemeHolder.textStyle.content.bold()
        )
    }
}
