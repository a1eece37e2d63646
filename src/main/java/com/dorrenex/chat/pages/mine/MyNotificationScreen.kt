/*
 * Shows and edits the user's notification settings. On mount, the current config is fetched from
 * NoticeVM and kept as local state. Five switches each edit one field of that state. Nothing is
 * sent while the switches are toggled. The save button sends the current state as a
 * PbNoticeConfigReq; if the update reports success, it shows a tip and leaves the screen.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.MenuSwitch
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.data.feature.notice.NoticeVM
import com.dorrenex.chat.nav.Destinations

import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useMountIo
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbNoticeConfigReq
import io.modifier.kmp.chat.pb.PbNoticeConfigResp

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Opens this screen through its route in Destinations.Mine.
 */
fun navToMyNotificationScreen() {
    Nav.to(Destinations.Mine.MyNotificationScreenRoute)
}

@Composable
fun MyNotificationScreen() {
    val scope = rememberCoroutineScope()
    val vm = koinInject<NoticeVM>()
    // The state starts as an empty PbNoticeConfigResp, so the switches render at once and are
    // redrawn when the loaded config replaces it.
    val (resp, setNotifyConfig) = useState(PbNoticeConfigResp())
    // Load the current notification settings once on mount
    useMountIo {
        // Runs in the useMountIo hook, so the fetch happens when the screen mounts rather than on
        // every recomposition.
        val config = vm.getConfig()
        setNotifyConfig(config)
    }
    OnlyBackPage(title = "新消息通知") {
        ScrollColumn(Modifier.fillMaxSize().padding(horizontal = 10.dp)) {
            V(10)
            Column(
                modifier = Modifier
                    .shadow(
                        elevation = 8.dp, shape = commCorner
                    )
                    .clip(commCorner)
                    .background(AppThemeHolder.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Each switch replaces the whole state with a copy that changes only its own
                // field, so the edits already made to other switches are kept. The first switch
                // takes roundTop, the middle three take noRound and the last takes roundBottom.
                MenuSwitch("聊天消息",
                    checked = resp.chat,
                    roundTop = true,
                    onSwitchChange = {
                        setNotifyConfig(resp.copy(chat = it))
                    })
                MenuSwitch("访客通知",
                    checked = resp.visitor,
                    noRound = true,
                    onSwitchChange = {
                        setNotifyConfig(resp.copy(visitor = it))
                    })
                MenuSwitch("同城的人邀约通知",
                    checked = resp.invite,
                    noRound = true,
                    onSwitchChange = {
                        setNotifyConfig(resp.copy(invite = it))
                    })
                MenuSwitch("附近的人打卡通知",
                    checked = resp.mark,
                    noRound = true,
                    onSwitchChange = {
                        setNotifyConfig(resp.copy(mark = it))
                    })
                MenuSwitch("红包通知",
                    checked = resp.redPacket,
                    roundBottom = true,
                    onSwitchChange = {
                        setNotifyConfig(resp.copy(redPacket = it))
                    })
            }
            V(100)
            BtnBlack("保存") {
                // The launch uses the composition's scope, so the update call runs off the click
                // handler. The request is built from the state as it is at the moment of the tap.
                scope.launch {
                    // The response fields map onto request fields by position: chat to chatNotice,
                    // visitor to visitNotice, invite to sameCityInviteNotice, mark to
                    // nearbyMarkNotice and redPacket to redPacketNotice.
                    if (vm.updateConfig(
                            PbNoticeConfigReq(
                                chatNotice = resp.chat,
                                visitNotice = resp.visitor,
                                sameCityInviteNotice = resp.invite,
                                nearbyMarkNotice = resp.mark,
                                redPacketNotice = resp.redPacket,
                            )
                        )
                    ) {
                        // Runs only when updateConfig returns true. On false, no tip is shown and
                        // the page stays open with the edited switches intact.
                        TipNotifier.notifyTipEvent("保存成功")
                        Nav.back()
                    }
                }
            }
            V(100)
        }
    }
}
