/*
 * Holds the settings screen's footer column and its service-email row. The footer stacks the
 * filing text, its link and a version line, with spacers between them. The version line is built
 * from a fixed number plus the channel from ChannelHelper. The email row has the same
 * copy-to-clipboard behaviour as the feedback screen's row, but with a larger, padded icon.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.platform.ChannelHelper
import com.dorrenex.chat.platform.ThisPlatform
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.ui.TipNotifier

/**
 * 设置
 */
object MySettingScreenComposableSingletons {

    /**
     * 备案信息与版本号
     */
    internal val footerInfo: @Composable ColumnScope.() -> Unit = {
        V(50)
        Text(
            text = AppConfig.ICP,
            style = AppThemeHolder.textStyle.des.txtGray()
        )
        V(10)
        Text(
            text = AppConfig.ICP_URL,
            style = AppThemeHolder.textStyle.des.color(Color(0xFF6C8DFC)),
            modifier = Modifier.clickableWithoutRipple {
                // The link text is always shown. showICP only decides whether a tap opens it or
                // shows a tip instead.
                if (AppConfig.showICP()) {
                    // The same AppConfig.ICP_URL value is both shown as the link text and opened
                    // here, so changing it changes both.
                    ThisPlatform.openUri(AppConfig.ICP_URL)
                } else {
                    TipNotifier.notifyTipEvent("当前环境不支持此功能")
                }
            }
        )
        V(50)
        Text(
            "版本：5.0.2-${ChannelHelper.channel}",
            style = AppThemeHolder.textStyle.des.txtGray()
        )
        V(50)
    }

    /**
     * 官方客服邮箱，点击图标复制到剪贴板
     */
    internal val serviceEmailRow: @Composable RowScope.() -> Unit = {
        Text("官方客服邮箱 ${AppConfig.service_email}", style = AppThemeHolder.textStyle.des)
        H(3)
        ImgRes(
            KmpRes.drawable.icon_copy,
            modifier = Modifier.size(24.dp)
                .clickableWithoutRipple {
                    // size(24) comes before the click and padding(3) after it, so the whole 24dp
                    // square is tappable while the icon draws in the inner 18dp.
                    ThisPlatform.copyTextIntoClipboard(AppConfig.service_email)
                    // The success tip is raised right after the copy call, with no result from
                    // that call checked first.
                    TipNotifier.notifyTipEvent("复制成功")
                }.padding(3.dp)
        )
    }
}
