/*
 * Shows the real-person verification screen and offers two ways to open it. The screen and its
 * entry points act only when a session exists, the cached user info has that session's uid and the
 * user is not yet verified. The platform flag usesMobileIdentityVerification picks one of two
 * flows. One is a form that passes mobile, name and ID number to MineVM.verifyMobileIdentity. The
 * other is a face flow that loads keys through initBaiduFaceKeys and hands them to launchRealAuth
 * through a provider lambda.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import com.dorrenex.chat.basic.compose.theme.goldenColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.compose.widget.comm.VS
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.OneBtnDlg
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.data.feature.user.MineVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.platform.ThisPlatform
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.platform.RealAuthCredentials
import io.modifier.core.platform.launchRealAuth
import io.modifier.core.platform.usesMobileIdentityVerification
import io.modifier.core.ui.core.hooks.useMountIo
import io.modifier.core.ui.nav.core.Nav

import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

import org.koin.compose.koinInject

/**
 * Opens the screen only when it would have something to do. With no session, user info from
 * another uid, or an already verified user, it returns without navigating and gives the caller no
 * feedback.
 */
fun navToMyRealAuthScreen() {
    val session = KVHolder.session.value ?: return
    // Reads a one-time snapshot of the state flow rather than collecting it, so the check reflects
    // the value at the moment of the call.
    val userInfo = KVHolder.myUserinfo.asStateFlow().value
    // The uid comparison keeps cached user info left over from a previous account from deciding
    // the route.
    if (userInfo.uid == session.uid && !userInfo.isRealAuth) {
        Nav.to(Destinations.Mine.MyRealAuthScreenRoute)
    }
}

// 我的认证页面（面容识别 + 状态展示）
@Composable
fun MyRealAuthScreen() {
    // Both values are collected, so an early return renders an empty page and the screen
    // recomposes once the session or user info changes.
    val accountSession = KVHolder.session.collectAsState().value ?: return
    val userInfo = KVHolder.myUserinfo.asStateFlow().collectAsState().value
    // A uid mismatch also renders nothing, the same rule that navToMyRealAuthScreen applies.
    if (userInfo.uid != accountSession.uid) return
    val vm = koinInject<MineVM>()
    val submitting = vm.submittingRealAuth.collectAsState().value

    // The return after the form page keeps the face flow UI from being composed under it.
    if (usesMobileIdentityVerification) {
        MobileIdentityVerificationPage(
            vm = vm,
            isRealAuth = userInfo.isRealAuth,
            accountId = accountSession.id,
        )
        return
    }

    if (!userInfo.isRealAuth) {
        // The face keys are requested only while the user is unverified. A verified user sees just
        // the status text and needs no keys.
        useMountIo { vm.initBaiduFaceKeys() }
    }

    OnlyBackPage(title = "真人认证") {
        CenterColumn(Modifier.padding(horizontal = AppThemeHolder.config.gap).fillMaxWidth()) {
            V(90)
            ImgRes(KmpRes.drawable.bg_real_auth, size = 230)
            V(16)
            Text(text = "通过面容识别进行真人认证", style = AppThemeHolder.textStyle.head.bold())
            V(22)
            VS()
            // When myUserinfo reports isRealAuth, the status text replaces the button on the next
            // recomposition.
            if (userInfo.isRealAuth) {
                Text(text = "已通过真人认证", style = AppThemeHolder.textStyle.title.goldenColor())
            } else {
                // The label and enabled state follow vm.submittingRealAuth, so a second launch
                // cannot start while one is in progress.
                BtnBlack(
                    if (submitting) "核验中…" else "开始认证",
                    enable = !submitting,
                    onClick = {
                        launchRealAuth(
                            accountId = accountSession.id,
                            credentialsProvider = {
                                val currentUser = KVHolder.myUserinfo.asStateFlow().value
                                if (KVHolder.session.value === accountSession &&
                                    !currentUser.isRealAuth &&
                                    !vm.submittingRealAuth.value &&
                                    vm.baiduFaceSk.isNotBlank()
                                ) {
                                    // Credentials are rebuilt each time launchRealAuth asks for
                                    // them, and all checks are repeated at that moment. The
                                    // session must be the same object by reference, so a re-login
                                    // fails even with the same uid. The user must still be
                                    // unverified, no submission may be running, and the secret key
                                    // must be loaded. If any check fails, the provider returns
                                    // null.
                                    RealAuthCredentials(
                                        baiduFaceAk = vm.baiduFaceAk,
                                        baiduFaceSk = vm.baiduFaceSk,
                                    )
                                } else {
                                    null
                                }
                            },
                            onError = { message -> ThisPlatform.showToast(message, 2.seconds) },
                        )
                    },
                )
            }
            V(90)
        }
    }
}

