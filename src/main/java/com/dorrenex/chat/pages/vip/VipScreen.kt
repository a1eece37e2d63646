/*
 * Renders the membership upgrade page and two helpers that lead to it. A pager cycles through
 * AppConst.vipDesList on its own timer, with dots marking the current page, above a price card, an
 * agreement checkbox and a buy button. Tapping buy without consent stores the current time in
 * shakeAnimMs, which restarts the effect that shakes the agreement row. With consent it launches a
 * coroutine that creates a pay number, pays, refreshes the user and navigates back, toggling the
 * loading tip around it. navToVip and feeTipDlg both stop early when KVHolder.teenMode is on, and
 * the dialog's confirm button routes to "vip".
 */
package com.dorrenex.chat.pages.vip

import android.view.View
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.ToastUtils
import com.dorrenex.chat.AppConst
import com.dorrenex.chat.AtyWeb
import com.dorrenex.chat.DI
import com.dorrenex.chat.R
import com.dorrenex.chat.basic.compose.LoadingWatcher
import com.dorrenex.chat.basic.compose.TipNotifier
import com.dorrenex.chat.basic.compose.animation.transition.EaseInOut
import com.dorrenex.chat.basic.compose.hooks.useEffect
import com.dorrenex.chat.basic.compose.hooks.useMount
import com.dorrenex.chat.basic.compose.hooks.data.useState
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.AppTheme
import io.modifier.core.ui.theme.bold
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.theme.onAppColor
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.emo.modal.emoDialog
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.OneBtnDlg
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.core.ui.components.checkbox.WeCheckbox
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.nav.Nav
import com.dorrenex.chat.shared.beans.OrderRequest
import io.modifier.basic.nav.NavMark
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@NavMark("vip")
@Composable
fun VipScreen() {
    // Scope tied to this composition, so a purchase coroutine launched from the buy button is
    // cancelled if the screen leaves composition mid-request.
    val coroutineScope = rememberCoroutineScope()
    val orderVM  =  koinInject<OrderVM>()
    val userVM  =  koinInject<UserVM>()
    // The page count comes from vipDesList, so pages and indicator dots always match in number.
    val pagerState =  rememberPagerState { AppConst.vipDesList.size }

    // advance the banner every 3 seconds, wrapping back to the first page
    useMount {
        if(isActive) {
            while (true) {
                delay(3000)
                // Wraps at the end: with three entries lastIndex is 2, so page 2 goes to 0 and
                // page 0 goes to 1.
                pagerState.animateScrollToPage(if (pagerState.currentPage < AppConst.vipDesList.lastIndex) pagerState.currentPage + 1 else 0)
                // Checked after each scroll so the endless loop exits once the mount coroutine's
                // scope is no longer active.
                if (!isActive) return@useMount
            }
        }
    }
    // Holds a timestamp, not a flag. Each refused tap stores a new time, so the effect key changes
    // and the shake replays even on repeated taps. 0 means no shake has been requested.
    val (shakeAnimMs,setShakeAnimMs) =  useState(0L)
    // Remembered across recompositions. Its value is read only inside the offset lambda at 171, so
    // the shake changes placement, not the content.
    val offsetX  =  remember { AnimationState(0f) }

    // shake the agreement row whenever a buy attempt is made without consent
    useEffect(shakeAnimMs){
        // Skips the first run with the initial 0 so the row does not shake when the screen opens.
        if (shakeAnimMs == 0L) return@useEffect
        // Five 200 ms legs in reverse mode swing the row between 0 and 20 px, then a last leg
        // brings it back to rest.
        offsetX.animateTo(20f, repeatable(5, tween(200, easing = EaseInOut), RepeatMode.Reverse))
        offsetX.animateTo(0f, tween(200, easing = EaseInOut))
    }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        ImgRes(res =R.drawable.mask_bg, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds )
        // Consent state. It drives the checkbox and is read by the buy button's click handler.
        val (checked,setChecked) =  useState(false)
        OnlyBackPage("认证会员", statusBarColor = AppThemeHolder.colors.surface, bgColor = AppThemeHolder.colors.surface, color = AppThemeHolder.colors.appColor.copy(0.7f)) {

            Column(Modifier.padding(AppThemeHolder.config.gap), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                V(10)

                val desYellowColor = Color(0xFFEED4AF)
                // Each page index maps straight to a vipDesList entry for its icon, title and
                // description.
                HorizontalPager(state = pagerState) {
                    val currentItem = AppConst.vipDesList[it]
                    CenterColumn(Modifier.fillMaxWidth()) {
                        ImgRes(res = currentItem.iconRes, width = 110)
                        V(25)

                        Text(text = currentItem.title, style = AppThemeHolder.textStyle.title.color(desYellowColor).size(32).bold())
                        V(12)
                        CenterRow {
                            ImgRes(res = R.drawable.icon_vip_des_left, modifier = Modifier.height(6.dp).width(38.dp))
                            H(10)
                            Text(text = currentItem.des, style = AppThemeHolder.textStyle.des.color(desYellowColor))
                            H(10)
                            ImgRes(res = R.drawable.icon_vip_des_right, modifier = Modifier.height(6.dp).width(38.dp))
                        }
                    }
                }

                V(36)

                CenterRow(Modifier.fillMaxWidth()) {
                    AppConst.vipDesList.forEachIndexed { index, _ ->
                        if(index > 0) H(13)
                        Box(Modifier
                            .size(10.dp)
                            .border(1.dp, AppThemeHolder.colors.surface, CircleShape)
                            .let {
                                // Only the dot for the current page is filled; the others keep
                                // just the 1 dp outline.
                                if (pagerState.currentPage == index) it.background(AppThemeHolder.colors.surface, CircleShape) else it
                            }
                        )

                    }
                }
                V(36)


                // A fixed aspect ratio keeps the stretched FillBounds background in proportion at
                // any width. The inner price box at 161 does the same.
                Box (Modifier.fillMaxWidth().aspectRatio(1.8611112f), contentAlignment = Alignment.TopStart) {

                    ImgRes(res = R.drawable.vip_info_bg, modifier = Modifier.padding(vertical = 16.dp).fillMaxSize(), contentScale = ContentScale.FillBounds)

                    ImgRes(res = R.drawable.vip_info_title_bg, modifier = Modifier.align(Alignment.TopCenter).width(205.dp).height(60.dp), contentScale = ContentScale.FillBounds)


                    Box(Modifier.align(Alignment.Center).padding(horizontal = 16.dp).fillMaxWidth().aspectRatio(5.410714f), contentAlignment = Alignment.TopStart) {
                        ImgRes(res = R.drawable.vip_info_price_bg, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
                        CenterRow(Modifier.align(Alignment.Center)) {
                            // The displayed price text is fixed. The amount sent with the order
                            // comes from KVHolder.feeMoney at 196.
                            Text(text = "888元", style = AppThemeHolder.textStyle.title.size(24).onAppColor().bold())
                            H(6)
                            Text(text = "升级原价2888元", style = AppThemeHolder.textStyle.des.surfaceColor().size(12).bold())

                        }
                    }

                    // The offset is applied as a lambda and shifts the row on x only, by the
                    // truncated animation value, from 0 to 20 px.
                    CenterRow(Modifier.align(Alignment.BottomCenter).offset { IntOffset(offsetX.value.toInt(), 0) }.padding(bottom = 15.dp)) {
                        WeCheckbox(checked = checked, customUnCheckColor =  AppThemeHolder.colors.surface, onChecked = {setChecked(it)})
                        H(5)
                        Text(text = "我已阅读并同意", style = AppThemeHolder.textStyle.des.surfaceColor())
                        // Only the agreement title is clickable and opens the agreement through
                        // AtyWeb.vipWeb. The checkbox alone sets consent.
                        Text(text = "《会员使用协议》",style = AppThemeHolder.textStyle.des.onAppColor(), modifier = Modifier.clickableWithoutRipple(){
                            AtyWeb.vipWeb()
                        })
                    }


                }

                V(50)

                ImgRes(res = R.drawable.icon_vip_buy, modifier = Modifier.fillMaxWidth(), onClick = {

                    if(!checked){
                        setShakeAnimMs(System.currentTimeMillis())
                        TipNotifier.notifyTipEvent("请先同意协议")
                        return@ImgRes
                    }

                    coroutineScope.launch {
                        // Loading is shown before the network calls. Every branch below turns it
                        // off again.
                        TipNotifier.notifyLoadingEvent(true)

                        // The request uses the stored uid and feeMoney with a literal 1. A blank
                        // pay number is treated as failure, so only the loading tip is hidden and
                        // the user stays on the page.
                        val payNo =  orderVM.createPayNo(OrderRequest(KVHolder.uid, KVHolder.feeMoney, 1))

                        if(payNo.isBlank()) TipNotifier.notifyLoadingEvent(false)
                        else {

                            // simplePay yields a Boolean. On true the user info is refreshed
                            // before navigating back, so the previous screen sees the new
                            // membership. On false the page stays open.
                            val payState =  orderVM.simplePay(payNo)

                            TipNotifier.notifyLoadingEvent(false)
                            if(payState) {
                                userVM.refUserInfo()
                                Nav.back()
                            }
                            TipNotifier.notifyLoadingEvent(false)
                        }


                    }
                })


            }

            LoadingWatcher(Color.White)

        }

    }

}



