/*
 * Builds the diamond membership purchase screen and the dialogs that lead to it. DiamondVipScreen
 * keeps the selected plan index and the agreement checkbox in local state, draws one card per
 * vipList entry, auto-scrolls the benefits list, and from the buy image opens the pay dialog for
 * the selected plan, then launches payVipOrder with the dialog's result. navToDiamondVipScreen,
 * diamondVipTipDlg and diamondConfigDlg each read the teen-mode flag first and only post tips
 * while it is on. The upgrade buttons of both dialogs go through navToDiamondVipScreen, so the
 * teen-mode check runs again there.
 */
package com.dorrenex.chat.pages.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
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
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.OneBtnCustomDlg
import com.dorrenex.chat.comm.OneBtnDlg
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.showPayDlg
import com.dorrenex.chat.core.ui.components.checkbox.WeCheckbox
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.helper.isOppo
import com.dorrenex.chat.helper.isVivo
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.platform.ChannelHelper
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.platform.openWeb
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useMountIo
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.widget.modifier.rememberShakeController
import io.modifier.core.ui.widget.modifier.shake

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Plans are addressed by array index both for the selected card and for the price and order at
 * payment time, so reordering entries changes which plan is selected by default (index 1) and
 * which one is paid for. Order here is month, year, quarter, and only the year entry sets
 * limitDiscount, so only its card gets the badge image.
 */
val vipList = arrayOf(
    VipPriceBean("1月会员", 3.27f, 98f, vipMonth = 1),
    VipPriceBean("1年会员", 0.54f, 198f, vipMonth = 12, limitDiscount = true),
    VipPriceBean("1季会员", 1.78f, 168f, vipMonth = 3),
)

/**
 * Single entry point to the purchase screen: when the teen-mode flag's current value is true it
 * posts a tip and returns without navigating, otherwise it pushes DiamondVipScreenRoute.
 */
fun navToDiamondVipScreen() {
    if (KVHolder.teenMode.asStateFlow().value) {
        TipNotifier.notifyTipEvent("青少年模式已开启，请勿使用此功能")
        return
    }
    Nav.to(Destinations.DiamondVipScreenRoute)
}

