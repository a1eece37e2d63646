/*
 * Shows the phone-number entry step of login, where the user types a number, accepts the
 * agreements and taps Next. The number starts from the stored KVHolder.phone, is trimmed on each
 * edit, and turns the Next button on once it is not blank. Tapping Next first checks agreement,
 * then runs SimpleHelper.isPhoneNumber. Only when both pass is the number written back to KVHolder
 * and the screen replaced by the phone login route.
 */
package com.dorrenex.chat.pages.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import io.modifier.core.ui.theme.italic
import com.dorrenex.chat.basic.compose.theme.onAppColor
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.theme.txtGray
import io.modifier.core.ui.theme.weight
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.compose.widget.comm.VS
import com.dorrenex.chat.basic.compose.widget.debounceClick
import com.dorrenex.chat.basic.emo.ui.core.CheckBox
import com.dorrenex.chat.basic.emo.ui.core.CheckStatus
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.OnlyRightTextPage
import com.dorrenex.chat.comm.Txt
import com.dorrenex.chat.core.ui.components.input.WeInput
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.helper.SimpleHelper
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.platform.ThisPlatform
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.res.Res

import io.modifier.core.platform.openWeb
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.core.ui.core.hooks.useMount
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.widget.modifier.rememberShakeController
import io.modifier.core.ui.widget.modifier.shake

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * No parameters. All state lives inside, and the result is reported only through KVHolder and Nav.
 */
@Composable
fun LoginPhoneInputScreen() {
    // Scope tied to this composition, used to launch the tip notifications from click callbacks.
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts from the stored number and survives configuration changes. The input's onValueChange
    // stores trimmed text, so " 138 " is kept as "138".
    val (phone, setPhone) = rememberSaveable { mutableStateOf(KVHolder.phone) }
    // Agreement always starts unchecked on a fresh entry, even when a phone number is prefilled.
    val (agree, setAgree) = rememberSaveable { mutableStateOf(false) }
    // Saved separately and updated by the effect below, so it follows phone only after that effect
    // runs.
    val (canNext, setCanNext) = rememberSaveable { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Focus is requested half a second after the mount hook starts, not immediately.
    useMount {
        delay(500)
        focusRequester.requestFocus()
    }

    // Re-runs whenever phone changes. An empty input sets canNext to false, and "1" sets it to
    // true. Format is not checked here.
    useEffect(phone) {
        setCanNext(phone.isNotBlank())
    }

    // Drives the shake modifier on the agreement row. It is started only when Next is tapped
    // without agreement.
    val shakeController = rememberShakeController()

    // The right-hand help text hides the soft keyboard before Nav.to opens the help route.
    OnlyRightTextPage(text = Res.string.help, onBack = {
        keyboardController?.hide()
        Nav.to(Destinations.HelpScreenRoute)
    }, values = PaddingValues(0.dp)) {
        // Padding sits outside the scroll container, and system bar padding is applied to the
        // scrolled content.
        Column(
            Modifier
                .padding(AppThemeHolder.config.biggerGap)
                .verticalScroll(rememberScrollState())
                .systemBarsPadding()
        ) {

            V(20)

            // logo
            Txt(
                Res.string.app_name,
                style = AppThemeHolder.textStyle.title
                    .bold()
                    .size(32)
                    .weight(700)
                    .italic(),
            )

            V(10)

            //描述
            Txt(Res.string.welcome_join, style = AppThemeHolder.textStyle.des.size(32))

            V(40)

            // 输入手机号
            WeInput(
                phone,
                modifier = Modifier.focusRequester(focusRequester),
                icon = KmpRes.drawable.svg_phone,
                placeholder = Res.string.pls_input_phone,
                keyboardType = KeyboardType.Phone,
                onValueChange = { setPhone(it.trim()) }
            )

            V(14)

            // 同意协议
            CenterRow(
                // 异常
                Modifier.align(CenterHorizontally).shake(shakeController)
            ) {
                // Each tap flips agree. The status maps true to Checked and false to None.
                CheckBox(
                    size = 22.dp,
                    status = if (agree) CheckStatus.Checked else CheckStatus.None,
                    color = AppThemeHolder.colors.onAppColor,
                    onClick = { setAgree(!agree) }
                )

                H(6)

                Text(text = "我已阅读并同意", style = AppThemeHolder.textStyle.des.txtGray())
                // Opens ThisPlatform.userUrl through openWeb, with the shown text as the title.
                // The link has no ripple.
                Text(text = "《会员使用协议》", style = AppThemeHolder.textStyle.des.onAppColor(),
                    modifier = Modifier.noRippleClickable { openWeb("用户协议", ThisPlatform.userUrl) })
                Text(text = "及", style = AppThemeHolder.textStyle.des.txtGray())
                // Same pattern as the agreement link, using ThisPlatform.privacyUrl.
                Text(text = "《隐私条款》", style = AppThemeHolder.textStyle.des.onAppColor(),
                    modifier = Modifier.noRippleClickable { openWeb("隐私条款", ThisPlatform.privacyUrl) })
            }

            V(30)

            // The black icon marks an enabled button and the gray one a disabled button.
            // debounceClick is enabled only when canNext is true, so a blank number ignores taps.
            ImgRes(
                icon = if (canNext) KmpRes.drawable.svg_btn_next_black else KmpRes.drawable.svg_btn_next_gray,
                modifier = Modifier
                    .align(CenterHorizontally)
                    .size(60.dp)
                    .clip(CircleShape)
                    .debounceClick(
                        enabled = canNext,
                        onClick = {
                            if (!agree) {
                                // The tip is posted in a coroutine, so the click handler does not
                                // wait for it.
                                scope.launch {
                                    TipNotifier.notifyTipEvent("请先同意协议")
                                }
                                // Shakes the agreement row as a visual hint alongside the tip.
                                shakeController.startShake()
                                // Leaves the handler early, so the phone format is not checked
                                // until agreement is given.
                                return@debounceClick
                            }

                            if (SimpleHelper.isPhoneNumber(phone)) {
                                // The number is persisted only after it passes isPhoneNumber, so
                                // an invalid entry never overwrites the stored one.
                                KVHolder.phone = phone
                                keyboardController?.hide()
                                // Uses Nav.replace here, whereas the help link uses Nav.to.
                                Nav.replace(Destinations.Login.PhoneLoginScreenRoute)
                            } else {
                                // An invalid number only shows a tip. The typed text stays in
                                // place and no navigation happens.
                                scope.launch {
                                    TipNotifier.notifyTipEvent("请输入正确的手机号码")
                                }
                            }
                        }
                    )
            )

            VS()

            V(50)

        }
    }
}
