/*
 * Builds the membership purchase screen and the prompt dialog that leads to it. A pager cycles
 * through the entries of AppConst.vipDesList on a timer, and a row of dots marks the current page.
 * A price card shows KVHolder.feeMoney above an agreement checkbox. The buy button reads that
 * checkbox: while it is unchecked, the agreement row shakes and a tip appears; once checked, a pay
 * dialog opens and the chosen pay type goes into an order request sent through
 * OrderVM.createAndPay. Both entry points, navToVerifiedMembershipScreen and feeTipDlg, stop early
 * while teen mode is on.
 */
package com.dorrenex.chat.pages.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.AppConst
import com.dorrenex.chat.basic.compose.LoadingWatcher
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
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.OneBtnDlg
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.showPayDlg
import com.dorrenex.chat.core.ui.components.checkbox.WeCheckbox
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.comm.platform.KmpLogger
import io.modifier.core.platform.openWeb
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useMount
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.widget.modifier.rememberShakeController
import io.modifier.core.ui.widget.modifier.shake
import io.modifier.kmp.chat.pb.PbOrderCreateReq

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Entry point used by feeTipDlg and any other caller; it checks the teen-mode flag once, at call
 * time, rather than observing it.
 */
fun navToVerifiedMembershipScreen() {
    // When teen mode is on, the route is never pushed and the caller gets no feedback from this
    // function.
    if (KVHolder.teenMode.asStateFlow().value) {
        return
    }
    Nav.to(Destinations.VerifiedMembershipScreenRoute)
}

@Composable
fun VerifiedMembershipScreen() {
    val scope = rememberCoroutineScope()
    val orderVM = koinInject<OrderVM>()
    val dialogState = rememberDialogState()
    val userVM = koinInject<UserVM>()
    // The page count is read from the same list the pager content and the dot row index into, so
    // all three stay the same length.
    val pagerState = rememberPagerState { AppConst.vipDesList.size }
    // Auto-rotation runs for as long as the mount coroutine lives: it waits 3 seconds, then
    // advances one page every 3 seconds.
    useMount {
        if (!isActive) return@useMount
        delay(3000)
        while (true) {
            pagerState.animateScrollToPage(
                if (pagerState.currentPage < AppConst.vipDesList.lastIndex) {
                    pagerState.currentPage + 1
                } else {
                    0
                }
            )
            // The active check after each scroll lets the loop end once the coroutine is
            // cancelled, instead of scheduling another delay.
            if (!isActive) return@useMount
            delay(3000)
        }
    }

    // The same controller is attached to the agreement row's shake modifier and triggered by the
    // buy button, so an unchecked box makes that row shake.
    val shakeController = rememberShakeController()

    Box(Modifier.fillMaxSize()) {
        ImgRes(KmpRes.drawable.mask_bg, Modifier.fillMaxSize(), scale = ContentScale.FillBounds)

        // Agreement state starts unchecked on each new composition; the buy click reads it to
        // decide between warning and paying.
        val (checked, setChecked) = useState(false)
        OnlyBackPage(
            "认证会员",
            appColor = AppThemeHolder.colors.surface,
            color = AppThemeHolder.colors.surface,
            backgroundColor = AppThemeHolder.colors.appColor.copy(alpha = 0.7f),
            topBarColor = Color.Transparent,
        ) {
            // One literal color is shared by the pager title and description; FinalPrice repeats
            // the same literal on its own.
            val desTextColor = Color(0xFFEED4AF)
            val textColor = desTextColor
            Column(Modifier.padding(AppThemeHolder.config.gap)) {
                V(10)
                HorizontalPager(pagerState) { i ->
                    AppConst.vipDesList[i].run {
                        CenterColumn(Modifier.fillMaxWidth()) {
                            ImgRes(iconRes, 110)
                            V(25)
                            Text(
                                title,
                                style = AppThemeHolder.textStyle.title.color(textColor).size(32).bold(),
                            )
                            V(12)
                            CenterRow {
                                ImgRes(KmpRes.drawable.icon_vip_des_left, Modifier.height(6.dp).width(38.dp))
                                H(10)
                                Text(des, style = AppThemeHolder.textStyle.des.color(textColor))
                                H(10)
                                ImgRes(KmpRes.drawable.icon_vip_des_right, Modifier.height(6.dp).width(38.dp))
                            }
                        }
                    }
                }

                V(36)

                CenterRow(Modifier.fillMaxWidth()) {
                    // Draws one dot per description entry, with a 13 dp gap before every dot
                    // except the first. Only the dot whose index equals pagerState.currentPage
                    // gets a filled background; the others stay outlined rings, so the fill
                    // follows the pager.
                    AppConst.vipDesList.indices.forEach { i ->
                        if (i > 0) {
                            H(13)
                        }
                        var dotModifier = Modifier.size(10.dp)
                            .border(1.dp, AppThemeHolder.colors.surface, CircleShape)
                        if (pagerState.currentPage == i) {
                            dotModifier = dotModifier.background(AppThemeHolder.colors.surface, CircleShape)
                        }
                        Box(dotModifier)
                    }
                }

                V(36)

                // The card height comes from its width through the 335:180 ratio. The layers stack
                // in order: background, title strip at the top, price block in the center,
                // agreement row at the bottom.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(335f / 180f),
                ) {
                    ImgRes(
                        KmpRes.drawable.vip_info_bg,
                        Modifier
                            .padding(vertical = 16.dp)
                            .fillMaxSize(),
                        scale = ContentScale.FillBounds
                    )

                    ImgRes(
                        KmpRes.drawable.vip_info_title_bg,
                        Modifier
                            .align(Alignment.TopCenter)
                            .width(205.dp)
                            .height(60.dp),
                        scale = ContentScale.FillBounds
                    )
                    
                    // 价格区域 - 用背景图做背景
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .aspectRatio(303f / 56f)
                    ) {
                        ImgRes(
                            KmpRes.drawable.vip_info_price_bg,
                            Modifier.fillMaxSize(),
                            scale = ContentScale.FillBounds
                        )
                        // 价格内容居中
                        CenterRow(Modifier.align(Alignment.Center)) {
                            // The fee is converted to text here, while the order request further
                            // down passes KVHolder.feeMoney itself.
                            FinalPrice(KVHolder.feeMoney.toString())
                        }
                    }

                    // Shake is applied before the bottom padding, so the padded row moves as one
                    // piece when shaken.
                    CenterRow(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .shake(shakeController)
                            .padding(bottom = 15.dp)
                    ) {
                        WeCheckbox(
                            checked = checked,
                            onChange = setChecked,
                            color = AppThemeHolder.colors.surface,
                        )
                        H(5)
                        // Only the bracketed agreement title below is clickable; it opens
                        // AppConfig.VIP_URL in a web view titled with the same words.
                        Text("我已阅读并同意", style = AppThemeHolder.textStyle.des.surfaceColor())
                        Text(
                            "《会员使用协议》",
                            Modifier.clickableWithoutRipple {
                                openWeb("会员使用协议", AppConfig.VIP_URL)
                            },
                            style = AppThemeHolder.textStyle.des.onAppColor()
                        )
                    }
                }

                V(50)

                // The buy button never sends an order directly: an unchecked agreement only warns,
                // and a checked one goes through the pay dialog first.
                ImgRes(
                    KmpRes.drawable.icon_vip_buy,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    onClick = {
                        if (checked.not()) {
                            shakeController.startShake()
                            TipNotifier.notifyTipEvent("请先同意协议")
                        } else {
                            // The pay dialog gets the fee as a Float plus a reference to
                            // orderVM.isWechatPayAvailable, and calls back with the pay type the
                            // user chose.
                            dialogState.showPayDlg(KVHolder.feeMoney.toFloat(), orderVM::isWechatPayAvailable) { payType ->
                                scope.launch {
                                    // The loading indicator is turned on before the request, and
                                    // the finally block turns it off again whether createAndPay
                                    // returns, throws or is cancelled.
                                    TipNotifier.notifyLoadingEvent(true)
                                    try {
                                        // The request combines the stored user id, the chosen pay
                                        // type and the stored fee.
                                        val req = PbOrderCreateReq(
                                            KVHolder.uid,
                                            payType,
                                            KVHolder.feeMoney,
                                        )
                                        // The screen closes only when createAndPay returns true;
                                        // on false the user stays here and can try again.
                                        if (orderVM.createAndPay(req)) {
                                            Nav.back()
                                        }
                                    } finally {
                                        TipNotifier.notifyLoadingEvent(false)
                                    }
                                }
                            }
                        }
                    }
                )
            }
            // Drawn after the page content inside the page slot, so the loading overlay sits on
            // top of it.
            LoadingWatcher(Color.White)
        }
    }
}

