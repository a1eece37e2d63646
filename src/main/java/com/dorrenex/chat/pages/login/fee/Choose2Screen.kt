/*
 * Runs a four-step questionnaire on one screen, keeping the current step in a local integer and
 * showing only the block whose step equals it. Each answer is written straight into
 * KVHolder.myUserinfo through updateViaRead. The screen collects that same flow, so each write
 * recomposes it with the new value. The first step takes free text, and the other three pick one
 * of several image cards built by zipping IndexConst option lists with drawables. Only the final
 * step's button calls the server: it sends the collected answers through UserVM.setUserInfo, then
 * routes to the fee page or the root screen depending on the fee check.
 */
package com.dorrenex.chat.pages.login.fee

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.theme.onAppColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.emo.ui.core.TopBarIconItem
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.BtnGolden
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.SimplePage
import com.dorrenex.chat.core.ui.components.input.WeInput
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.helper.requiresEntryFee
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.res.Res
import com.dorrenex.chat.shared.IndexConst

import io.modifier.core.comm.platform.logd
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.utils.KmpBackHandler
import io.modifier.kmp.chat.pb.PbBodyType
import io.modifier.kmp.chat.pb.PbFirstDateType
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoResp
import io.modifier.kmp.chat.pb.PbWantType

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

/**
 * Draws one progress badge: a background image filling the box, with the label centered on top.
 * The highlighted flag switches both the background drawable and the text color.
 */
@Composable
private fun Step(
    text: String,
    highlighted: Boolean,
) {
    CenterBox {
        ImgRes(
            if (highlighted) {
                KmpRes.drawable.svg_choose_bg_golden
            } else {
                KmpRes.drawable.svg_choose_bg_gray
            },
            Modifier.fillMaxSize()
        )
        // The text color is chosen from the same flag as the background, so the badge image and
        // its label always change together.
        Text(
            text, style = AppThemeHolder.textStyle.content.color(
                Color(if (highlighted) 0xFFF1D993 else 0x85FFFFFF)
            )
        )
    }
}

/**
 * Stacks one tappable card per bean in list order. Selection uses bean.option.index, not the list
 * position, so selectedIndex must come from the same value space that onSelect reports. For
 * example, if the cards carry option indexes 1, 2 and 3, tapping the first reports 1, and only the
 * card whose option index equals the stored value gets the overlay.
 */
@Composable
private fun ColumnScope.ThreeChooseOne(list: List<ThreeListBean>, selectedIndex: Int, onSelect: (Int) -> Unit) {
    list.forEachIndexed { index, bean ->
        Box(Modifier.aspectRatio(2.5769231f).fillMaxWidth().noRippleClickable {
            onSelect(bean.option.index)
        }.padding(top = if (index > 0) 12.dp else 0.dp)) {
            ImgRes(bean.iconRes, Modifier.fillMaxSize(), ContentScale.FillBounds)
            Text(
                bean.option.name,
                modifier = Modifier.align(Alignment.BottomStart).padding(12.dp),
                style = AppThemeHolder.textStyle.content.color(Color.White)
            )
            // These images are drawn after the label inside the Box, so the mask and check mark
            // sit on top of the card's text.
            if (bean.option.index == selectedIndex) {
                ImgRes(KmpRes.drawable.icon_three_one_mask, Modifier.fillMaxSize(), ContentScale.FillBounds)
                ImgRes(KmpRes.drawable.icon_choose_mark, modifier = Modifier.align(Alignment.Center).size(33.dp))
            }
        }
    }
}


