/*
 * Renders a one-item menu that blocks or unblocks another user through ContactVM. A throttled
 * click launches a coroutine that picks black or unBlack from the current isBlack value. Only a
 * true result updates the local record with localBlackModify, flips the caller's state through
 * setIsBlack and posts a tip. The dismiss callback runs after the request in every case.
 */
package com.dorrenex.chat.pages.user

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.data.feature.user.ContactVM

import io.modifier.core.ui.TipNotifier

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

@Composable
fun BlackMenu(
    otherUserId: String,
    isBlack: Boolean,
    setIsBlack: (Boolean) -> Unit,
    onNeedDismiss: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val vm = koinInject<ContactVM>()
    CenterBox(modifier = Modifier.defaultMinSize(
        minWidth = 150.dp,
        minHeight = 50.dp,
    ).throttleClick {
        scope.launch {
            // isBlack is the value captured when this composition ran, so false sends black and
            // true sends unBlack.
            val res = if (!isBlack) {
                vm.black(otherUserId)
            } else {
                vm.unBlack(otherUserId)
            }
            if (res) {
                // Both the local record and the caller get the flipped value, and the tip below
                // reads the same captured isBlack, so a false isBlack posts the first message.
                vm.localBlackModify(otherUserId, !isBlack)
                setIsBlack(!isBlack)
                TipNotifier.notifyTipEvent(
                    if (!isBlack) {
                        "拉黑成功"
                    } else {
                        "取消拉黑成功"
                    }
                )
            }
            // This also runs when res is false, so a failed request closes the menu without any
            // tip or state change.
            onNeedDismiss()
        }
    }.padding(
        horizontal = 15.dp, vertical = 10.dp
    )) {
        // The label names the action the click will take, not the current state.
        Text(text = if (isBlack) "取消拉黑" else "拉黑", style = AppThemeHolder.textStyle.content)
    }
}
