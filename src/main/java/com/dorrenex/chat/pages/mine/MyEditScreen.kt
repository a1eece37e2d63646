/*
 * Shows the signed-in user's profile editing page and sends the changed fields to the server when
 * the top-right save action is tapped. The stored user info is collected from KVHolder and copied
 * into uJson, which drives every row on screen. uReq starts with only the uid and collects just
 * the fields the user edits. Each row's dialog or picker writes the new value into both states, so
 * the display and the pending request stay in step. Saving calls UserVM.setUserInfo with uReq and
 * leaves the page only when that call returns a non-null result.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.HeaderByPb
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.MenuSwitch
import com.dorrenex.chat.comm.RightTextPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.pickImgAndUpload
import com.dorrenex.chat.comm.showInputDlg
import com.dorrenex.chat.comm.dorrenexShadow
import com.dorrenex.chat.core.ui.components.datePicker.rememberDatePickerState
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.core.ui.components.picker.rememberSingleColumnPickerState
import com.dorrenex.chat.core.ui.components.progress.WeProgress
import com.dorrenex.chat.core.ui.components.toast.rememberToastState
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.data.pbs.percent
import com.dorrenex.chat.data.pbs.city
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil
import com.dorrenex.chat.shared.IndexConst
import io.modifier.core.comm.platform.logd
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.utils.file.rememberFileUtils
import io.modifier.kmp.chat.pb.PbBodyType
import io.modifier.kmp.chat.pb.PbEducation
import io.modifier.kmp.chat.pb.PbTraitsType
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Opens this page through the shared navigator, using its route under Destinations.Mine.
 */
fun navToMyEditScreen() {
    Nav.to(Destinations.Mine.MyEditScreenRoute)
}