/**
 * 认证会员入口 门槛 费
 * */
fun DialogState.feeTipDlg(preStr: String = "", onDismiss: () -> Unit = {}) {
    // In teen mode no dialog is shown; a non-blank preStr is still shown as a tip, and onDismiss
    // is not called.
    if (KVHolder.teenMode.asStateFlow().value) {
        if (preStr.isNotBlank()) {
            TipNotifier.notifyTipEvent(preStr)
        }
        return
    }
    // Every dismiss request is logged and forwarded to onDismiss; closing through the buttons
    // calls modal.dlgDismiss, which may not take this path.
    showCustom(onDismissRequest = {
        KmpLogger.d("门槛费弹窗 dismiss")
        onDismiss()
    }) { modal ->
        AppTheme(false) {
            // A non-blank preStr comes first, followed by a blank line (two newlines). The fixed
            // upgrade message follows, with its middle phrase drawn in the theme's secondary
            // color.
            val str = buildAnnotatedString {
                if (preStr.isNotBlank()) {
                    append(preStr)
                    append("\n")
                    append("\n")
                }
                append("升级到")
                withStyle(SpanStyle(color = AppThemeHolder.colors.secondaryColor)) {
                    append(" 认证会员 ")
                }
                append("解锁更多")
            }
            // Both buttons dismiss the dialog. The main button then navigates, which repeats the
            // teen-mode check inside navToVerifiedMembershipScreen.
            OneBtnDlg(
                str, "升级认证会员",
                onCloseClick = {
                    modal.dlgDismiss()
                },
                onClick = {
                    modal.dlgDismiss()
                    KmpLogger.d("门槛费弹窗打开认证会员页")
                    navToVerifiedMembershipScreen()
                }
            )
        }
    }
}

/** 描述: 价格（¥ + 金额），用在价格背景图上 */
@Composable
private fun FinalPrice(price: String) {
    // The yuan sign is prepended to the string as given; no number formatting is applied.
    Text("¥$price", style = AppThemeHolder.textStyle.title.bold().color(Color(0xFFEED4AF)))
}
