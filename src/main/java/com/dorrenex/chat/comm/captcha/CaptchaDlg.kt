/*
 * Shows a click-order image captcha in a dialog and reports whether it was solved. CaptchaWatcher
 * keeps the current captcha response as state. A positive getCaptchaMs fetches a captcha through
 * getCaptcha. An effect on that state opens the dialog through captchaDlg when the captcha id is
 * non-blank and hides it when the id is blank. captchaDlg owns the list of tapped dots, and
 * CaptchaDlg draws that list and adds to it from taps mapped into master-image coordinates.
 * Confirming sends the dots for verification: success dismisses the dialog and passes the captcha
 * id to afterSuccess, while failure fetches a fresh captcha.
 */
package com.dorrenex.chat.comm.captcha

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrenex.chat.basic.compose.LoadingWatcher
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.ImgData
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.core.ui.components.dialog.DialogContentScope
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.data.api.DorrenexHttp

import io.modifier.core.comm.platform.logd
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.kmp.chat.pb.PbCaptchaResp
import io.modifier.kmp.chat.pb.PbCaptchaVerifyDot
import io.modifier.kmp.chat.pb.PbCaptchaVerifyReq

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stateless view of the captcha: the dots list and every action come from the caller. This
 * composable only turns taps into image coordinates and draws the current dots over the image.
 */
@Composable
@Suppress("LongParameterList")
fun CaptchaDlg(
    masterImgBase64: String,
    thumbImgBase64: String,
    onCloseClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onSureClick: () -> Unit,
    masterImgWidth: Int,
    masterImgHeight: Int,
    thumbImgWidth: Int,
    thumbImgHeight: Int,
    textIndicatorSize: Int,
    dots: SnapshotStateList<PbCaptchaVerifyDot>,
    onImgClick: (realX: Float, realY: Float) -> Unit
) {
    // The shared loading flag starts as false. While it is true, taps on the image are ignored and
    // the button row is removed, so no dot, refresh or confirm can happen during a request.
    val loading by TipNotifier.loadingEffect.collectAsState(false)

    CenterColumn(
        Modifier.fillMaxWidth(0.95f)
            .clip(commCorner)
            .background(AppThemeHolder.colors.surface)
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        V(10)
        Row(verticalAlignment = Alignment.CenterVertically) {
            H(10)
            Text("请在下图依次点击", style = AppThemeHolder.textStyle.content)
            H(10)
            // The thumbnail is fixed at 30dp high, and its width follows the thumbnail's own
            // aspect ratio, so it is not distorted.
            ImgData(
                thumbImgBase64,
                modifier = Modifier.height(30.dp)
                    .aspectRatio(thumbImgWidth.toFloat() / thumbImgHeight),
                scale = ContentScale.FillBounds
            )
            HS()
            H(10)
        }
        V(10)
        Box(modifier = Modifier.padding(10.dp)) {
            // The box takes the master image's aspect ratio, so view pixels scale by the same
            // factor on both axes. Tap mapping and dot drawing both depend on this.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .aspectRatio(masterImgWidth.toFloat() / masterImgHeight)
                    .clip(RoundedCornerShape(15.dp))
                    .pointerInput(Unit) {
                        detectTapGestures { offset ->
                            if (loading) return@detectTapGestures
                            // map the tap from view pixels to the master image's coordinates
                            val realX = offset.x / size.width * masterImgWidth
                            // Example: with masterImgWidth 300 and a view 600px wide, a tap at x
                            // 150 gives realX 75. Dots are therefore stored in image units, not
                            // screen pixels.
                            val realY = offset.y / size.height * masterImgHeight
                            onImgClick.invoke(realX, realY)
                        }
                    }
            ) {
                ImgData(
                    masterImgBase64,
                    modifier = Modifier.fillMaxSize(),
                    scale = ContentScale.FillBounds,
                    clickable = false
                )
                val textMeasurer = rememberTextMeasurer()
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // This is the inverse of the tap mapping: a stored dot.x of 75 times scaleX
                    // (600/300 = 2) is drawn at 150px, where it was tapped.
                    val scaleX = size.width / masterImgWidth
                    val scaleY = size.height / masterImgHeight

                    dots.forEachIndexed { i, dot ->
                        val x = dot.x * scaleX
                        val y = dot.y * scaleY
                        val textStyle = TextStyle(color = Color.White, fontSize = 9.sp)

                        // The white disc is 2dp larger than the 11sp blue disc drawn over it,
                        // which leaves a white ring around each marker.
                        val outR = 11.sp.toPx() + 2.dp.toPx()
                        drawCircle(color = Color.White, radius = outR, center = Offset(x, y))
                        val inR = 11.sp.toPx()
                        drawCircle(color = Color.Blue, radius = inR, center = Offset(x, y))

                        // Labels are 1-based and follow list order, which is also the order in
                        // which the dots are sent for verification.
                        val text = "${i + 1}"
                        val textLayoutResult = textMeasurer.measure(
                            text = text,
                            style = textStyle
                        )
                        // The top-left is shifted by half the measured text size, so the number is
                        // centred on the dot.
                        drawText(
                            textMeasurer = textMeasurer,
                            text = text,
                            topLeft = Offset(
                                x - (textLayoutResult.size.width / 2),
                                y - (textLayoutResult.size.height / 2)
                            ),
                            style = textStyle
                        )
                    }
                }
                // It is placed last in the Box, so it stacks above the image and the dot canvas.
                LoadingWatcher()
            }
        }
        V(30)
        if (!loading) {
            CenterRow(Modifier.fillMaxWidth()) {
                Icon(
                    Icons.Default.Close,
                    null,
                    modifier = Modifier.size(30.dp).noRippleClickable(onCloseClick)
                )
                H(10)
                Icon(
                    Icons.Default.Refresh,
                    null,
                    modifier = Modifier.size(30.dp).noRippleClickable(onRefreshClick)
                )
                HS()
                BtnBlack("确认", false, onClick = onSureClick)
            }
        }
    }
}

