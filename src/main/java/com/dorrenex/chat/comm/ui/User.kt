/*
 * Renders a user's nickname line and a header row from a PbUserInfoResp. UserHeaderWithName puts
 * HeaderByPb beside a column that stacks UserNickWithTag over a last-active line with a distance
 * suffix. Both composables draw nothing when given null.
 */
package com.dorrenex.chat.comm.ui

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.HeaderByPb
import com.dorrenex.chat.comm.UserMarkRow
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.pages.user.navToUserInfo
import com.dorrenex.chat.platform.formatDistanceDes
import io.modifier.kmp.chat.pb.PbUserInfoResp

/**
 * With no location the suffix is empty, so nothing is appended.
 */
fun formatDistanceDes(pbUser: PbUserInfoResp) = pbUser.location?.let { formatDistanceDes(it.city, it.latitude, it.longitude) }
    .orEmpty().let {
    // Adds the separator only to non-blank text, e.g. "3km" becomes " · 3km", while blank text is
    // returned unchanged.
    if (it.isNotBlank()) " · $it" else it
}

@Composable
fun UserNickWithTag(resp: PbUserInfoResp?) {
    resp ?: return
    // With Int.MAX_VALUE iterations, an overflowing nickname and marks keep scrolling.
    Row(
        modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = resp.nickname,
            style = AppThemeHolder.textStyle.content
        )
        H(2)
        UserMarkRow(resp, false)
    }
}

@Composable
fun UserHeaderWithName(resp: PbUserInfoResp?) {
    resp ?: return
    CenterRow {
        HeaderByPb(resp)
        H(10)
        // Weight 1 gives this column the width left between the header and the trailing spacer,
        // and a tap calls navToUserInfo with the user's uid.
        Column(
            modifier = Modifier.weight(1f)
                .clickableWithoutRipple {
                    navToUserInfo(resp.uid)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            UserNickWithTag(resp)
            V(6)
            Text(
                text = "${resp.lastActiveDesc}${formatDistanceDes(resp)}",
                style = AppThemeHolder.textStyle.des
            )
        }
        H(10)
    }
}
