/*
 * Holds composable lambdas for the message page, each built once as an object property so callers
 * reuse the same instance.
 */
package com.dorrenex.chat.pages.msg

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.res.KmpRes

import io.modifier.kmp.chat.pb.PbNoticeRespItem

object ComposableSingletonsMsgPage {
    /**
     * Uses the theme's tag text style with its color replaced by white.
     */
    val onlineLabel: @Composable BoxScope.() -> Unit = {
        Text(
            text = "\u5728\u7ebf",
            style = AppThemeHolder.textStyle.tag.color(Color.White)
        )
    }
    /**
     * Same white tag style as onlineLabel; only the text differs.
     */
    val offlineLabel: @Composable BoxScope.() -> Unit = {
        Text(
            text = "\u79bb\u7ebf(\u70b9\u6211\u91cd\u8fde)",
            style = AppThemeHolder.textStyle.tag.color(Color.White)
        )
    }
    /**
     * Draws the contact drawable from the shared resources through ImgRes.
     */
    val contactIcon: @Composable BoxScope.() -> Unit = {
        ImgRes(KmpRes.drawable.icon_msg_contact)
    }
    /**
     * An empty Box that only takes up 100 dp of height.
     */
    val noticeListHeaderSpacer: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.height(100.dp))
    }
    /**
     * The index is ignored, and NotificationItem renders each notice from its data alone.
     */
    val noticeItem: @Composable LazyItemScope.(Int, PbNoticeRespItem) -> Unit = { _, pbNoticeRespItem ->
        NotificationItem(pbNoticeRespItem)
    }
}
