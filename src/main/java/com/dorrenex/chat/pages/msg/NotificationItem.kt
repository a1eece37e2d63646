/*
 * Draws one notification as a rounded, shadowed card on the theme surface. A top row holds the
 * formatted creation time and, when the notice is unread, a red dot. The notice text sits below
 * that row.
 */
package com.dorrenex.chat.pages.msg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil

import io.modifier.kmp.chat.pb.PbNoticeRespItem

/**
 * 一条通知：时间、未读红点（readMs 为 0）和内容。
 */
@Composable
fun NotificationItem(notice: PbNoticeRespItem) {
    // The 16dp outer padding keeps the shadow off the screen edges. The 12dp padding comes after
    // background, so the surface color also fills the inset area around the content.
    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .shadow(8.dp, commCorner)
            .clip(commCorner)
            .background(AppThemeHolder.colors.surface)
            .padding(12.dp), Arrangement.Center, Alignment.Start
    ) {
        CenterRow(Modifier.fillMaxWidth(), Arrangement.Start) {
            // toChatTime returns an empty string when createMs is zero or negative, so the row
            // then shows no time, only the spacer and perhaps the dot.
            Text(TimeUtil.toChatTime(notice.createMs), style = AppThemeHolder.textStyle.des.txtGray())
            HS()
            // Only a readMs of exactly 0 shows the dot; any other value, even a negative one,
            // hides it.
            if (notice.readMs == 0L) {
                Box(Modifier.size(8.dp).clip(CircleShape).background(Color.Red))
            }
        }
        V(5)
        Text(notice.content, style = AppThemeHolder.textStyle.content)
    }
}
