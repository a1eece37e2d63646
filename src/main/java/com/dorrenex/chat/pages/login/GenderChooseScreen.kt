/*
 * Lets the user pick a gender, confirm it in a dialog, then save it and move on to the next login
 * step. The screen preselects from the stored user info and keeps two local states: which gender
 * is chosen and whether a choice is pending. Tapping an option calls onConfirm, which updates both
 * states and opens the confirm dialog. Confirming sends an update request through the view model
 * and then navigates; dismissing the dialog clears the pending flag so both options show again.
 */
package com.dorrenex.chat.pages.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.showConfirmDlg
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.res.Res
import com.dorrenex.chat.shared.nowChainTimestamp
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun GenderChooseScreen() {
    val scope= rememberCoroutineScope()

    val vm= koinInject<UserVM>()

    // The stored user info is collected with lifecycle awareness; its isMan() result seeds isMale.
    val myInfo = KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle().value

    // show is true only while a choice waits for confirmation, and it hides the option that was
    // not picked.
    val (show, setShow) = useState(false)
    val (isMale, setMale) = useState(myInfo.isMan())

    val state = rememberDialogState()

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        ImgRes(
            KmpRes.drawable.mask_bg, modifier = Modifier.fillMaxSize(),
            scale = ContentScale.FillBounds
        )
        OnlyBackPage(Res.string.gender, backgroundColor = Color.Transparent) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(AppThemeHolder.config.bigGap),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                V(30)
                Text("选择你的性别", style = AppThemeHolder.textStyle.head.bold())

                V(50)
                CenterRow(modifier = Modifier.fillMaxWidth()) {
                    // Once a choice is made, only the chosen gender stays visible
                    AnimatedVisibility(!(show && !isMale)) {
                        CenterColumn(modifier = Modifier.noRippleClickable {
                             onConfirm(setMale,setShow,state,scope,vm,true)
                        }) {

                            ImgRes(KmpRes.drawable.male, modifier = Modifier.size(80.dp))
                            V(30)
                            Text("我是男生")
                        }
                    }
                    // The spacer sits between the two options only while both are visible. It is
                    // removed once one is hidden, so the remaining option stays centred.
                    if (!show){
                        H(20)
                    }
                    // The female option is hidden only when a choice is pending and it is male.
                    // Example: show=true and isMale=true gives false here, so only the male option
                    // stays visible.
                    AnimatedVisibility(!show || !isMale) {
                        CenterColumn(modifier = Modifier.noRippleClickable {
                             onConfirm(setMale,setShow,state,scope,vm,false)
                        }) {
                            ImgRes(KmpRes.drawable.female, modifier = Modifier.size(80.dp))
                            V(30)
                            Text("我是女生")
                        }
                    }
                }
            }
        }
    }




}

/**
 * Each tap on an option comes through here, with isMale telling which option was tapped.
 */
private fun onConfirm(
    setMale: (Boolean) -> Unit,
    setShow: (Boolean) -> Unit,
    state: DialogState,
    scope: CoroutineScope,
    vm: UserVM,
    isMale: Boolean
) {
    // The state is set before the dialog opens, so only the tapped option stays visible behind the
    // dialog.
    setMale(isMale)
    setShow(true)
    // The first lambda runs on dismiss and restores both options; the trailing lambda runs only
    // when the user confirms.
    state.showGenderChooseDlg({ setShow(false)}) {
        scope.launch {
            // setGenderMs is sent only for female. If setUserInfo returns null, the launch returns
            // early and no navigation happens.
            vm.setUserInfo(PbUpdateUserInfoReq(uid = KVHolder.uid, gender = if (isMale) PbGender.male else PbGender.female, setGenderMs = if (!isMale)nowChainTimestamp() else null))?:return@launch
            // replace is used rather than a push when moving to the registration info screen.
            Nav.replace(Destinations.Login.RegSetInfoScreenRoute)
        }
    }
}

/**
 * Runs after only from the right ("确认") button; the left button's handler is empty.
 */
private fun DialogState.showGenderChooseDlg(
    onDismiss: () -> Unit = {},
    after: () -> Unit
) {
    showConfirmDlg(
        content = buildAnnotatedString { append("性别选择后不可修改") }, onLeftClick = {}, onRightClick = {
            after()
        }, title = "请确认", leftText = "取消", rightText = "确认", onDismiss = onDismiss
    )


}