@Composable
fun MyEditScreen() {
    val coroutineScope = rememberCoroutineScope()
    rememberToastState()
    val loadingDlg = rememberDialogState()
    val userVM = koinInject<UserVM>()
    // Holds null until the stored user info is emitted, so every reader below has to handle the
    // missing-info case.
    val mineInfo by KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle(null)
    // Reading mineInfo inside derivedStateOf lets the flag follow later changes to the stored info
    // even though remember has no key. While the info is still null the flag is false, so the
    // trait and body lists are the ones for isMan = false.
    val isMan by remember { derivedStateOf { mineInfo?.isMan() == true } }

    val picker = rememberSingleColumnPickerState()

    val datePicker = rememberDatePickerState()

    val traits = IndexConst.traitTypes(isMan)
    // Inclusive range of 61 heights in centimetres; a picker index maps straight to an entry, e.g.
    // index 0 gives 140 and index 30 gives 170.
    val heights = (140..200).toList()
    val bodies = IndexConst.bodyTypes(isMan)

    // Full profile used only for display; it starts empty and is replaced once the stored info
    // arrives.
    val (uJson, setUJson) = useState(PbUserInfoResp())
    // Request that carries only the uid plus the fields edited on this page, so untouched fields
    // stay unset.
    val (uReq, setUReq) = useState(PbUpdateUserInfoReq(uid = KVHolder.uid))
    val vmFile = koinInject<FileVM>()
    val fileUtils = rememberFileUtils()

    // Reseeds the display copy each time the stored info changes and ignores null. Any edits
    // already made stay in uReq but vanish from uJson when this runs again.
    useEffect(mineInfo) {
        val info = mineInfo ?: return@useEffect
        setUJson(info)
        logd("用户特质:" + info.traitsType)
    }

    RightTextPage(
        title = "编辑资料",
        text = "保存",
        onBack = {
            coroutineScope.launch {
                println("保存数据：regInfoMs: " + uJson.regInfoMs)
                // The registration time is sent only when the profile has none yet (regInfoMs
                // below 1). In that case the current time is used; otherwise null is sent.
                val result = userVM.setUserInfo(
                    uReq.copy(regInfoMs = if (uJson.regInfoMs < 1L) TimeUtil.nowMs() else null)
                )
                // A null result keeps the user on the page, so unsaved edits are not lost.
                if (result != null) {
                    Nav.back()
                }
            }
        }
    ) {
        ScrollColumn {
            // The progress bar reads from uJson, so the completion percentage updates as soon as
            // any field is edited, before saving.
            CenterRow(Modifier.align(Alignment.CenterHorizontally), content = MyEditScreenComposableSingletons.profileCompletionTip)
            WeProgress(uJson.percent())
            V(20)
            CenterRow(content = MyEditScreenComposableSingletons.basicInfoTitle)
            V(12)
            Column(
                modifier = Modifier.dorrenexShadow().clip(commCorner).background(AppThemeHolder.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // In this first card, the first row sets roundTop, the middle rows set noRound and
                // the last row sets roundBottom, so together they draw one rounded block.
                MenuItem(
                    "头像",
                    trailing = {
                        HeaderByPb(
                            modifier = Modifier.size(24.dp).clip(RoundedCornerShape(6.dp)),
                            user = uJson
                        )
                    },
                    description = "更换头像",
                    roundTop = true,
                    onClick = {
                        loadingDlg.showUpHeaderDlg {
                            pickImgAndUpload(vmFile, fileUtils, coroutineScope) { url ->
                                if (url.isNotBlank()) {
                                    println("图片地址：" + url)
                                    setUJson(uJson.copy(avatar = url))
                                    setUReq(uReq.copy(avatar = url))
                                }
                            }
                        }
                    }
                )
                MenuItem(
                    "昵称",
                    description = uJson.nickname,
                    noRound = true,
                    onClick = {
                        loadingDlg.showInputDlg("输入昵称", "输入昵称", uJson.nickname) {
                            setUJson(uJson.copy(nickname = it))
                            setUReq(uReq.copy(nickname = it))
                        }
                    }
                )
                // This row shows the city but has no click handler and no arrow, so the city
                // cannot be edited here.
                MenuItem(
                    "常驻城市",
                    description = uJson.city,
                    showArrow = false,
                    noRound = true
                )
                // Finds the display name whose index equals the stored trait value. It falls back
                // to an empty string when the value is not in the list for the current gender.
                val traitName = traits.firstOrNull { it.index == uJson.traitsType.value }?.name ?: ""
                MenuItem(
                    "我的特质",
                    description = traitName,
                    noRound = true,
                    onClick = {
                        picker.show("我的特质", traits.map { it.name }) { i ->
                            val type = PbTraitsType.fromValue(traits[i].index)!!
                            logd("用户特质 设置:" + type)
                            setUJson(uJson.copy(traitsType = type))
                            setUReq(uReq.copy(traitsType = type))
                        }
                    }
                )
                MenuItem(
                    "生日",
                    description = TimeUtil.formatDate(uJson.birthMs),
                    noRound = true,
                    onClick = {
                        datePicker.show(TimeUtil.parseDate(uJson.birthMs)) { date ->
                            val toMs = TimeUtil.toMs(date)
                            setUJson(uJson.copy(birthMs = toMs))
                            setUReq(uReq.copy(birthMs = toMs))
                        }
                    }
                )
                // A height of 0 or less counts as unset and shows as blank instead of "0cm".
                MenuItem(
                    "身高",
                    description = if (uJson.height > 0) "${uJson.height}cm" else "",
                    noRound = true,
                    onClick = {
                        picker.show("选择身高", heights.map { it.toString() }) { i ->
                            setUJson(uJson.copy(height = heights[i]))
                            setUReq(uReq.copy(height = heights[i]))
                        }
                    }
                )
                // The same index-to-name lookup as the trait row, using the body-type list for the
                // current gender.
                val bodyName = bodies.firstOrNull { it.index == uJson.bodyType.value }?.name ?: ""
                MenuItem(
                    "身材",
                    description = bodyName,
                    noRound = true,
                    onClick = {
                        picker.show("身材", bodies.map { it.name }) { i ->
                            val type = PbBodyType.fromValue(bodies[i].index)!!
                            setUJson(uJson.copy(bodyType = type))
                            setUReq(uReq.copy(bodyType = type))
                        }
                    }
                )
                MenuItem(
                    "学历",
                    description = uJson.educationStr,
                    roundBottom = true,
                    onClick = {
                        picker.show("学历", IndexConst.educationTypes.map { it.name }) { i ->
                            setUJson(uJson.copy(educationStr = IndexConst.educationTypes[i].name))
                            // The display copy stores the education name as text, while the
                            // request stores the enum resolved from the entry's index. The two
                            // states therefore hold the same choice in different forms.
                            setUReq(uReq.copy(education = PbEducation.fromValue(IndexConst.educationTypes[i].index)))
                        }
                    }
                )
            }
            V(16)
            Text("社交账号", style = AppThemeHolder.textStyle.title)
            Text(
                "(请填写真实账号，填写虚假账号/无效账号可能会被封号!)：",
                style = AppThemeHolder.textStyle.content
            )
            V(12)
            Column(
                modifier = Modifier.dorrenexShadow().clip(commCorner).background(AppThemeHolder.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The text entered in the dialog is stored as-is in both the display copy and the
                // request.
                MenuItem(
                    "微信",
                    description = uJson.wechat,
                    roundTop = true,
                    onClick = {
                        loadingDlg.showInputDlg(
                            "输入微信号",
                            "输入微信号",
                            uJson.wechat,
                            keyboardType = KeyboardType.Text
                        ) {
                            setUJson(uJson.copy(wechat = it))
                            setUReq(uReq.copy(wechat = it))
                        }
                    }
                )
                // The toggle applies at once to the display copy, and it reaches the server only
                // when the page is saved.
                MenuSwitch("我的用户资料隐藏微信", uJson.hideWechat, roundBottom = true) {
                    setUJson(uJson.copy(hideWechat = it))
                    setUReq(uReq.copy(hideWechat = it))
                }
            }
            V(16)
            CenterRow(content = MyEditScreenComposableSingletons.moreInfoTitle)
            V(12)
            Column(
                modifier = Modifier.dorrenexShadow().clip(commCorner).background(AppThemeHolder.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The row label states a 50-character limit, and 50 is passed to the input dialog
                // along with the current signature as its starting text.
                MenuItem(
                    "个性签名(最多50个字)",
                    description = uJson.signature,
                    roundTop = true,
                    onClick = {
                        loadingDlg.showInputDlg(
                            "输入个人简介",
                            "输入个人简介",
                            uJson.signature,
                            50,
                            false,
                            KeyboardType.Text
                        ) {
                            setUJson(uJson.copy(signature = it))
                            setUReq(uReq.copy(signature = it))
                        }
                    }
                )
            }
            // Trailing spacer that leaves room below the last card when scrolled to the end.
            V(100)
        }
    }
}
