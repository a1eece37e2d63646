/*
 * Renders a help-request form and sends it as a PbHelpReq through HelpVM. Each input writes into
 * its own piece of screen-level state, and the submit button reads all of that state at once to
 * build the request. A pair of ChooseBtn toggles drives a single Boolean that picks the request
 * type. On a successful send, the screen shows a toast and then calls onBack.
 */
package com.dorrenex.chat.pages.login

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dallazo.resaca.rememberScoped
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.theme.errorColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.ImageUploader
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.core.ui.components.input.WeInput
import com.dorrenex.chat.core.ui.components.input.WeTextarea
import com.dorrenex.chat.core.ui.components.toast.rememberToastState
import com.dorrenex.chat.data.feature.help.HelpVM
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.res.Res

import io.modifier.kmp.chat.pb.PbHelpReq
import io.modifier.kmp.chat.pb.PbHelpType

import kotlinx.coroutines.launch

import org.koin.compose.currentKoinScope

/**
 * Renders a rounded toggle button. An unselected button gets a gray outline and gray text, while a
 * selected one gets an app-color fill and on-app-color text, so the two states never draw both the
 * border and the fill.
 */
@Composable
private fun ChooseBtn(
    text: String, selected: Boolean, onClick: () -> Unit
) {
    val shape = RoundedCornerShape(26.dp)
    // fillMaxSize lets the button take the whole weighted Box it sits in. With the row fixed at
    // 38.dp, that gives each button half the row width at 38.dp high.
    var modifier = Modifier.fillMaxSize()
    if (!selected) {
        modifier = modifier.border(1.dp, AppThemeHolder.colors.gray, shape)
    }
    if (selected) {
        modifier = modifier.background(AppThemeHolder.colors.appColor, shape)
    }
    // The clip is applied before throttleClick, so the click feedback stays inside the 26.dp
    // rounded shape instead of spreading over the square bounds.
    modifier = modifier.clip(shape)

    CenterBox(modifier.throttleClick(onClick = onClick)) {
        Text(
            text, style = AppThemeHolder.textStyle.content
                .color(if (selected) AppThemeHolder.colors.onAppColor else AppThemeHolder.colors.txtGray)
        )
    }
}

@Composable
fun HelpScreen(
    onBack: () -> Unit
) {
    // The form fields are held with rememberScoped instead of plain remember. They start empty,
    // and isAboutPay starts false, so the second option is selected at first.
    var isAboutPay by rememberScoped { mutableStateOf(false) }
    var phone by rememberScoped { mutableStateOf("") }
    var content by rememberScoped { mutableStateOf("") }
    var contact by rememberScoped { mutableStateOf("") }
    var imgList by rememberScoped { mutableStateOf(emptyList<String>()) }

    val scope = currentKoinScope()
    // Keying remember on the Koin scope means HelpVM is fetched again only when that scope
    // changes, not on every recomposition.
    val vm = remember(scope) { scope.get<HelpVM>() }
    val toast = rememberToastState()
    val asyncScope = rememberCoroutineScope()

    OnlyBackPage(title = Res.string.help) {
        ScrollColumn(
            Modifier
                .padding(17.dp)
        ) {
            Text("申报类型：", style = AppThemeHolder.textStyle.title)
            V(12)
            CenterRow(
                Modifier
                    .fillMaxWidth()
                    .height(38.dp)
            ) {
                Box(Modifier.weight(1f)) {
                    // Both buttons read the same Boolean, one as is and one negated, so exactly
                    // one of them is ever shown as selected.
                    ChooseBtn("支付后仍然提示支付", isAboutPay) {
                        isAboutPay = true
                    }
                }
                H(12)
                Box(Modifier.weight(1f)) {
                    ChooseBtn("其它", !isAboutPay) {
                        isAboutPay = false
                    }
                }
            }
            V(16)
            Text("申报类型：", style = AppThemeHolder.textStyle.title)
            V(12)
            Text(
                "请务必填写正确的注册号码，以便我们解决您的问题：",
                style = AppThemeHolder.textStyle.content.errorColor()
            )
            V(5)
            WeInput(phone, placeholder = "填写注册的手机号码", onValueChange = {
                phone = it
            })
            V(16)
            Text("描述问题：", style = AppThemeHolder.textStyle.title)
            V(12)
            WeTextarea(content, hint = "描述你遇到的问题，我们会尽快帮你解决。", onChange = {
                content = it
            })
            V(16)
            CenterRow(content = addImageTipContent)
            V(12)
            // Each new image is put at the front of the list, so the newest upload comes first.
            // Adding the same value twice leaves two copies in the list.
            ImageUploader(imgList = imgList) {
                imgList = listOf(it) + imgList
            }

            V(16)
            Text("联系方式：", style = AppThemeHolder.textStyle.title)
            V(12)
            WeInput(contact, icon = KmpRes.drawable.icon_wechat, placeholder = "请输入您的联系方式", onValueChange = {
                contact = it
            })
            V(5)
            CenterRow(content = serviceEmailContent)

            V(30)
            BtnBlack(Res.string.submit, onClick = {
                asyncScope.launch {
                    val successOk = vm.sendHelp(
                        PbHelpReq(
                            type = if (isAboutPay) PbHelpType.pay else PbHelpType.other,
                            phone = phone,
                            content = content,
                            imgList = imgList,
                            contactWay = contact
                        )
                    )
                    // When sendHelp returns false, nothing is shown and the page stays open with
                    // all of its input still in place.
                    if (successOk) {
                        toast.show("提交成功")
                        onBack()
                    }
                }
            })

            V(50)
        }
    }
}
