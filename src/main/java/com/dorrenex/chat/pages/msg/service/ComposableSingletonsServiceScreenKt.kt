/*
 * Holds two composable row contents for the service screen: a warning notice banner and a
 * connecting label.
 */
package com.dorrenex.chat.pages.msg.service

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorrenex.chat.R
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.comm.ImgRes

/** compose-file: ServiceScreen.kt */
object `ComposableSingletons$ServiceScreenKt` {

    /**
     * Draws the notice icon at size 18, then H(4), then a warning that accounts using the platform
     * for illegal activity will be frozen, in the theme's description style recoloured to a fixed
     * colour. As a RowScope lambda, it can only be placed inside a Row.
     */
    internal var `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
        ImgRes(R.drawable.icon_chat_notice, size = 18)
        H(4)
        Text(
            text = "健康交流，借平台进行违法活动交流将被冻结账号",
            style =
                AppThemeHolder.textStyle.des.color(
                    Color(0xFFC9955C),
                ),
        )
    }

    /**
     * Shows a plain "Connecting..." label in the default text style.
     */
    internal var `lambda-2`: @Composable RowScope.() -> Unit = @Composable { Text(text = "连接中...") }
}