/**
 * Form flow for identity verification. Its field values and its own submitting flag live in local
 * state and are not kept in the view model.
 */
@Composable
private fun MobileIdentityVerificationPage(
    vm: MineVM,
    isRealAuth: Boolean,
    accountId: String,
) {
    val scope = rememberCoroutineScope()
    // The remember calls are keyed on accountId, so switching accounts clears the typed fields and
    // the submitting flag.
    var mobile by remember(accountId) { mutableStateOf("") }
    var name by remember(accountId) { mutableStateOf("") }
    var identityNumber by remember(accountId) { mutableStateOf("") }
    // This flag is separate from vm.submittingRealAuth. It only disables this form's fields and
    // button.
    var submitting by remember(accountId) { mutableStateOf(false) }
    OnlyBackPage(title = "实名认证") {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(AppThemeHolder.config.gap),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            if (isRealAuth) {
                Text(text = "已通过实名认证")
            } else {
                Text(text = "请填写当前登录账号的手机号及对应的实名信息，用于阿里云三要素核验。")
                OutlinedTextField(
                    value = mobile,
                    onValueChange = { mobile = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !submitting,
                    label = { Text("手机号") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true,
                )
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !submitting,
                    label = { Text("姓名") },
                    singleLine = true,
                )
                OutlinedTextField(
                    value = identityNumber,
                    onValueChange = { identityNumber = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !submitting,
                    label = { Text("身份证号") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                    singleLine = true,
                )
                // The button is enabled only when every field holds a non-space character.
                // Surrounding spaces are accepted here and trimmed before sending, so " 138" is
                // sent as "138".
                BtnBlack(
                    text = if (submitting) "核验中…" else "提交核验",
                    enable = !submitting &&
                        mobile.isNotBlank() &&
                        name.isNotBlank() &&
                        identityNumber.isNotBlank(),
                    onClick = {
                        if (submitting) return@BtnBlack
                        submitting = true
                        scope.launch {
                            // The finally block resets submitting even if verifyMobileIdentity
                            // throws, so the form never stays locked. The exception still
                            // propagates out of the coroutine.
                            try {
                                val verified = vm.verifyMobileIdentity(
                                    mobile = mobile.trim(),
                                    name = name.trim(),
                                    identityNumber = identityNumber.trim(),
                                )
                                // The fields are cleared only when verification succeeds. A false
                                // result leaves the input in place so the user can correct it.
                                if (verified) {
                                    mobile = ""
                                    name = ""
                                    identityNumber = ""
                                }
                            } finally {
                                submitting = false
                            }
                        }
                    },
                )
            }
        }
    }
}

// 真人认证提示弹窗，按钮跳转到真人认证页
fun DialogState.realAuthTipDlg(
    fullDes: String = "",
    onDismiss: () -> Unit = {},
) {
    // The close button and the action button both dismiss the modal. The action button then calls
    // navToMyRealAuthScreen, which may do nothing for a verified user or a missing session. With
    // the default fullDes, the dialog body is empty.
    showCustom(onDismissRequest = { onDismiss() }) { modal ->
        AppTheme {
            OneBtnDlg(
                content = buildAnnotatedString { append(fullDes) },
                btnText = "立刻真人认证",
                onCloseClick = { modal.dlgDismiss() },
                onClick = {
                    modal.dlgDismiss()
                    navToMyRealAuthScreen()
                })
        }
    }
}
