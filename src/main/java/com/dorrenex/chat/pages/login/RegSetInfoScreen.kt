/*
 * Lets a newly registered user fill in avatar, nickname, birthday, height and body type, then
 * submits them and moves on to the next screen. The stored user info seeds two parallel states.
 * editInfo is a PbUserInfoResp copy that drives what the screen shows, and editReqInfo is the
 * PbUpdateUserInfoReq that save sends. Every edit handler writes the same value into both, so they
 * stay in step. save checks the request fields, calls UserVM.setUserInfo, then loads the fee
 * config and picks the next route from requiresEntryFee. pickAvatar hands the upload to
 * pickImgAndUpload and writes the returned file back into both states.
 */
package com.dorrenex.chat.pages.login

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dallazo.resaca.rememberScoped
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnGolden
import com.dorrenex.chat.comm.HeaderByPb
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.OnlyRightTextPage
import com.dorrenex.chat.comm.pickImgAndUpload
import com.dorrenex.chat.core.ui.components.datePicker.rememberDatePickerState
import com.dorrenex.chat.core.ui.components.picker.rememberSingleColumnPickerState
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.helper.requiresEntryFee
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil
import com.dorrenex.chat.shared.IndexConst
import com.dorrenex.chat.shared.NickHelper

import io.modifier.core.comm.platform.logw
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.utils.file.FileUtils
import io.modifier.core.ui.utils.file.rememberFileUtils
import io.modifier.kmp.chat.pb.PbBodyType
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoResp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.compose.koinInject

