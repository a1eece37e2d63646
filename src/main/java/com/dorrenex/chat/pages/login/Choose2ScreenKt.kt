/*
 * Runs a four-step questionnaire. The current step (0 to 3) and every answer live in KVHolder, so
 * each tap or keystroke is written to KVHolder.chooseStep or KVHolder.myUserinfoJson and then read
 * back through lifecycle-aware state to redraw the page. The step picks which question shows, and
 * the numbered row at the top lights every step up to the current one. On the last step the next
 * button sends all answers in one UserSetReq through UserVM, updates local user data on success,
 * and clears the back stack to the fee page or to root.
 */
package com.dorrenex.chat.pages.login

import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.dorrenex.chat.DI
import com.dorrenex.chat.R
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
import com.dorrenex.chat.basic.compose.widget.comm.ImgRes
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.emo.ui.core.TopBarIconItem
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.BtnGolden
import com.dorrenex.chat.comm.SimplePage
import com.dorrenex.chat.core.ui.components.input.WeInput
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.data.local.db.RoomDb
import com.dorrenex.chat.data.local.db.user.UserEntity
import com.dorrenex.chat.helper.logd
import com.dorrenex.chat.nav.navBuilder
import com.dorrenex.chat.nav.offAllTo
import com.dorrenex.chat.nav.runQuietly
import com.dorrenex.chat.res.Res
import com.dorrenex.chat.shared.IndexConst
import com.dorrenex.chat.shared.beans.UserSetReq
import com.dorrenex.chat.shared.nowTimestamp
import io.modifier.basic.nav.NavMark
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
@Preview
private fun Choose2ScreenPreview() = DI.PreviewWrapper {
    Choose2Screen()
}

/**
 * Draws one tile of the step row: a golden background and a light gold label when choose is true,
 * otherwise a gray background and translucent white text.
 */
@Composable
private fun Step(text: String, choose: Boolean) {
    CenterBox {
        ImgRes(if (choose) R.drawable.svg_choose_bg_golden else R.drawable.svg_choose_bg_gray, Modifier.fillMaxSize())
        Text(
            text,
            style = AppThemeHolder.textStyle.content.color(Color(if (choose) 0xFFF1D993 else 0x85FFFFFF)),
        )
    }
}

/**
 * Draws each bean as a full-width tile with its image and its option name at the bottom left. A
 * tap reports bean.option.index, not the list position i, so the caller stores the same index it
 * later passes back as choose.
 */
@Composable
private fun ColumnScope.ThreeChooseOne(list: List<ThreeListBean>, choose: Int, onClick: (Int) -> Unit) {
    // The 12dp top gap is added after noRippleClickable, so it sits inside the ratio-sized,
    // clickable box, and tapping the gap above a tile also selects that tile.
    list.forEachIndexed { i, bean ->
        Box(
            modifier = Modifier.aspectRatio(2.5769231f)
                .fillMaxWidth()
                .noRippleClickable { onClick(bean.option.index) }
                .padding(top = if (i > 0) 12.dp else 0.dp)
        ) {
            ImgRes(bean.iconRes, Modifier.fillMaxSize(), ContentScale.FillBounds)
            Text(
                bean.option.name,
                Modifier.align(Alignment.BottomStart).padding(12.dp),
                style = AppThemeHolder.textStyle.content.color(Color.White),
            )
            // Selection matches on bean.option.index. The mask and check mark are drawn over the image
            // and label.
            if (bean.option.index == choose) {
                ImgRes(R.drawable.icon_three_one_mask, Modifier.fillMaxSize(), ContentScale.FillBounds)
                ImgRes(R.drawable.icon_choose_mark, Modifier.align(Alignment.Center).size(33.dp))
            }
        }
    }
}

