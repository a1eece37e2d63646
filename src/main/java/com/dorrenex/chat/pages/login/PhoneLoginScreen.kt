/*
 * Renders the phone-number login screen: a background image, a help link, a title block, and a
 * rounded card with the phone and code inputs and a login button. Requesting a code runs in a
 * fixed order. A tap stores a fresh timestamp in captchaTimer, which is handed to CaptchaWatcher.
 * CaptchaWatcher's callback receives a captcha id and sends the code through UserVM behind a
 * loading wrapper. On success the 60-second countdown in waitSec starts, and the trigger stays
 * blocked until it reaches zero. Phone, code and countdown live only in this composable's local
 * state.
 */
package com.dorrenex.chat.pages.login

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import io.modifier.core.ui.theme.color
import io.modifier.core.ui.theme.italic
import com.dorrenex.chat.basic.compose.theme.onAppColor
import io.modifier.core.ui.theme.size
import io.modifier.core.ui.theme.weight
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.compose.widget.comm.VS
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.OnlyRightTextPage
import com.dorrenex.chat.comm.Txt
import com.dorrenex.chat.comm.captcha.CaptchaWatcher
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.core.ui.components.input.WeInput
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.res.Res
import com.dorrenex.chat.shared.nowChainTimestamp
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useMount
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.core.hooks.time.useInterval
import io.modifier.core.ui.nav.core.Nav
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import kotlin.ranges.coerceAtLeast

@Composable
fun LoginFullScreen() {
    val coroutine = rememberCoroutineScope()
    rememberDialogState()
    // The phone field starts from the value held in KVHolder, but edits here only update local
    // state and are never written back to KVHolder.
    val (phone, setPhone) = useState(KVHolder.phone)
    val (code, setCode) = useState("")
    val requester = remember { FocusRequester() }
    // Seconds left before another code may be requested; 0 means the "get code" trigger is active.
    val (waitSec, setWaitSec) = useState(0)
    // The interval is enabled only while waitSec is above zero, so it stops by itself when the
    // count ends. For example, 60 ticks take 60 down to 0, and then the condition turns false. The
    // inner check and coerceAtLeast keep a late tick from pushing the value below zero.
    useInterval({ period = 1.seconds }, waitSec > 0) {
        if (waitSec > 0) {
            setWaitSec((waitSec - 1).coerceAtLeast(0))
        }
    }
    // Remembered so every recomposition talks to the same UserVM instance.
    val userVM = remember { UserVM() }
    // On first display, focus goes to the code input, which is the field carrying this requester.
    useMount {
        requester.requestFocus()
    }
    // 发送验证码
    val (captchaTimer, setCaptchaTimer) = useState(0L)
    CaptchaWatcher(captchaTimer) { captchaId ->
        coroutine.launch {
            TipNotifier.wrapLoading {
                // This uses the phone value captured in the current composition. If sendCode
                // returns false, waitSec stays 0 and the user can tap again at once.
                if (userVM.sendCode(phone, captchaId)) {
                    setWaitSec(60)
                }
            }
        }
    }
    // Layers the full-screen background image under the page content.
    Box(Modifier.fillMaxSize()) {
        Image(
            painterResource(KmpRes.drawable.start_bg),
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize(),
            contentDescription = null
        )
        // The right-hand text reads "help", and its onBack handler opens the help route rather
        // than navigating back.
        OnlyRightTextPage(backgroundColor = Color.Transparent, text = Res.string.help, textColor = AppThemeHolder.colors.surface, onBack = {
            Nav.to(Destinations.HelpScreenRoute)
        }, values = PaddingValues(0.dp)) {
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {

                Column(
                    Modifier.padding(AppThemeHolder.config.biggerGap),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    V(20)
                    Txt(Res.string.app_name, style = AppThemeHolder.textStyle.title.bold().size(32).weight(700).italic().color(AppThemeHolder.colors.surface))
                    V(10)
                    Txt(Res.string.welcome_join, style = AppThemeHolder.textStyle.content.size(32).color(AppThemeHolder.colors.surface))
                    V(20)
                }
                // This Column forms the surface-coloured card with rounded top corners that holds
                // the form.
                Column(
                    Modifier.fillMaxWidth().weight(1f).background(color = AppThemeHolder.colors.surface, RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp)).padding(horizontal = AppThemeHolder.config.gap), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    V(40)
                    Text("手机号登录", style = AppThemeHolder.textStyle.title.bold())
                    V(20)
                    WeInput(value = phone, icon = KmpRes.drawable.svg_phone, placeholder = Res.string.pls_input_phone, keyboardType = KeyboardType.Phone, onValueChange = {
                        setPhone(it)
                    })
                    V(14)
                    WeInput(
                        code,
                        icon = KmpRes.drawable.svg_code,
                        placeholder = Res.string.pls_input_code,
                        keyboardType = KeyboardType.Number,
                        modifier = Modifier.focusRequester(requester),
                        trailing = {
                            Text(
                                if (waitSec == 0) Res.string.get_verify_code else "(${waitSec}秒后)",
                                Modifier.noRippleClickable {
                                    // Taps during a running countdown are ignored, so no second
                                    // request can start before waitSec returns to 0.
                                    if (waitSec != 0) {
                                        return@noRippleClickable
                                    }
                                    // A new timestamp on each tap makes the value differ from the
                                    // previous one, so a repeat request is still seen as a change.
                                    setCaptchaTimer(nowChainTimestamp())
                                },
                                style = AppThemeHolder.textStyle.content.onAppColor().size(14)
                            )
                        },
                        onValueChange = {
                            setCode(it)
                        })
                    V(80)
                    VS()
                    BtnBlack(Res.string.login_now) {
                        // Called directly with the current phone and code, with no emptiness check
                        // here and no loading wrapper, unlike sendCode.
                        userVM.login(phone, code)
                    }
                    VS()
                    V(50)
                }

            }
        }

    }
}
