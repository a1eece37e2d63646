/*
 * Holds two fixed Compose row contents for the feedback screen: the service email line with a
 * tap-to-copy icon, and the add-image heading with its hint. Both read their styles from
 * AppThemeHolder at composition. Each is a lambda with a RowScope receiver, so the caller's Row
 * places its children side by side.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.AppConfig
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.Txt
import com.dorrenex.chat.platform.ThisPlatform
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.ui.TipNotifier

object FeedbackScreenComposableSingletons {

    /**
     * 官方客服邮箱，点击图标复制到剪贴板
     */
    internal val serviceEmailRow: @Composable RowScope.() -> Unit = {
        Txt(
            "官方客服邮箱 ${AppConfig.service_email}",
            style = AppThemeHolder.textStyle.des
        )
        ImgRes(
            KmpRes.drawable.icon_copy,
            Modifier.size(13.dp)
                .noRippleClickable {
                    // Only the bare email address goes to the clipboard, not the label prefix; the
                    // success tip comes straight after the copy call.
                    ThisPlatform.copyTextIntoClipboard(AppConfig.service_email)
                    TipNotifier.notifyTipEvent("复制成功")
                }
        )
    }

    /***
     * 添加图片：
     */
    internal val addImageTitle: @Composable RowScope.() -> Unit = {
        Text(
            "添加图片：",
            style = AppThemeHolder.textStyle.title
        )
        Text(
            "(上传截图能更快的解决问题)",
            style = AppThemeHolder.textStyle.des
        )
    }
}
