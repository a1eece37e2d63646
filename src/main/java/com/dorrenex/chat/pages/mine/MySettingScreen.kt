/*
 * Builds the settings screen for the signed-in user and a password dialog that guards switching
 * teen mode. The screen reads the stored user info and the teen mode flag as lifecycle-aware
 * state. It lays out menu cards that open other screens or web pages, or start dialogs, and every
 * dialog goes through one shared dialog state. The teen mode switch never writes the flag
 * directly: it opens TeenModePwdDlg, and only that dialog's success callback stores the new value.
 * Account deletion and logout run suspend calls on the screen's coroutine scope.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.InputWithBorder
import com.dorrenex.chat.basic.compose.widget.comm.LoadingPage
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.BtnGoldenStroke
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.showConfirmDlg
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.platform.ThisPlatform
import com.dorrenex.chat.platform.privacyWeb
import com.dorrenex.chat.platform.userWeb
import com.dorrenex.chat.res.KmpRes
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.core.hooks.useMount
import io.modifier.core.ui.nav.core.Nav
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Navigation entry point; pushes the settings route onto Nav.
 */
fun navToMySettingScreen() = Nav.to(Destinations.Mine.MySettingScreenRoute)

/**
 * 我的设置
 */
@Composable
fun MySettingScreen() {
    // Scope tied to this composition, so the suspend calls started from click handlers
    // (cancelAccount, logout) are cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // One dialog state is shared by the teen mode dialog, the delete-account dialog and the logout
    // confirmation.
    val dialogState = rememberDialogState()
    val vm: UserVM = koinInject()

    // Starts as null until the store emits, and is collected only while the lifecycle is active.
    val userInfoState = KVHolder.myUserinfo.asStateFlow()
        .collectAsStateWithLifecycle(null)
    // Defaults to false before the first emission, so the switch briefly shows off.
    val teenModeState = KVHolder.teenMode.asStateFlow()
        .collectAsStateWithLifecycle(false)


    OnlyBackPage("设置") {
        // While user info is still null, the page shows LoadingPage and returns early, so no menu
        // is drawn until the stored user exists.
        val userInfo = userInfoState.value ?: return@OnlyBackPage LoadingPage()

        ScrollColumn(Modifier.fillMaxSize().padding(horizontal = 10.dp)) {
            V(10)

            // 基本
            Column(
                modifier = Modifier.shadow(8.dp, commCorner)
                    .clip(commCorner)
                    .background(AppThemeHolder.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The phone number is read from KVHolder.phone when this block composes, not from
                // a collected flow.
                MenuItem(
                    title = "手机号码",
                    description = KVHolder.phone + "（仅自己可见）",
                )

                MenuItem(
                    title = "新消息通知",
                    showArrow = true,
                    onClick = {
                        navToMyNotificationScreen()
                    }
                )

                MenuItem(
                    title = "用户使用协议",
                    showArrow = true,
                    onClick = {
                        ThisPlatform.userWeb()
                    }
                )

                MenuItem(
                    title = "用户隐私政策",
                    showArrow = true,
                    onClick = {
                        ThisPlatform.privacyWeb()
                    }
                )

                MenuItem(
                    title = "意见反馈",
                    showArrow = true,
                    onClick = {
                        navToFeedback()
                    }
                )

                MenuItem(
                    title = "黑名单",
                    showArrow = true,
                    onClick = {
                        navToMyBlackScreen()
                    }
                )

                // Tapping the switch only opens the password dialog. The checked value still comes
                // from teenModeState, so cancelling or a wrong password leaves the switch
                // unchanged. For example, with teenMode false a tap passes newValue = true; after
                // a valid password, teenMode becomes true and the switch re-renders as on.
                MenuItem(
                    title = "青少年模式",
                    trailing = {
                        Switch(teenModeState.value, onCheckedChange = { newValue ->
                            dialogState.showCustom { emo ->
                                AppTheme {
                                    // targetTeenMode tells the dialog whether this is an attempt
                                    // to turn the mode on, which is the only case where a
                                    // first-time password can be set.
                                    TeenModePwdDlg(
                                        targetTeenMode = newValue,
                                        onDismiss = { emo.dlgDismiss() },
                                        onSuccess = {
                                            KVHolder.teenMode.updateValue(newValue)
                                        }
                                    )
                                }
                            }
                        })
                    },
                    showArrow = true,
                )

                // 注销账户
                MenuItem(
                    title = "注销账户",
                    onClick = {
                        dialogState.showDestroyAccountDlg {
                            // cancelAccount suspends. Only a true result clears all stored
                            // key-values and then relaunches, so the relaunched app starts without
                            // the old account data. A false result leaves everything as it was.
                            scope.launch {
                                if (vm.cancelAccount()) {
                                    KVHolder.clearAllKV()
                                    ThisPlatform.relaunchApp(true)
                                }
                            }
                        }
                    }
                )
            }
            V(20)


            // 关于与帮助
            Column(
                modifier = Modifier.fillMaxWidth()
                    .shadow(8.dp, commCorner)
                    .clip(commCorner)
                    .background(AppThemeHolder.colors.surface)
                    .padding(horizontal = 12.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    "联系客服",
                    style = AppThemeHolder.textStyle.content,
                )
                V(5)
                // The service contact row content comes from a shared composable lambda holder
                // rather than being built inline.
                CenterRow(content = MySettingScreenComposableSingletons.serviceEmailRow)
            }


            // The footer content is also supplied from the same holder.
            CenterColumn(
                modifier = Modifier.fillMaxWidth(),
                content = MySettingScreenComposableSingletons.footerInfo
            )


            // 退出登录
            BtnBlack(
                text = "退出登录",
                onClick = {
                    dialogState.showConfirmDlg(
                        content = buildAnnotatedString {
                            append("确定退出登录？")
                        },
                        onRightClick = {
                            scope.launch {
                                // The result of logout is not checked here; what follows it is
                                // decided inside UserVM.
                                vm.logout()
                            }
                        }
                    )
                }
            )

            V(60)
        }

    }
}

/**
 * Dialog body that either sets a first teen mode password or checks the stored one, then reports
 * success through onSuccess and closes through onDismiss.
 */
@Composable
private fun TeenModePwdDlg(
    targetTeenMode: Boolean,
    onDismiss: () -> Unit,
    onSuccess: (String) -> Unit,
) {
    // Remembered so the same requester survives recomposition; it is attached to the first
    // password field.
    val requester = remember { FocusRequester() }

    // Local text state for both inputs; it is reset each time the dialog is shown again.
    val (pwd, setPwd) = useState("")
    val (confirmPwd, setConfirmPwd) = useState("")

    // Runs once on mount, moving focus to the first password field so typing can start at once.
    useMount {
        requester.requestFocus()
    }

    CenterColumn(
        modifier = Modifier.fillMaxWidth()
            .clip(commCorner)
            .background(AppThemeHolder.colors.surface)
            .padding(12.dp)
    ) {
        V(10)


        // 关闭
        CenterRow {

            // 填充剩余空间
            HS()
            // 关闭按钮
            ImgRes(
                icon = KmpRes.drawable.ic_close,
                size = 15,
                onClick = {
                    onDismiss()
                },
            )
            H(10)
        }

        V(10)


        Text(
            "青少年模式密码",
            style = AppThemeHolder.textStyle.title,
        )

        V(30)

        // Input is limited to 6 characters and masked as a password.
        InputWithBorder(
            value = pwd,
            onValueChange = setPwd,
            modifier = Modifier.focusRequester(requester),
            shape = RoundedCornerShape(12.dp),
            hint = "输入密码",
            maxLength = 6,
            keyboardType = KeyboardType.Password,
        )

        V(30)

        // The confirm field appears only while no password is stored. When a password exists,
        // confirmPwd stays empty and is never compared.
        if (KVHolder.teenModePwd.isBlank()) {
            InputWithBorder(
                value = confirmPwd,
                onValueChange = setConfirmPwd,
                shape = RoundedCornerShape(12.dp),
                hint = "确认密码",
                maxLength = 6,
                keyboardType = KeyboardType.Password,
            )
        }
        V(30)

        CenterRow {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // Cancel writes nothing; it only closes the dialog.
                BtnGoldenStroke("取消") {
                    onDismiss()
                }
            }
            H(15)
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                BtnBlack("确定") {
                    // Setup branch: no stored password and the user is turning the mode on. For
                    // example, pwd "123456" with confirm "123456" passes, while "123456" with
                    // "123450" shows the mismatch tip.
                    if (KVHolder.teenModePwd.isBlank() && targetTeenMode) {
                        if (pwd.isBlank()) {
                            TipNotifier.notifyTipEvent("请输入密码")
                        } else if (pwd != confirmPwd) {
                            TipNotifier.notifyTipEvent("密码不一致")
                        } else {
                            // The password is stored before onSuccess runs, and onDismiss comes
                            // last, so the mode flag is updated before the dialog closes.
                            KVHolder.teenModePwd = pwd
                            onSuccess(pwd)
                            onDismiss()
                        }
                    } else {
                        // Verify branch: the entry must equal the stored password exactly. For
                        // example, stored "123456" with entered "123456" succeeds, and any other
                        // value shows the wrong-password tip while the dialog stays open.
                        if (pwd != KVHolder.teenModePwd) {
                            TipNotifier.notifyTipEvent("密码错误")
                        } else {
                            onSuccess(pwd)
                            onDismiss()
                        }
                    }
                }
            }
        }

    }


}