@Composable
fun Choose2Screen() {
    val scope = rememberCoroutineScope()
    val vm = viewModel { UserVM() }
    // Reading .value here ties composition to the stored user info. Every updateViaRead below
    // therefore refreshes the inputs, the selected cards and the fields captured by the final
    // request.
    val userInfo = KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle().value
    // Current step, from 0 to 3. Next adds one on steps 0 to 2, and back subtracts one; the final
    // step navigates away instead of incrementing.
    val state = remember { mutableStateOf(0) }
    // zip pairs options and drawables by position and stops at the shorter list. At most three
    // cards appear, and the icon order must match the option order.
    val seekItems = IndexConst.seekRelationTypes.zip(listOf(KmpRes.drawable.icon_tcyh, KmpRes.drawable.icon_lxyy, KmpRes.drawable.icon_ccbl)).map { ThreeListBean(it.first, it.second) }
    // These option lists depend on userInfo.isMan(). They are rebuilt on every recomposition, so a
    // change to the stored user info changes them too.
    val bodyItems = IndexConst.bodyTypes(userInfo.isMan()).zip(listOf(KmpRes.drawable.icon_xglr, KmpRes.drawable.icon_cyxs, KmpRes.drawable.icon_wpyr)).map { ThreeListBean(it.first, it.second) }
    val firstDateItems = IndexConst.firstDateTypes(userInfo.isMan()).zip(listOf(KmpRes.drawable.bg_jdzj, KmpRes.drawable.icon_tmca, KmpRes.drawable.bg_lmxb)).map { ThreeListBean(it.first, it.second) }

    // The handler is enabled only past the first step, so back on step 0 is not intercepted here.
    // On later steps it moves back one step, and coerceAtLeast keeps the value from going below 0.
    KmpBackHandler(state.value != 0) {
        state.value = (state.value - 1).coerceAtLeast(0)
    }

    AppTheme {
        Box(Modifier.fillMaxSize()) {
            ImgRes(KmpRes.drawable.mask_bg, Modifier.fillMaxSize(), ContentScale.FillBounds)
            // A half-transparent black layer sits over the background image and under the page
            // content.
            Box(Modifier.fillMaxSize().background(Color.Black.copy(0.5f)))

            // The back arrow shows under the same condition as the back handler. The single
            // top-bar icon opens the help screen.
            SimplePage(
                backgroundColor = Color.Transparent,
                showBack = state.value != 0,
                list = persistentListOf(
                    TopBarIconItem(KmpRes.drawable.svg_more, "", Color.Transparent) { Nav.to(Destinations.HelpScreenRoute) }
                )
            ) {
                ScrollColumn(Modifier.padding(horizontal = 16.dp)) {
                    CenterRow {
                        // Four badges are drawn, and badge it is highlighted when it <=
                        // state.value. On step 2, for example, the first three are highlighted and
                        // the fourth is not.
                        repeat(4) {
                            Box(Modifier.weight(1f).aspectRatio(75f / 31f)) {
                                Step(
                                    when (it) {
                                        0 -> "一"
                                        1 -> "二"
                                        2 -> "三"
                                        else -> "四"
                                    }, it <= state.value
                                )
                            }
                            // Runs after each of the first three badges and never after the last.
                            if (it < 3) H(10)
                        }
                    }

                    CenterColumn {
                        // 一是如何得知 app 的
                        V(24)
                        ImgRes(KmpRes.drawable.icon_question_big, 100)
                        // Each of the four blocks below checks a different state value, so exactly
                        // one is shown for values 0 to 3.
                        if (state.value == 0) {
                            CenterColumn {
                                V(24)
                                Text(text = "您是如何知道${Res.string.app_name}的呢?", style = AppThemeHolder.textStyle.head.onAppColor().bold())
                                V(10)
                                Text(text = "参与调查赠送1次免费机会?", style = AppThemeHolder.textStyle.content.onAppColor().bold())
                                V(24)
                                // The field shows the stored knowSource and writes every edit back
                                // through updateViaRead. The text is still there after going
                                // forward and coming back.
                                WeInput(userInfo.knowSource, placeholder = "请输入你看到“${Res.string.app_name}”的渠道") {
                                    KVHolder.myUserinfo.updateViaRead { u -> u.copy(knowSource = it) }
                                }
                                V(60)
                                // Advances without checking the input, so the text may be left
                                // empty.
                                BtnGolden(Res.string.next_step) {
                                    state.value++
                                }
                                V(60)
                            }
                        }

                        // 二是希望在这里得到什么？
                        if (state.value == 1) {
                            CenterColumn {
                                V(24)
                                Text(text = "你想在${Res.string.app_name}找到什么?", style = AppThemeHolder.textStyle.head.onAppColor().bold())
                                V(10)
                                // The highlighted card comes from seekType.value. A tap stores
                                // PbWantType.fromValue of the reported option index, and that
                                // value flows back through userInfo to move the check mark.
                                ThreeChooseOne(seekItems, userInfo.seekType.value) {
                                    KVHolder.myUserinfo.updateViaRead { u -> u.copy(seekType = PbWantType.fromValue(it)!!) }
                                }

                                V(14)
                                BtnGolden(Res.string.next_step) {
                                    state.value++
                                }
                                V(60)
                            }
                        }

                        // 你希望对方是什么样的呢？
                        if (state.value == 2) {
                            CenterColumn {
                                V(24)
                                Text(text = "你喜欢哪种类型的她?", style = AppThemeHolder.textStyle.head.onAppColor().bold())
                                V(10)
                                // Same pattern as the previous step, storing wantBodyType. The
                                // options here were chosen by isMan().
                                ThreeChooseOne(bodyItems, userInfo.wantBodyType.value) {
                                    KVHolder.myUserinfo.updateViaRead { u -> u.copy(wantBodyType = PbBodyType.fromValue(it)!!) }
                                }

                                V(14)
                                BtnGolden(Res.string.next_step) {
                                    state.value++
                                }
                                V(60)
                            }
                        }

                        // 你期望你们的第一次接触是
                        if (state.value == 3) {
                            CenterColumn {
                                V(24)
                                Text(text = "你喜欢哪种关系?", style = AppThemeHolder.textStyle.head.onAppColor().bold())
                                V(10)
                                // Same pattern again, storing firstDateType from the options
                                // chosen by isMan().
                                ThreeChooseOne(firstDateItems, userInfo.firstDateType.value) {
                                    KVHolder.myUserinfo.updateViaRead { u -> u.copy(firstDateType = PbFirstDateType.fromValue(it)!!) }
                                }

                                V(14)
                                BtnGolden(Res.string.next_step) {
                                    // The request runs in a coroutine from rememberCoroutineScope.
                                    // Its fields come from userInfo as read when this click
                                    // handler was built, which already includes the earlier steps'
                                    // writes.
                                    scope.launch {
                                        // A null result skips the whole let block, leaving the
                                        // user on step 3 with no navigation.
                                        vm.setUserInfo(
                                            PbUpdateUserInfoReq(
                                                uid = KVHolder.uid,
                                                updateTime = TimeUtil.nowMs(),
                                                knowSource = userInfo.knowSource,
                                                wantBodyType = userInfo.wantBodyType,
                                                seekType = userInfo.seekType,
                                                firstDateType = userInfo.firstDateType
                                            )
                                        )?.let {
                                            // This flag is set before the fee check, so it is
                                            // stored whichever route follows.
                                            KVHolder.setChooseSet(true)
                                            // Uses the config returned by getFeeConfig when it is
                                            // non-null, otherwise the value currently held in
                                            // KVHolder.feeConfig.
                                            val fee = vm.getFeeConfig() ?: KVHolder.feeConfig.asStateFlow().value
                                            // The decision is made on the response to the update
                                            // (it), not on the local userInfo.
                                            val needPay = fee.requiresEntryFee(it)
                                            logd("choose2 needPay = $needPay")
                                            // Both outcomes use Nav.offAllTo, unlike the help
                                            // icon, which uses Nav.to.
                                            if (needPay) {
                                                Nav.offAllTo(Destinations.Login.PayFeeScreenRoute)
                                            } else {
                                                Nav.offAllTo(Destinations.RootScreenRoute)
                                            }
                                        }
                                    }
                                }
                                V(60)
                            }
                        }
                    }
                }
            }
        }
    }
}