@Preview
@Composable
private fun TPreview() {
    AppTheme(false) {
    }
}

@Preview
@Composable
private fun CaptchaDlgPreview() {
    AppTheme(false) {
    }
}

/**
 * Opens the captcha as a custom dialog. The modal scope is kept so that onSureClick can run with
 * it as receiver and close the dialog itself.
 */
fun DialogState.captchaDlg(
    captchaData: PbCaptchaResp,
    onDismiss: () -> Unit = {},
    onRefreshClick: () -> Unit,
    onSureClick: DialogContentScope.(PbCaptchaVerifyReq) -> Unit
) {
    showCustom(onDismissRequest = { onDismiss.invoke() }) { modal ->
        AppTheme(false) {
            // The dots are remembered inside the dialog content, so they survive recomposition.
            // Each time the dialog is shown again it starts with an empty list.
            val dots = remember { mutableStateListOf<PbCaptchaVerifyDot>() }
            val masterImg = captchaData.masterImageBase64
            val thumbImg = captchaData.thumbImageBase64
            // When a size is missing, fixed fallbacks are used (300x220 for the master image,
            // 150x40 for the thumbnail). Tap coordinates then map against those values.
            val masterImgWidth = captchaData.masterImageSize?.width ?: 300
            val masterImgHeight = captchaData.masterImageSize?.height ?: 220
            val thumbImgWidth = captchaData.thumbImageSize?.width ?: 150
            val thumbImgHeight = captchaData.thumbImageSize?.height ?: 40
            val textIndicatorSize = captchaData.textIndicatorSize
            // Taps are stored with their coordinates truncated to Int. On confirm, the request
            // takes a copy of the dots before the list is cleared, so clearing does not empty the
            // request being sent.
            CaptchaDlg(
                masterImgBase64 = masterImg,
                thumbImgBase64 = thumbImg,
                masterImgWidth = masterImgWidth,
                masterImgHeight = masterImgHeight,
                thumbImgWidth = thumbImgWidth,
                thumbImgHeight = thumbImgHeight,
                textIndicatorSize = textIndicatorSize,
                dots = dots,
                onImgClick = { x, y ->
                    dots.add(PbCaptchaVerifyDot(x.toInt(), y.toInt()))
                },
                onCloseClick = onDismiss,
                onRefreshClick = onRefreshClick,
                onSureClick = {
                    val verifyReq = PbCaptchaVerifyReq(
                        captchaId = captchaData.captchaId,
                        dots = dots.toList()
                    )
                    dots.clear()
                    onSureClick.invoke(modal, verifyReq)
                }
            )
        }
    }
}