@Composable
fun DiamondVipScreen() {
    val scope = rememberCoroutineScope()
    val orderVm = koinInject<OrderVM>()
    val state = rememberDialogState()
    val userVm = koinInject<UserVM>()
    // Starts at 1, so the year plan is preselected; the same index is read again when the buy
    // callback runs, so the plan paid for is whichever card is selected at that moment.
    val (curPriceIndex, setCurPriceIndex) = useState(1)
    // Agreement flag; the buy handler refuses to open the pay dialog while it is false.
    val (checked, setChecked) = useState(false)
    // Shared with the shake modifier on the agreement row, so startShake in the buy handler
    // animates that row.
    val controller = rememberShakeController()

    // 权益列表自动滚动，滚不动时回到顶部
    val scrollState = rememberScrollState()
    // After a 1.2 s pause the loop scrolls 3 px roughly every 15 ms, about 200 px per second.
    // scrollBy returns the distance actually consumed, so 0f means the list is at its end (or fits
    // entirely) and triggers the animated return to offset 0. The loop has no exit of its own and
    // stops only through the isActive checks.
    useMountIo {
        delay(1200)
        if (!isActive) return@useMountIo
        var value = scrollState.scrollBy(3f)
        while (true) {
            if (value == 0f) {
                scrollState.animateScrollTo(0)
            }
            delay(15)
            if (!isActive) return@useMountIo
            value = scrollState.scrollBy(3f)
        }
    }

    // The background image fills the Box and the page is drawn over it.
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        ImgRes(
            KmpRes.drawable.mask_bg, Modifier.fillMaxSize(),
            scale = ContentScale.FillBounds
        )

        OnlyBackPage(
            "钻石会员",
            AppThemeHolder.colors.surface, AppThemeHolder.colors.surface,
            AppThemeHolder.colors.appColor.copy(alpha = 0.7f),
            Color.Transparent,
        ) {
            Column(
                Modifier.padding(vertical = AppThemeHolder.config.gap),
                Arrangement.Top,
                Alignment.Start
            ) {
                CenterColumn(Modifier.fillMaxWidth()) {
                    ImgRes(KmpRes.drawable.icon_vip_d_header, 82)
                }
                V(20)
                // This row has its own scroll state, separate from the benefits list's
                // scrollState. H(16) pads both ends and H(11) is only added before cards after the
                // first, so three cards give widths 16+107+11+107+11+107+16 = 375 dp.
                CenterRow(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
                    H(16)
                    vipList.forEachIndexed { index, bean ->
                        if (index > 0) {
                            H(11)
                        }
                        val isSelected = curPriceIndex == index
                        // fg colours the title and fg2 the price row; both switch on whether this
                        // card is the selected one.
                        val fg = Color(if (isSelected) 0xFFD1A371 else 0xFFA4A2A2)
                        val fg2 = Color(if (isSelected) 0xFFA47132 else 0xFFF7E2CE)
                        Box {
                            // Selected cards get a filled background with a transparent border;
                            // unselected ones get no fill and a visible border. The same
                            // top-rounded shape is used for clip and border so the outline follows
                            // the clipped corners.
                            CenterColumn(
                                Modifier
                                    .width(107.dp)
                                    .height(131.dp)
                                    .clip(
                                        RoundedCornerShape(
                                            topStart = 12.dp, topEnd = 12.dp
                                        )
                                    )
                                    .background(
                                        if (isSelected) Color(0xFFFFF1E2)
                                        else Color.Transparent
                                    )
                                    .border(
                                        1.dp, if (isSelected) Color.Transparent
                                        else Color(0xFF868076),
                                        RoundedCornerShape(
                                            topStart = 12.dp, topEnd = 12.dp
                                        )
                                    )
                                    .clickable {
                                        setCurPriceIndex(index)
                                    }) {
                                Text(
                                    bean.title,
                                    style = AppThemeHolder.textStyle.content.color(
                                        fg
                                    )
                                )
                                V(10)
                                CenterRow {
                                    Text(
                                        "¥",
                                        style = AppThemeHolder.textStyle.tag.color(fg2)
                                    )
                                    Text(
                                        "${bean.dayPrice}",
                                        style = AppThemeHolder.textStyle.content.size(20)
                                            .color(fg2)
                                    )
                                    Text(
                                        "/天",
                                        style = AppThemeHolder.textStyle.tag.color(fg2)
                                    )
                                }
                                V(10)
                                // The two let blocks apply either the appColor fill (selected) or
                                // the secondaryColor outline (unselected), never both, and the
                                // text colour below switches in step.
                                CenterBox(
                                    Modifier
                                        .clip(commCorner)
                                        .let {
                                            if (isSelected) {
                                                it.background(AppThemeHolder.colors.appColor)
                                            } else {
                                                it
                                            }
                                        }
                                        .let {
                                            if (!isSelected) {
                                                it.border(
                                                    1.dp,
                                                    AppThemeHolder.colors.secondaryColor,
                                                    commCorner
                                                )
                                            } else {
                                                it
                                            }
                                        }
                                        .padding(horizontal = 10.dp, vertical = 5.dp)) {
                                    Text(
                                        "¥${bean.discountPrice}",
                                        style = AppThemeHolder.textStyle.des.color(
                                            if (isSelected) {
                                                AppThemeHolder.colors.onAppColor
                                            } else {
                                                AppThemeHolder.colors.surface
                                            }
                                        )
                                    )
                                }
                            }
                            // Drawn as a later child of the enclosing Box, so the badge sits over
                            // the card's top-start corner.
                            if (bean.limitDiscount) {
                                ImgRes(KmpRes.drawable.icon_vip_d_limit_discount)
                            }
                        }
                    }
                    H(16)
                }

                V(20)
                // weight(1f) gives this Box the height left after the header and plan row. The
                // benefits card and the buy column are stacked in it, with the buy column aligned
                // to the bottom.
                Box(
                    Modifier.weight(1f).padding(horizontal = AppThemeHolder.config.gap),
                    Alignment.TopStart
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(20.dp))
                            .background(
                                Color(0xFF26262A)
                            )
                            .padding(12.dp)
                    ) {
                        V(10)
                        Text(
                            "钻石会员权益",
                            style = AppThemeHolder.textStyle.title.surfaceColor()
                        )
                        V(10)
                        // The fixed 240 dp height is what leaves the inner column something to
                        // scroll; without it scrollBy would consume nothing and the auto-scroll
                        // would keep resetting to 0.
                        Box(Modifier.height(240.dp), Alignment.TopStart) {
                            Column(
                                Modifier.verticalScroll(scrollState),
                                Arrangement.Top,
                                Alignment.Start
                            ) {
                                // toMutableList makes a new list, so adding the WeChat entry never
                                // changes AppConst.diamondVipManDes itself. The list is rebuilt on
                                // each recomposition of this column, and the extra entry is added
                                // only when the channel is neither Oppo nor Vivo.
                                val plist = AppConst.diamondVipManDes.toMutableList()
                                when {
                                    !ChannelHelper.isOppo() && !ChannelHelper.isVivo() -> {
                                        plist.add(
                                            AppConst.VipDesBean(
                                                "查看微信",
                                                "任意查看用户的数信号",
                                                KmpRes.drawable.icon_vip_d_wechat
                                            )
                                        )
                                    }
                                }

                                // Each row is fixed at 40 dp with 20 dp top padding, so every
                                // benefit takes 60 dp of the scrolling column.
                                plist.forEachIndexed { index, bean ->
                                    Row(
                                        Modifier.padding(top = 20.dp).height(40.dp),
                                        Arrangement.Start,
                                        Alignment.Top
                                    ) {
                                        ImgRes(
                                            bean.iconRes,
                                            38
                                        )
                                        H(10)
                                        Column(
                                            Modifier,
                                            Arrangement.Top,
                                            Alignment.Start
                                        ) {
                                            Text(
                                                bean.title,
                                                style = AppThemeHolder.textStyle.des.bold()
                                                    .surfaceColor()
                                            )
                                            V(2)
                                            Text(
                                                bean.des,
                                                style = AppThemeHolder.textStyle.des.txtGray()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    CenterColumn(Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
                        // The 60 dp spacer sits above the buy image inside the bottom-aligned
                        // column, which overlays the lower part of the benefits card.
                        V(60)
                        ImgRes(KmpRes.drawable.icon_vip_buy, modifier = Modifier.fillMaxWidth().height(50.dp)) {
                            // An unchecked agreement blocks payment: it posts a tip, shakes the
                            // agreement row and returns before any dialog is shown.
                            if (!checked) {
                                TipNotifier.notifyTipEvent("请先同意协议")
                                controller.startShake()
                                return@ImgRes
                            }
                            // The pay dialog gets the selected plan's discountPrice and a
                            // reference to orderVm.isWechatPayAvailable. Its buy callback launches
                            // payVipOrder in the screen's coroutine scope with the selected index,
                            // the view model and the value the dialog passes in.
                            state.showPayDlg(
                                vipList[curPriceIndex].discountPrice,
                                orderVm::isWechatPayAvailable,
                                onBuyClick = {
                                    scope.launch {
                                        payVipOrder(curPriceIndex, orderVm, it)
                                    }
                                }
                            )
                        }
                        CenterRow(
                            Modifier
                                .align(Alignment.CenterHorizontally)
                                .shake(controller)
                                .padding(bottom = 15.dp)
                        ) {
                            WeCheckbox(
                                checked,
                                color = AppThemeHolder.colors.surface,
                                onChange = setChecked
                            )
                            H(5)
                            Text("我已阅读并同意",
                                style = AppThemeHolder.textStyle.des.surfaceColor())
                            // Only the bracketed agreement title is tappable; it opens
                            // AppConfig.VIP_URL in the web page.
                            Text(
                                "《会员使用协议》",
                                style = AppThemeHolder.textStyle.des.onAppColor(),
                                modifier = Modifier.clickableWithoutRipple {
                                    openWeb(
                                        "会员使用协议",
                                        AppConfig.VIP_URL
                                    )
                                }
                            )
                        }
                    }

                }
            }

            // Placed after the page content inside OnlyBackPage's content block.
            LoadingWatcher(color = Color.White)
        }
    }
}

/**
 * In teen mode no dialog is shown: each non-blank argument is posted as its own tip (preStr first)
 * and the function returns. Otherwise it opens a one-button dialog whose button dismisses it and
 * goes to the purchase screen; onDismiss is wired only to the dialog's dismiss request.
 */
fun DialogState.diamondVipTipDlg(
    preStr: String = "",
    fullDes: String = "",
    onDismiss: () -> Unit = {}
) {
    if (KVHolder.teenMode.asStateFlow().value) {
        if (preStr.isNotBlank()) {
            TipNotifier.notifyTipEvent(preStr)
        }
        if (fullDes.isNotBlank()) {
            TipNotifier.notifyTipEvent(fullDes)
        }
        return
    }

    showCustom(onDismissRequest = {
        onDismiss()
    }) { dlg ->
        AppTheme {
            OneBtnDlg(
                buildAnnotatedString {
                    // fullDes takes priority over preStr. With preStr "X" and fullDes empty, the
                    // text is "X", a blank line, then the upgrade line with " 钻石会员 " in
                    // secondaryColor. When both are blank the message is empty.
                    when {
                        fullDes.isNotBlank() -> {
                            append(fullDes)
                        }

                        preStr.isNotBlank() -> {
                            append(preStr)
                            append("\n")
                            append("\n")

                            append("升级到")
                            withStyle(
                                SpanStyle(
                                    color = AppThemeHolder.colors.secondaryColor
                                )
                            ) {
                                append(" 钻石会员 ")
                            }
                            append("解锁更多")
                        }
                    }
                },
                "升级钻石会员",
                onCloseClick = {
                    dlg.dlgDismiss()
                },
                onClick = {
                    dlg.dlgDismiss()
                    navToDiamondVipScreen()
                }
            )
        }
    }
}

/**
 * Uses the same teen-mode guard and tip as navToDiamondVipScreen. Both buttons dismiss the dialog
 * and call onDismiss; only upgrade also navigates, and it dismisses before navigating.
 */
fun DialogState.diamondConfigDlg(onDismiss: () -> Unit = {}) {
    if (KVHolder.teenMode.asStateFlow().value) {
        TipNotifier.notifyTipEvent("青少年模式已开启，请勿使用此功能")
        return
    }
    showCustom { dlg ->
        AppTheme {
            DiamondPairConfigDlg(onClose = {
                dlg.dlgDismiss()
                onDismiss()
            }, onUpgrade = {
                dlg.dlgDismiss()
                onDismiss()
                navToDiamondVipScreen()
            })
        }
    }
}

/**
 * Passes onClose, onUpgrade and the button label to OneBtnCustomDlg; the body is a bold headline,
 * a 30 dp gap and a centred description of at most three lines, whose line break is written into
 * the string.
 */
@Composable
private fun DiamondPairConfigDlg(onClose: () -> Unit, onUpgrade: () -> Unit) {
    OneBtnCustomDlg(onClose, onUpgrade, "立即升级") {
        Text(
            "保持好心情  愿你找到TA", style = AppThemeHolder.textStyle.title.bold()
        )
        Box(Modifier.height(30.dp))
        Text(
            "开通钻石会员可以设置更多的配对信号，\n让你心仪TA快速匹配到你",
            style = AppThemeHolder.textStyle.des,
            textAlign = TextAlign.Center,
            maxLines = 3
        )
    }
}