@Composable
fun RegSetInfoScreen() {
    val scope = rememberCoroutineScope()
    val vm = koinInject<UserVM>()
    val fileVm = koinInject<FileVM>()
    val fileUtils = rememberFileUtils()

    // The gender flags come from the stored info. isMan selects both the random nickname pool and
    // the body type list, and isFemale makes the avatar mandatory.
    val myUserinfo = KVHolder.myUserinfo.asStateFlow().value
    val isMan = myUserinfo.isMan()
    val isFemale = myUserinfo.gender == PbGender.female

    // There are 61 heights, from 140 to 200 cm. The picker reports a position, so index 0 maps to
    // 140 and index 30 maps to 170.
    val heights = (140..200).toList()

    // Keyed on isMan, so the list is rebuilt only when the gender flag changes.
    val bodyTypes = remember(isMan) {
        IndexConst.bodyTypes(isMan)
    }

    val picker = rememberSingleColumnPickerState()
    val datePicker = rememberDatePickerState()
    // Starts from the stored info with a freshly generated nickname. It must be created before
    // editReqInfo, which copies this nickname so both states begin with the same value.
    val editInfo = rememberScoped {
        mutableStateOf(
            myUserinfo.copy(
                nickname = NickHelper.randomNickname(isMan)
            )
        )
    }
    // A non-blank underAvatar is preferred over avatar as the starting avatar. uid is read from
    // KVHolder rather than from the user info.
    val editReqInfo = rememberScoped {
        mutableStateOf(
            PbUpdateUserInfoReq(
                uid = KVHolder.uid,
                avatar = myUserinfo
                    .underAvatar
                    .takeIf {
                        it.isNullOrBlank().not()
                    } ?: myUserinfo.avatar,
                nickname = editInfo.value.nickname,
                birthMs = myUserinfo.birthMs,
                height = myUserinfo.height,
                bodyType = myUserinfo.bodyType,
            )
        )
    }
    // The onBack callback opens the help route instead of going back.
    OnlyRightTextPage(
        title = "完善资料",
        text = "帮助",
        onBack = {
            Nav.to(Destinations.HelpScreenRoute)
        }
    ) {
        ScrollColumn {
            V(20)
            // Shows editInfo, so a newly uploaded avatar appears at once. Tapping it starts
            // pickAvatar.
            HeaderByPb(
                user = editInfo.value,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(80.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .clickableWithoutRipple {
                        pickAvatar(fileVm, fileUtils, scope, editInfo, editReqInfo)
                    }
            )
            // Only for female users. The hint reflects whether the request already holds a
            // non-blank avatar, which matches the check that save applies.
            if (isFemale) {
                V(8)
                Text(
                    text = if (editReqInfo.value.avatar.isNullOrBlank().not()) {
                        "头像已上传，点击可更换"
                    } else {
                        "头像必填，请点击上传"
                    },
                    style = AppThemeHolder.textStyle.des,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            }

            V(20)
            // Each tap draws a new random nickname and writes it into both states.
            MenuItem(
                title = "昵称(点击生成新的)",
                description = editInfo.value.nickname,
                onClick = {
                    val nickname = NickHelper.randomNickname(isMan)
                    editInfo.value = editInfo.value.copy(
                        nickname = nickname,
                    )
                    editReqInfo.value = editReqInfo.value.copy(
                        nickname = nickname,
                    )
                },
                showArrow = true
            )

            MenuItem(
                title = "生日",
                description = TimeUtil.formatDate(editInfo.value.birthMs),
                onClick = {
                    datePicker.show(
                        value = TimeUtil.parseDate(editInfo.value.birthMs),
                        onChange = { date ->
                            val curMs = TimeUtil.toMs(date)
                            // 同时更新界面数据和待提交的请求数据
                            editInfo.value = editInfo.value.copy(birthMs = curMs)
                            editReqInfo.value = editReqInfo.value.copy(birthMs = curMs)
                        })
                },
                showArrow = true
            )

            // A height of 0 or less shows an empty description instead of "0cm". A height of 170
            // shows as "170cm".
            MenuItem(
                title = "身高",
                description = if (editInfo.value.height > 0) editInfo.value.height.toString() + "cm" else "",
                onClick = {
                    picker.show(
                        title = "选择身高",
                        items = heights.map { it.toString() },
                        onChange = {
                            editInfo.value = editInfo.value.copy(height = heights[it])
                            editReqInfo.value = editReqInfo.value.copy(height = heights[it])
                        }
                    )
                },
                showArrow = true
            )

            // The description is the name of the first entry whose index equals the current body
            // type's value, or empty when none matches. The picker maps the chosen position back
            // through the same list to a PbBodyType.
            MenuItem(
                title = "身材",
                description = bodyTypes.firstOrNull {
                    it.index == editInfo.value.bodyType.value
                }?.name ?: "",
                onClick = {
                    picker.show(
                        title = "身材",
                        items = bodyTypes.map { it.name },
                        onChange = {
                            val bodyType = PbBodyType.fromValue(
                                bodyTypes[it].index
                            )!!
                            editInfo.value = editInfo.value.copy(bodyType = bodyType)
                            editReqInfo.value = editReqInfo.value.copy(bodyType = bodyType)
                        }
                    )
                },
                showArrow = true
            )

            V(35)
            // Validation and submission happen in save, and nothing is sent if a check fails.
            BtnGolden(
                "保存"
            ) {
                save(isFemale, scope, editReqInfo, vm, isMan)
            }
            V(90)
        }
    }
}

/**
 * Checks run in order and stop at the first failure with a tip: avatar (female only), then
 * nickname, birthday and height. Body type is not checked. A null birthMs or height counts as 0,
 * so each must be at least 1 to pass.
 */
private fun save(
    isFemale: Boolean,
    scope: CoroutineScope,
    editReqInfo: MutableState<PbUpdateUserInfoReq>,
    vm: UserVM,
    isMan: Boolean
) {
    if (isFemale) {
        if (editReqInfo.value.avatar.isNullOrBlank()) {
            TipNotifier.notifyTipEvent("请先上传头像")
            return
        }
    }
    if (editReqInfo.value.nickname.isNullOrBlank()) {
        TipNotifier.notifyTipEvent("昵称不能为空")
        return
    }
    if ((editReqInfo.value.birthMs ?: 0L) < 1) {
        TipNotifier.notifyTipEvent("生日不正确")
        return
    }
    if ((editReqInfo.value.height ?: 0) < 1) {
        TipNotifier.notifyTipEvent("身高不能为空")
        return
    }
    // The request runs inside wrapLoading on the screen's coroutine scope.
    scope.launch {
        TipNotifier.wrapLoading {
            // A blank avatar is sent as null instead of an empty string. The registration time is
            // taken at submit time, not when the screen opened.
            val newReq = editReqInfo.value.copy(
                avatar = editReqInfo.value.avatar.takeIf {
                    it.isNullOrBlank().not()
                },
                regInfoMs = TimeUtil.nowMs(),
            )
            // A null result ends the coroutine with no navigation, leaving the user on this
            // screen.
            val newInfo = vm.setUserInfo(
                newReq,
            ) ?: return@wrapLoading
            // If the fee config is null, nothing further happens. Otherwise it is stored in
            // KVHolder first, then requiresEntryFee on the returned info chooses between
            // Choose1ScreenRoute and RootScreenRoute, both opened with offAllTo.
            vm.getFeeConfig()?.apply {
                "门槛费 : ${feeMoney}元 feeOpen: $feeOpen , isPayFee: ${newInfo.isPayFee}, isMan: $isMan".logw()
                KVHolder.feeConfig.updateValue(this)
                if (requiresEntryFee(newInfo)) {
                    Nav.offAllTo(Destinations.Login.Choose1ScreenRoute)
                } else {
                    Nav.offAllTo(Destinations.RootScreenRoute)
                }
            }
        }
    }
}

/**
 * On a successful upload the file goes into both states. The display copy also has underAvatar
 * blanked, because the request's starting avatar preferred that field whenever it was non-blank.
 */
private fun pickAvatar(
    fileVm: FileVM,
    fileUtils: FileUtils,
    scope: CoroutineScope,
    editInfo: MutableState<PbUserInfoResp>,
    editReqInfo: MutableState<PbUpdateUserInfoReq>
) {
    pickImgAndUpload(
        fileVm,
        fileUtils,
        scope,
        usage = "avatar",
        onUploadSuccess = { file ->
            // 更新图片后, 界面数据和待提交的请求数据同步更新
            editInfo.value = editInfo.value.copy(avatar = file, underAvatar = "")
            editReqInfo.value = editReqInfo.value.copy(avatar = file)
        }
    )
}