@NavMark(route = "choose2")
@Composable
fun Choose2Screen() {
    val view = LocalView.current
    // This scope is tied to this composition, so the submit coroutine launched from it is
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The factory is given to viewModel(), so one UserVM instance is reused across recompositions
    // for the same owner.
    val vm: UserVM = viewModel(factory = viewModelFactory {
        initializer { UserVM() }
    })
    val myUserinfoHolder = KVHolder.myUserinfoJson.asStateFlow().collectAsStateWithLifecycle().value
    // Shows step 0 until the flow emits. A step outside 0 to 3 matches no branch below, so only
    // the step row and the question icon are drawn.
    val step = KVHolder.chooseStep.asStateFlow().collectAsStateWithLifecycle(0).value
    // zip pairs each option with a drawable and stops at the shorter list, so only as many tiles
    // appear as both lists have entries, at most three.
    val wantKnownTypeList = IndexConst.wantTypes.zip(
        listOf(
            R.drawable.icon_tcyh,
            R.drawable.icon_lxyy,
            R.drawable.icon_ccbl,
        ),
    ).map { ThreeListBean(it.first, it.second) }
    // The body-type and first-date options depend on the stored isMale, so they change if that
    // flag changes while the screen is open.
    val wantBodyTypeList = IndexConst.bodyTypes(myUserinfoHolder.isMale).zip(
        listOf(
            R.drawable.icon_xglr,
            R.drawable.icon_cyxs,
            R.drawable.icon_wpyr,
        ),
    ).map { ThreeListBean(it.first, it.second) }
    val firstDateTypeList = IndexConst.firstDateTypes(myUserinfoHolder.isMale).zip(
        listOf(
            R.drawable.bg_jdzj,
            R.drawable.icon_tmca,
            R.drawable.bg_lmxb,
        ),
    ).map { ThreeListBean(it.first, it.second) }
    // Back goes to the previous step; disabled on the last step
    BackHandler(enabled = step != 3) {
        // On step 0 the handler is still enabled but does nothing, so a back press is consumed and
        // the page stays put. Only on step 3, where the handler is disabled, does back reach the
        // next handler.
        if (step > 0) {
            KVHolder.chooseStep.updateValue(step - 1)
        }
    }
    AppTheme {
        Box(Modifier.fillMaxSize()) {
            // The full-screen image sits under a 50% black layer, and SimplePage uses a
            // transparent background so both layers show through.
            ImgRes(R.drawable.mask_bg, Modifier.fillMaxSize(), ContentScale.FillBounds)
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)))
            SimplePage(
                actions = persistentListOf(
                    TopBarIconItem(
                        iconId = R.drawable.svg_more,
                        title = "",
                        Color.Transparent,
                        onClick = {
                            runQuietly(navBuilder("help"))
                        }
                    )
                ),
                backgroundColor = Color.Transparent,
            ) {
                ScrollColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
                    CenterRow {
                        // Draws four equal-weight tiles with a 10dp spacer between neighbours but
                        // none after the last. Passing it <= step lights the current step and all
                        // earlier ones, so at step 2 the first three tiles are golden.
                        repeat(4) {
                            Box(
                                modifier = Modifier.weight(1f).aspectRatio(2.419355f),
                            ) {
                                Step(when (it) {
                                    0 -> "一"
                                    1 -> "二"
                                    2 -> "三"
                                    else -> "四"
                                }, it <= step)
                            }
                            if (it < 3) {
                                H(10)
                            }
                        }
                    }
                    CenterColumn {
                        V(24)
                        ImgRes(R.drawable.icon_question_big, 100)
                        when (step) {
                            0 -> CenterColumn {
                                V(24)
                                Text("您是如何知道${Res.string.app_name}的呢?",
                                    style = AppThemeHolder.textStyle.head.onAppColor().bold())
                                V(10)
                                Text("参与调查赠送1次免费机会?",
                                    style = AppThemeHolder.textStyle.content.onAppColor().bold())
                                V(24)
                                // Each edit copies the stored user info with the new knowSource.
                                // The next button below moves on even if the text is empty.
                                WeInput(
                                    myUserinfoHolder.knowSource,
                                    hint = "请输入你看到“${Res.string.app_name}”的渠道",
                                ) { source ->
                                    KVHolder.myUserinfoJson.updateViaRead { oldValue -> oldValue.copy(knowSource = source) }
                                }
                                V(60)
                                BtnGolden(Res.string.next_step) {
                                    KVHolder.chooseStep.updateValue(1)
                                }
                                V(60)
                            }
                            1 -> CenterColumn {
                                V(24)
                                Text("你想在${Res.string.app_name}找到什么?",
                                    style = AppThemeHolder.textStyle.head.onAppColor().bold())
                                V(10)
                                // The highlight comes from the stored wantKnownTypeIndex, so a tap
                                // writes the store and the mask appears on the next recomposition.
                                // Steps 1 and 2 both advance without checking that a choice was
                                // made.
                                ThreeChooseOne(wantKnownTypeList, myUserinfoHolder.wantKnownTypeIndex) {
                                    KVHolder.myUserinfoJson.updateViaRead { oldValue -> oldValue.copy(wantKnownTypeIndex = it) }
                                }
                                V(14)
                                BtnGolden(Res.string.next_step) {
                                    KVHolder.chooseStep.updateValue(2)
                                }
                                V(60)
                            }
                            2 -> CenterColumn {
                                V(24)
                                Text("你喜欢哪种类型的她?",
                                    style = AppThemeHolder.textStyle.head.onAppColor().bold())
                                V(10)
                                ThreeChooseOne(wantBodyTypeList, myUserinfoHolder.wantBodyTypeIndex) {
                                    KVHolder.myUserinfoJson.updateViaRead { oldValue -> oldValue.copy(wantBodyTypeIndex = it) }
                                }
                                V(14)
                                BtnGolden(Res.string.next_step) {
                                    KVHolder.chooseStep.updateValue(3)
                                }
                                V(60)
                            }
                            3 -> CenterColumn {
                                V(24)
                                Text("你喜欢哪种关系?",
                                    style = AppThemeHolder.textStyle.head.onAppColor().bold())
                                V(10)
                                ThreeChooseOne(firstDateTypeList, myUserinfoHolder.firstDateTypeIndex) {
                                    KVHolder.myUserinfoJson.updateViaRead { oldValue -> oldValue.copy(firstDateTypeIndex = it) }
                                }
                                V(14)
                                BtnGolden(Res.string.next_step) {
                                    // Submits every answer at once. The values come from
                                    // myUserinfoHolder as captured at the last recomposition
                                    // before the tap.
                                    scope.launch {
                                        val userResp = vm.setUserInfo(
                                            UserSetReq(
                                                uid = KVHolder.uid,
                                                gender = if (myUserinfoHolder.setGenderMs > 0L) null else myUserinfoHolder.isMale,
                                                knownSourceCode = myUserinfoHolder.knowSource,
                                                wantKnownTypeIndex = myUserinfoHolder.wantKnownTypeIndex,
                                                wantBodyTypeIndex = myUserinfoHolder.wantBodyTypeIndex,
                                                firstDateTypeIndex = myUserinfoHolder.firstDateTypeIndex,
                                                chooseSetMs = nowTimestamp(),
                                            )
                                        )
                                        logd("choose2 userResp:$userResp code:${userResp.code} SUCCESS:${userResp.success} ")
                                        // On failure the coroutine ends without changing the step
                                        // or navigating, so the user stays on step 3 and can tap
                                        // again.
                                        if (!userResp.success) {
                                            return@launch
                                        }
                                        // Records its own fresh nowTimestamp() in KVHolder,
                                        // separate from the chooseSetMs already sent in the
                                        // request.
                                        KVHolder.chooseSetMs.updateValue(nowTimestamp())
                                        // If the response has no user, both the KVHolder update
                                        // and the database insert are skipped, but navigation
                                        // below still happens.
                                        userResp.data?.user?.let { userJson ->
                                            KVHolder.updateByUserJson(userJson)
                                            // withContext suspends until the Room insert finishes
                                            // on the IO dispatcher, so the row is written before
                                            // the back stack is cleared.
                                            withContext(Dispatchers.IO) {
                                                RoomDb.get().userDao.insert(UserEntity(userJson))
                                            }
                                        }
                                        // feeOpen is read only after updateByUserJson has run for
                                        // a returned user. offAllTo then replaces the whole back
                                        // stack, so back cannot return to this questionnaire.
                                        val needPay = KVHolder.feeOpen
                                        logd("choose2 needPay = $needPay")
                                        if (needPay) {
                                            offAllTo(navBuilder("pay_fee"))
                                        } else {
                                            offAllTo(navBuilder("root"))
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
