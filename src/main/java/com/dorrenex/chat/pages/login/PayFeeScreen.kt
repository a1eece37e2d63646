/*
 * Renders the paid-verification page behind the "pay_fee" route: a dimmed background image, a
 * price card built from KVHolder.feeMoney, and three actions. The golden button opens the pay
 * dialog. Its callback creates an order through OrderVM and stops if the returned pay number is
 * blank. Otherwise it hands the number to PayHelper and then also checks OrderVM.simplePay. Either
 * success path refreshes user info through UserVM and goes to the "root" route. The outlined
 * button shows an explanation dialog, and the text link goes to "help".
 */
package com.dorrenex.chat.pages.login

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.DI
import com.dorrenex.chat.R
import com.dorrenex.chat.basic.compose.LoadingWatcher
import com.dorrenex.chat.basic.compose.TipWatcher
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.theme.onAppColor
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.ImgRes
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.compose.widget.comm.VS
import com.dorrenex.chat.basic.emo.modal.emoDialog
import com.dorrenex.chat.comm.BtnGolden
import com.dorrenex.chat.comm.BtnGoldenStroke
import com.dorrenex.chat.comm.showPayDlg
import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.helper.PayHelper
import com.dorrenex.chat.nav.navBuilder
import com.dorrenex.chat.nav.offAllTo
import com.dorrenex.chat.nav.runQuietly
import com.dorrenex.chat.shared.beans.OrderRequest
import io.modifier.basic.nav.NavMark
import kotlin.random.Random
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Preview renders the screen inside DI.PreviewWrapper and passes no bundle.
 */
@Preview
@Composable
private fun PayFeeScreenPreview() {
    DI.PreviewWrapper {
        PayFeeScreen()
    }
}

