/*
 * Defines a helper that navigates to the user-report route and the Compose screen behind that
 * route. The screen reads the reported user id and report type from the route and keeps an
 * optional reason and the uploaded screenshot URLs in local state. On submit it builds a
 * PbReportReq from them and sends it through ReportVM. A successful report shows a toast and
 * navigates back.
 */
package com.dorrenex.chat.pages.user

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.ImageUploader
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.dorrenexShadow
import com.dorrenex.chat.core.ui.components.input.WeTextarea
import com.dorrenex.chat.core.ui.components.toast.rememberToastState
import com.dorrenex.chat.data.feature.report.ReportVM
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.res.Res

import io.modifier.core.ui.core.hooks.data.useImmutableList
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbReportReq
import io.modifier.kmp.chat.pb.PbReportType

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Both branches build the same route, so replace only chooses between Nav.replace and Nav.to.
 */
fun navToReportScreen(uid: String, type: Int, replace: Boolean = false) {
    if (replace) Nav.replace(
        Destinations.User.UserReportScreenRoute(uid, type)
    ) else {
        Nav.to(Destinations.User.UserReportScreenRoute(uid, type))
    }
}

@Composable
fun ReportScreen(route: Destinations.User.UserReportScreenRoute) {
    val coroutineScope = rememberCoroutineScope()
    val toast = rememberToastState()

    // With a blank user id the screen leaves once through a Unit-keyed effect and returns early,
    // so no state is created and no form is drawn.
    if (route.userId.isBlank()) {
        LaunchedEffect(Unit) {
            Nav.back()
        }
        return
    }

    val (content, setContent) = useState("")
    val (imgList, setImgList) = useImmutableList<String>()
    val reportVM = koinInject<ReportVM>()
    OnlyBackPage(
        title = "举报"
    ) {
        ScrollColumn(
            Modifier.padding(16.dp)
        ) {
            Box(
                Modifier.fillMaxWidth().dorrenexShadow().clip(commCorner),
                contentAlignment = Alignment.TopStart
            ) {
                // The textarea caps input at 50 characters; an empty reason is still sent as an
                // empty string.
                WeTextarea(
                    value = content,
                    hint = "请写下少于50字的举报理由(非必填）",
                    maxLength = 50,
                    onChange = setContent
                )
            }
            V(16)
            CenterRow {
                Text("请上传举报截图：")
            }
            V(12)
            ImageUploader(imgList.value, onUploadSuccess = { res ->
                setImgList {
                    // Each new upload goes to index 0, so uploading a then b gives [b, a].
                    it.add(0, res)
                }
            })
            V(80)
            BtnBlack(
                text = Res.string.submit,
                onClick = {
                    coroutineScope.launch {
                        // The request uses the content and imgList values current when the button
                        // was clicked; fromValue is asserted non-null, so a type it does not map
                        // makes this coroutine throw.
                        val body = PbReportReq(
                            reportUid = route.userId,
                            reportType = PbReportType.fromValue(route.type)!!,
                            content = content,
                            imgList = imgList.value
                        )

                        // If report returns false, no toast is shown and the screen stays open
                        // with its input kept, so the user can submit again.
                        if (reportVM.report(body)) {
                            toast.show("举报成功")
                            Nav.back()
                        }

                    }
                }
            )
            V(100)
        }
    }
}
