/*
 * Renders a screen for sending a candy red packet to a chat channel. On mount it fetches the
 * user's candy balance from the network and hides the system keyboard. The user sets an amount
 * with a custom digit keypad and may add a message. On submit the amount is checked against the
 * balance, a SendRedPacketScreenData event is posted through FEvent, and the screen navigates
 * back. The keypad's visibility flag also disables the message input while the keypad is open.
 */
package com.dorrenex.chat.pages.msg.im.imExtFunc

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.AppBtn
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.core.ui.components.digitalkeyboard.DigitalKeyboardConfirmOptions
import com.dorrenex.chat.core.ui.components.digitalkeyboard.WeDigitalKeyboard
import com.dorrenex.chat.core.ui.components.input.WeInput
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.nav.Destinations

import io.modifier.core.comm.utils.FEvent
import io.modifier.core.comm.utils.post
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useMount
import io.modifier.core.ui.core.hooks.useMountIo
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav

@Composable
fun SendRedPacketScreen(route: Destinations.Msg.SendRedPacketScreenRoute) {

    // 没有频道ID 直接返回
    if (route.channelId.isBlank()){
        // Wrapping Nav.back() in LaunchedEffect keyed on route runs it as a side effect, not on
        // every recomposition, and the early return skips rendering the rest of the screen.
        LaunchedEffect(route){
            Nav.back()
        }
        return
    }

    val keyboard = LocalSoftwareKeyboardController.current

    // The amount is held as text because the keypad edits a string; it starts at "10" and is
    // parsed to a number only when the send button is pressed.
    val (candy, setCandy) = useState("10")
    val (message, setMessage) = useState("")

    val (showKeyboard, setShowKeyboard) = useState(false)

    // The balance stays 0 until the network refresh returns, so until then every amount fails the
    // balance check.
    val (maxCandy, setMaxCandy) = useState(0F)

    val (loading, setLoading) = useState(false)

    useMountIo {
        println("获取糖果数量...")
        setLoading(true)
        val resp = UserCache.refreshSelfByNet()
        // A null response leaves maxCandy at 0, so every send attempt is then rejected as
        // insufficient.
        if (resp != null) {
            setMaxCandy(resp.candy)
        }
        setLoading(false)
    }


    useMount {
        // Hides the system keyboard on entry so it does not overlap the custom digit keypad.
        keyboard?.hide()
    }

    OnlyBackPage("发红包", values = PaddingValues(16.dp)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //糖果数量
            Text(
                text = "拥有糖果:$maxCandy",
                modifier = Modifier.padding(start = 16.dp),
                style = AppThemeHolder.textStyle.des
            )


            V(10)

            // Hiding the system keyboard before opening the digit keypad keeps only one keyboard
            // on screen, and bordered highlights this row while the keypad is open.
            MenuItem("糖果数", bordered = showKeyboard, description = candy, showArrow = true, onClick = {
                keyboard?.hide()
                setShowKeyboard(true)
            })


            V(20)
            // 填写消息
            WeInput(message, Modifier, placeholder = "恭喜发财，大吉大利。", enabled = !showKeyboard, onValueChange = setMessage)
            V(30)

            //发起按钮
            AppBtn("发红包", modifier = Modifier.fillMaxWidth(), onClick = {
                val defaultText = "恭喜发财，大吉大利。"
                val candyFloat = candy.toFloatOrNull()?: 0F

                if (candyFloat < 1F) {
                    // An empty or unparseable amount becomes 0 and is rejected here, as is any
                    // value below 1, such as "0".
                    TipNotifier.notifyTipEvent("糖果数量错误")
                    return@AppBtn
                }

                if (candyFloat > maxCandy) {
                    // This compares against the last fetched balance: an amount of 10 with
                    // maxCandy 5.0 stops here without posting anything.
                    TipNotifier.notifyTipEvent("糖果数量不足")
                    return@AppBtn
                }

                FEvent.post(
                    SendRedPacketScreenData(
                        route.channelId,
                        route.channelType,
                        candyFloat,
                        message.ifBlank { defaultText }
                    )
                )
                Nav.back()
            })
        }


        // allowDecimal = false keeps the amount to whole numbers, and each input replaces the whole
        // candy string.
        WeDigitalKeyboard(
            showKeyboard,
            candy,
            allowDecimal = false,
            options = DigitalKeyboardConfirmOptions(AppThemeHolder.colors.appColor),
            onHide = { setShowKeyboard(false) },
            onConfirm = { setShowKeyboard(false) },
            onChange = { content ->
                setCandy(content)
            },
            )
    }
}