//付费验证转化页面
@NavMark(route = "pay_fee")
@Composable
fun PayFeeScreen(bundle: Bundle? = null) {
    // The bundle argument is never read: all shown data comes from KVHolder and the injected view
    // models. The current View is kept because both showPayDlg and emoDialog take it as their
    // host.
    val vw = LocalView.current
    // The scope is tied to this composition, so the payment coroutine launched below is cancelled
    // if the screen leaves composition mid-request.
    val scope = rememberCoroutineScope()
    // Both view models come from Koin, so the preview and the real screen only work where Koin can
    // provide UserVM and OrderVM.
    val vm: UserVM = koinInject()
    val orderVM: OrderVM = koinInject()
    AppTheme {
        Box(modifier = Modifier.fillMaxSize()) {
            ImgRes(
                imgRes = R.drawable.mask_bg,
                scale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize()
            )
            // Half-transparent black layer drawn between the background image and the column,
            // darkening the image behind the text.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
            )
            CenterColumn(
                Modifier
                    .fillMaxSize()
                    .padding(16.dp)
            ) {
                VS()
                V(24)
                Text(
                    "在您的城市共有",
                    style = bold(onAppColor(style = AppThemeHolder.textStyle.head))
                )
                V(10)
                CenterRow {
                    // Three identical default avatars are drawn, followed by TransitionIcon after
                    // the loop.
                    repeat(3) {
                        ImgRes(
                            R.drawable.avatar_def,
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                        )
                        H(-6)
                    }
                    TransitionIcon()
                }
                Text("通过认证和她们亲密接触", style = surfaceColor(style = AppThemeHolder.textStyle.des))
                V(24)
                // The card's height follows its width at 335:170. For example, 335dp wide gives
                // 170dp tall, and 360dp wide gives about 183dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(335f / 170),
                    contentAlignment = Alignment.Center
                ) {
                    ImgRes(
                        R.drawable.icon_bg_pay_fee,
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.FillBounds
                    )
                    //价格
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .height(50.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        ImgRes(
                            R.drawable.icon_bg_fee,
                            modifier = Modifier.fillMaxSize(),
                            scale = ContentScale.FillBounds
                        )
                        // The price row is centred inside the 50dp strip, drawn over the fee
                        // background image.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                            modifier = Modifier.align(Alignment.Center)
                        ) {
                            // One colour shared by all four texts in the price row.
                            val colorFee = Color(0xffa5702b)
                            Text("¥", style = color(AppThemeHolder.textStyle.des, colorFee))
                            H(2)
                            // The fee is read from KVHolder and put through a string template each
                            // time this composes, so it shows the value's plain string form with
                            // no formatting.
                            Text(
                                "${KVHolder.feeMoney}",
                                style = color(size(AppThemeHolder.textStyle.des, 32), colorFee)
                            )
                            H(2)
                            Text("/永久", style = color(AppThemeHolder.textStyle.des, colorFee))
                            H(100)
                            // The struck-through "original price" is fixed text and does not
                            // depend on feeMoney.
                            Text(
                                "原价299",
                                style = color(size(AppThemeHolder.textStyle.des, 14), colorFee),
                                textDecoration = TextDecoration.LineThrough
                            )
                        }
                    }
                    // Random.nextInt(from, until) includes 14936037 and excludes 34936037. It is
                    // evaluated again on every recomposition, so the shown count can change while
                    // the screen is open.
                    Text(
                        "已有${Random.nextInt(14936037, 34936037)}名精英男士加入",
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 20.dp),
                        style = surfaceColor(AppThemeHolder.textStyle.des)
                    )
                }
                V(24)
                //认证
                BtnGolden("立即认证", onClick = {
                    vw.showPayDlg(28f) {
                        // Order creation and payment run in the composition scope, not in the
                        // dialog's callback thread of control.
                        scope.launch {
                            // uid and fee are read at the moment the dialog callback runs, so the
                            // order carries the values current then rather than those shown when
                            // the screen first composed.
                            val uid = KVHolder.uid
                            val fee = KVHolder.feeMoney
                            // The request is built from the current uid and fee together with
                            // payType 1. The returned pay number drives both payment paths below.
                            val payNo = orderVM.createPayNo(
                                OrderRequest(uid = uid, price = fee, payType = 1)
                            )
                            // A blank pay number ends the coroutine here, so neither PayHelper nor
                            // simplePay is called and no navigation happens.
                            if (payNo.isBlank()) return@launch
                            //调起支付
                            PayHelper.pay(payNo) {
                                //支付成功，刷新用户信息
                                vm.refUserInfo()
                                // Navigation happens inside PayHelper's callback, after
                                // refUserInfo has been called.
                                offAllTo(navBuilder("root"))
                            }
                            // After PayHelper.pay returns, simplePay is checked with the same pay
                            // number. A true result runs the same refresh and navigation as the
                            // PayHelper callback.
                            if (orderVM.simplePay(payNo)) {
                                //支付成功
                                vm.refUserInfo()
                                offAllTo(navBuilder("root"))
                            }
                        }

                    }
                })
                V(20)
                // The explanation dialog is built with emoDialog and shown immediately. Its
                // cancelAction is empty, so dismissing it does nothing beyond closing.
                BtnGoldenStroke("为什么要收费？", onClick = {
                    emoDialog(vw) {
                        // GoldDialog receives the two explanation texts with an image between them
                        // as its content.
                        GoldDialog(
                            cancelAction = {},
                            confirmTxt = "知道了"
                        ) {
                            Text(
                                text = "为了保护女性安全，平台引入了收费机制，这意味着如果一个用户愿意为他的平等账号投入金钱，这将为所有使用本平台的女性提供一定的安全保障。\n", style = surfaceColor(style = AppThemeHolder.textStyle.tip)
                            )
                            ImgRes(
                                imgRes = R.drawable.avatar_def, modifier = Modifier
                                    .fillMaxWidth()
                            )
                            Text(
                                text = "当你充值的钱越多，你越能享受到优质的爱情，因为随着你的财富增加，你的地位也会相应提高，你将更具吸引力，也更容易成为行业的佼佼者，因此，请勇敢地行动起来，我们将保障你的权益，让你免受非法用户的侵扰，对于使得你人身受到伤害的用户，我们将冻结其帐号，对于所有异性而言，这将构成一个争取对你的好感的动力。",
                                style = surfaceColor(AppThemeHolder.textStyle.tip)
                            )
                        }
                    }.show()
                })
                V(15)
                // noRippleClickable makes this text a tap target with no ripple feedback. The tap
                // passes the "help" route to runQuietly.
                Text(
                    text = "支付遇到问题？", modifier = Modifier.noRippleClickable {
                        runQuietly(navBuilder("help"))
                    },
                    style = color(AppThemeHolder.textStyle.des, Color(0xff8890d8))
                )
                V(60)
            }
            // LoadingWatcher and TipWatcher are the last children of the outer Box, so they draw
            // above the background, overlay and column.
            LoadingWatcher()
            TipWatcher()
        }
    }
}
