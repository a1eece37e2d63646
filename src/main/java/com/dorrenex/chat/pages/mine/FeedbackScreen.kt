/*
 * Shows a feedback form with a description, a list of uploaded screenshot URLs and a contact
 * field, each held in local hook state. On submit it builds a PbFeedbackReq and sends it through
 * FeedbackVM in a coroutine. A success result shows a toast and navigates back. The loading flag
 * blocks repeat submits and disables the button, and it is always cleared when the request ends.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.ImageUploader
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.core.ui.components.input.WeInput
import com.dorrenex.chat.core.ui.components.input.WeTextarea
import com.dorrenex.chat.core.ui.components.toast.rememberToastState
import com.dorrenex.chat.data.feature.feedback.FeedbackVM
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.res.Res
import io.modifier.core.ui.core.hooks.data.useImmutableList
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbFeedbackReq
import kotlinx.coroutines.launch
import org.koin.compose.currentKoinScope

/**
 * 跳转到意见反馈页。
 */
fun navToFeedback() {
    Nav.to(Destinations.Mine.FeedBackScreenRoute)
}

/**
 * 用户反馈页面。
 */
@Composable
fun FeedBackScreen() {
    val scope = rememberCoroutineScope()
    val toastState = com.dorrenex.chat.core.ui.components.toast.rememberToastState()
    val koinScope = currentKoinScope()
    // Keyed on the Koin scope, so the same FeedbackVM instance is reused across recompositions and
    // is looked up again only if the scope changes.
    val vm: FeedbackVM = remember(koinScope) { koinScope.get<FeedbackVM>() }

    // ---------- 状态 ----------
    val (text, setText) = useState("")                              // 反馈描述
    val (wxNo, setWxNo) = useState("")                            // 联系方式
    val (uploadImgs, setUploadImgs) = useImmutableList<String>()   // 已上传图片 url 列表
    val (loading, setLoading) = useState(false)                   // 提交中——防止重复点击

    OnlyBackPage(title = "意见反馈") {
        ScrollColumn(modifier = Modifier.padding(17.dp)) {
            // ── 描述问题 ──────────────────────────────────────────────
            androidx.compose.material3.Text(
                text = "描述问题：",
                style = AppThemeHolder.textStyle.title,
            )
            V(12)
            WeTextarea(
                value = text,
                onChange = setText,
                hint = "描述你遇到的问题，我们会尽快帮你解决。",
            )
            V(16)

            // ── 截图 ──────────────────────────────────────────────
            CenterRow {
                androidx.compose.material3.Text(
                    text = "截图",
                    fontSize = 16.sp,
                    style = AppThemeHolder.textStyle.body,
                )
            }
            // Screenshots are shown and later sent in the order held here, which is newest first
            // because each new URL is inserted at index 0.
            V(12)
            // 新上传的图片插到列表最前面
            ImageUploader(
                imgList = uploadImgs.value,
                onUploadSuccess = { url -> setUploadImgs { it.add(0, url) } },
            )
            V(16)

            // ── 联系方式 ──────────────────────────────────
            androidx.compose.material3.Text(
                text = "联系方式：",
                style = AppThemeHolder.textStyle.title,
            )
            V(12)
            WeInput(
                value = wxNo,
                onValueChange = setWxNo,
                placeholder = "请输入您的联系方式",
                icon = com.dorrenex.chat.res.KmpRes.drawable.icon_wechat,
            )
            V(5)
            CenterRow {
                androidx.compose.material3.Text(
                    text = "反馈会通过微信联系你",
                    fontSize = 13.sp,
                    style = AppThemeHolder.textStyle.body,
                )
            }

            V(30)

            // ── 提交按钮 ──────────────────────────────────────────
            // 描述为空或正在提交时禁用按钮。
            val sendFeedBack: () -> Unit = {
                val trimmed = text.trim()
                if (trimmed.isNotEmpty() && !loading) {
                    // The lambda is rebuilt on every recomposition, so it reads the current text,
                    // wxNo, uploadImgs and loading. Setting loading before launching makes the
                    // button disabled after the next recomposition and makes later calls skip.
                    setLoading(true)
                    scope.launch {
                        try {
                            // Both text fields are sent trimmed, so "  app crashes  " becomes "app
                            // crashes". The contact may be empty, because only the description is
                            // checked.
                            val req = PbFeedbackReq(
                                content = trimmed,
                                contactWay = wxNo.trim(),
                                imgList = uploadImgs.value,
                            )
                            // Only a true result shows the toast and leaves the page. A false
                            // result keeps every input so the user can retry, and this screen
                            // shows no message in that case.
                            val ok: Boolean = vm.sendFeedback(req)
                            if (ok) {
                                toastState.show("提交成功")
                                Nav.back()
                            }
                        } finally {
                            // Runs on success, on a false result and on a thrown exception, so the
                            // button becomes usable again whenever the page stays open.
                            setLoading(false)
                        }
                    }
                }
            }

            BtnBlack(
                text = Res.string.submit,
                enable = !(text.isBlank() || loading),
                onClick = sendFeedBack,
            )

            V(50)
        }
    }
}
