/*
 * Handles a tap on the wechat card option by passing three checks in order and then sending the
 * user's own wechatId as a card message. Each failed check returns early, so nothing is sent.
 */
package com.dorrenex.chat.pages.msg.im.chat

import androidx.compose.ui.text.buildAnnotatedString
import com.dorrenex.chat.comm.showConfirmDlg
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatViewModel
import com.dorrenex.chat.pages.vip.diamondVipTipDlg
import io.modifier.core.ui.nav.core.Nav

fun onWechatCardClick(
    chatVM: ChatViewModel,
    dialogState: DialogState,
) {
    if (!chatVM.ensureCanSendCurrentChat()) return
    // Male users whose vipEnable is false get the diamond VIP dialog instead of sending.
    if (chatVM.chatInfo.mineInfo.isMan() && !chatVM.chatInfo.mineInfo.vipEnable) {
        val tip = "升级钻石会员可使用该功能\n请前往升级"
        dialogState.diamondVipTipDlg(
            fullDes = tip
        )
        return
    }
    // A blank id, whether empty or only whitespace, opens a confirm dialog whose right button goes
    // to the profile edit screen.
    if (chatVM.chatInfo.wechatId.isBlank()) {
        dialogState.showConfirmDlg(
            buildAnnotatedString { append("需先填写微信并等待审核通过") },
            onRightClick = {
                Nav.to(Destinations.Mine.MyEditScreenRoute)
            })
        return
    }
    chatVM.sendWechatCardMessage(chatVM.chatInfo.wechatId)
}