/**
 * Drives the captcha flow from one piece of state. Changing getCaptchaMs to a new positive value
 * starts a fetch, and afterSuccess receives the id of the captcha that passed verification.
 */
@Composable
fun CaptchaWatcher(
    getCaptchaMs: Long,
    afterSuccess: (String) -> Unit
) {
    val scope = rememberCoroutineScope()
    val dialogState = rememberDialogState()
    // An empty response with a blank captchaId means no captcha is active. Both the initial state
    // and the dismiss path use it to keep the dialog hidden.
    val captcha = useState(PbCaptchaResp())
    val (captchaData, setCaptcha) = captcha

    // Runs each time a new captcha response is stored, so every fetched captcha reopens the dialog
    // with its own images and sizes.
    useEffect(captchaData) {
        if (captchaData.captchaId.isBlank()) {
            dialogState.hide()
            return@useEffect
        }
        val masterImgSize = captchaData.masterImageSize
        val thumbImgSize = captchaData.thumbImageSize
        val indicatorSize = captchaData.textIndicatorSize
        logd(
            "行为验证码：尺寸信息: " +
                "masterImageSize:$masterImgSize, " +
                "thumbImageSize: $thumbImgSize, " +
                "indicator: $indicatorSize"
        )
        // Dismissing resets the state to empty, and that reset makes this effect hide the dialog.
        dialogState.captchaDlg(
            captchaData = captchaData,
            onDismiss = {
                setCaptcha(PbCaptchaResp())
            },
            onRefreshClick = {
                getCaptcha(scope, dialogState, setCaptcha)
            },
            onSureClick = { req ->
                scope.launch {
                    // The verify call runs under the shared loading indicator, which also hides
                    // the dialog's buttons and blocks taps until it returns.
                    val result = TipNotifier.wrapLoading {
                        DorrenexHttp.apiResource.captchaVerify(req)
                    }
                    if (result) {
                        // dlgDismiss comes from the dialog scope that captchaDlg passes in as
                        // receiver.
                        dlgDismiss()
                        afterSuccess.invoke(req.captchaId)
                    } else {
                        // On a failed check a new captcha is fetched. getCaptcha hides the dialog
                        // first, and storing the new response reopens it.
                        getCaptcha(scope, dialogState, setCaptcha)
                    }
                }
            }
        )
    }

    // Keyed on the value itself, so a repeated identical value does not fetch again. Passing a new
    // value each time, such as a current time in milliseconds, starts a new fetch. Zero or a
    // negative value does nothing.
    useEffect(getCaptchaMs) {
        if (getCaptchaMs <= 0) {
            return@useEffect
        }
        getCaptcha(scope, dialogState, setCaptcha)
    }
}

private fun getCaptcha(
    scope: CoroutineScope,
    state: DialogState,
    setCaptcha: (PbCaptchaResp) -> Unit
) {
    // The current dialog is hidden before the request, so a stale captcha cannot be tapped while
    // loading. A null response leaves the stored captcha unchanged.
    scope.launch {
        state.hide()
        TipNotifier.wrapLoading {
            DorrenexHttp.apiResource.captchaGet()?.let {
                setCaptcha(it)
            }
        }
    }
}