/**
 * In teen mode this silently does nothing, so callers need not check the flag themselves.
 */
fun navToVip() {
    if (KVHolder.teenMode.asStateFlow().value) return
    Nav.to("vip")
}


/**
 * Extension on View that shows an upgrade prompt dialog. preStr is optional lead text and
 * onDismiss runs when the dialog closes.
 */
fun View.feeTipDlg(
    preStr: String = "",
    onDismiss: () -> Unit = {}
){
    // In teen mode no dialog is shown. A non-blank preStr is still shown as a short toast, and
    // onDismiss is not called.
    if (KVHolder.teenMode.asStateFlow().value) {
        if (preStr.isNotBlank())  ToastUtils.showShort(preStr)
        return
    }
     emoDialog(bgColor = { Color.Transparent }){ modal ->
        AppTheme {
            // A non-blank preStr is placed above the upgrade line with a blank line between them.
            // In both variants the middle label is coloured with secondaryColor.
            OneBtnDlg(if (preStr.isBlank()) {
                buildAnnotatedString { append("升级到");withStyle(SpanStyle(color = AppThemeHolder.colors.secondaryColor)){append(" 认证会员 ")};append("解锁更多") }
            }else{
                buildAnnotatedString { append(preStr);append("\n");append("\n");append("升级到");withStyle(SpanStyle(color = AppThemeHolder.colors.secondaryColor)){append(" 认证会员 ")};append("解锁更多") }
            }, "升级认证会员", onDismiss = {modal.dismiss()}){
                modal.dismiss()
                Nav.to("vip")
            }
        }
    }.doOnDismiss {
        // The caller's onDismiss is attached through the dialog's doOnDismiss hook rather than the
        // button callbacks.
        onDismiss()
    }.show()

}

/**
 * Design-time preview only. It is private and registered with no route.
 */
@Preview
@Composable
private fun VipScreenPreview() {
    DI.PreviewWrapper {
        VipScreen()
    }
}
