/*
 * Two composable RowScope content lambdas for the help screen: a styled prompt for attaching
 * images, and the service email with a copy icon.
 */
package com.dorrenex.chat.pages.login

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

/**
 * The two Text calls sit side by side in the caller's Row, the first in title style and the second
 * in des style.
 */
internal val addImageTipContent: @Composable RowScope.() -> Unit = {
    Text(
        "添加图片：",
        style = AppThemeHolder.textStyle.title,
    )
    Text(
        "(上传截图能更快的解决问题)",
        style = AppThemeHolder.textStyle.des,
    )
}

internal val serviceEmailContent: @Composable RowScope.() -> Unit = {
    Txt("官方客服邮箱 ${AppConfig.service_email}", style = AppThemeHolder.textStyle.des)
    val modifier = Modifier.size(13.dp)
    ImgRes(
        KmpRes.drawable.icon_copy,
        modifier.noRippleClickable {
            // A tap on the 13.dp icon copies AppConfig.service_email, the same value shown in the
            // Txt, without a ripple.
            ThisPlatform.copyTextIntoClipboard(AppConfig.service_email)
            // The tip is posted right after the copy call, with no result checked first.
            TipNotifier.notifyTipEvent("复制成功")
        }
    )
}
