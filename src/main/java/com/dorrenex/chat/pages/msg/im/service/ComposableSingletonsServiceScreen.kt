/*
 * Defines three reusable row contents for the service chat screen, each a composable lambda stored
 * once as a top-level value, so a caller can pass it where RowScope content is expected.
 */
package com.dorrenex.chat.pages.msg.im.service

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorrenex.chat.basic.compose.AppLoading
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.res.KmpRes

/**
 * Service hours as a fixed string, drawn in the description style with a custom tint.
 */
internal val serviceHoursTip: @Composable RowScope.() -> Unit = {
    H(4)
    Text(
        text = ("客服在线 上午:10点-12点，下午:14点-17点"),
        style = AppThemeHolder.textStyle.des.color(Color(0xFFC9955C))
    )
}

/**
 * Loading indicator, then a fixed connecting label.
 */
internal val connectingTip: @Composable RowScope.() -> Unit = {
    AppLoading()
    H(5)
    Text(text = ("连接中..."))
}

/**
 * Notice icon at size 18 beside a fixed conduct warning, tinted like the service hours tip.
 */
internal val chatNoticeTip: @Composable RowScope.() -> Unit = {
    ImgRes(
        icon = KmpRes.drawable.icon_chat_notice,
        size = 18,
    )
    H(4)
    Text(
        text = ("健康交流，借平台进行违法活动交流将被冻结账号"),
        style = AppThemeHolder.textStyle.des.color(Color(0xFFC9955C))
    )
}
