/*
 * Renders a page where the user picks a whole number of candies on an on-screen digit keyboard,
 * types an optional greeting and sends them as a red packet. When the page mounts, it hides the
 * system keyboard and, on an IO hook, refreshes the user's record from the network to learn the
 * candy balance. The send button checks the amount against 1 and against that balance. It then
 * posts a SendRedPacketScreenData event through HooksEventManager and navigates back, so whoever
 * listens for that class receives the packet.
 */
package com.dorrenex.chat.pages.msg.imExtFunc

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.DI
import com.dorrenex.chat.basic.compose.TipNotifier
import com.dorrenex.chat.basic.compose.hooks.useMount
import com.dorrenex.chat.basic.compose.hooks.useMountIo
import com.dorrenex.chat.basic.compose.hooks.data.useState
import com.dorrenex.chat.basic.compose.hooks.utils.HooksEventManager
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.AppBtn
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.core.ui.components.digitalkeyboard.DigitalKeyboardConfirmOptions
import com.dorrenex.chat.core.ui.components.digitalkeyboard.WeDigitalKeyboard
import com.dorrenex.chat.core.ui.components.input.WeInput
import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.nav.Nav
import io.modifier.basic.nav.NavMark

@NavMark(route = "send_red_packet")
@Composable
fun SendRedPacketScreen(){
    val keyboardController = LocalSoftwareKeyboardController.current
    // The amount stays as the digit keyboard's string, starting at "10", and is parsed only when
    // the user sends.
    val (candyNum, setCandyNum) = useState("10")
    val (content, setContent) = useState("")

    // This flag drives both the digit keyboard and the MenuItem focus; while it is true the text
    // input is disabled, so the system keyboard and the digit keyboard never take input together.
    val (visible, setVisible) = useState(false)
    // remember keeps one posting lambda across recompositions, and each call posts under the
    // SendRedPacketScreenData class key.
    val eventPublish = remember {
        {data:Any->
            HooksEventManager.post(data,SendRedPacketScreenData::class)
        }
    }

    // The balance stays 0 until the network fetch lands, so a send before then fails the balance
    // check.
    val (maxCandy,setMaxCandy) = useState(0f)
    //从网络拉取最新的用户信息，更新拥有的糖果数
    useMountIo {
        val uid = KVHolder.uid
        // If the fetch returns null, both the cache and the shown balance stay unchanged.
        UserCache.fromNetwork(uid)?.apply {
            UserCache.update(uid, this)
            setMaxCandy(this.candy)
        }

    }
    //进入页面，立刻收回键盘
    useMount {
        keyboardController?.hide()
    }
    // The digit keyboard sits in the same content lambda after the Column, with allowDecimal off
    // so it yields whole numbers. Cancel and close both just hide it and keep whatever onUpdate
    // already wrote to the amount.
    OnlyBackPage("发红包",
        contentView = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The balance is a float, so it shows as, for example, 12.0.
                Text(
                    "拥有糖果:${maxCandy}",
                    modifier = Modifier.padding(start = 16.dp),
                    style = AppThemeHolder.textStyle.des
                )
                V(10)
                MenuItem(
                    title = "糖果数",
                    content = candyNum,
                    focused = visible,
                    hiddenDot = true,
                    onContentClick = {
                        //糖果数量用数字键盘输入
                        keyboardController?.hide()
                        setVisible(true)
                    }
                )
                V(20)

             // The greeting hint doubles as the fallback message when the input is left blank.
             val tips="恭喜发财，大吉大利。"
                WeInput(
                    value = content,
                    modifier = Modifier,
                    hint = tips,
                    enabled = !visible,
                    onValueChange = {
                        setContent(it)
                    }
                )
                V(30)
                // The amount is parsed with toFloatOrNull and falls back to 0, so an empty or
                // non-numeric string is caught by the first check below.
                AppBtn(
                    text = "发红包",
                    modifier = Modifier
                        .fillMaxWidth(),
                    onClick = {
                        // 在这里可以进行发送操作
                        val currentNum=candyNum.toFloatOrNull()?:0f
                        if(currentNum<1){
                            // For example, "" or "0" parses below 1 and stops here.
                            TipNotifier.notifyTipEvent("糖果数量错误")
                            return@AppBtn
                        }
                        if(currentNum>maxCandy){
                            // For example, 5 against a balance of 3.0 stops here; an amount equal
                            // to the balance passes.
                            TipNotifier.notifyTipEvent("糖果数量不足")
                            return@AppBtn
                        }
                        val tip=if(content.isBlank()) tips else content
                        eventPublish(SendRedPacketScreenData(currentNum, tip))
                        //退回到聊天界面
                        Nav.back()
                    }
                )
            }

            val options = DigitalKeyboardConfirmOptions(
                AppThemeHolder.colors.appColor
            )
            WeDigitalKeyboard(
                visible, candyNum, allowDecimal = false,
                options = options,
                onCancel = {
                    setVisible(false)
                },
                onClose = {
                    setVisible(false)
                },
                onUpdate = {
                  setCandyNum(it)
                }
            )
        })

}

/**
 * DI.PreviewWrapper provides what the screen needs to render in a preview.
 */
@Preview
@Composable
private fun PreviewSendRedPacketScreen() {
    DI.PreviewWrapper {
        SendRedPacketScreen()
    }
}

/**
 * This preview only delegates, so both previews render the same screen.
 */
@Preview
@Composable
private fun PreviewLightSendRedPacketScreen() {
    PreviewSendRedPacketScreen()
}
