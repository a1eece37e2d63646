/*
 * Draws the user's own profile page: a darkened full-screen background, a header with settings,
 * avatar, name and profile-percent chip, a diamond-VIP banner, and a pull-to-refresh sheet of menu
 * entries. rememberMinePageState reads the stored user info and teen-mode flag from KVHolder and
 * packs them into one MinePageState. MinePage takes only that object, so every piece of user data
 * it shows comes from it. Pulling to refresh starts UserCache.refreshSelfByNet in a coroutine.
 * Each click leads to a navTo* function. Teen mode and the gender flag decide which banners and
 * menu items appear.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.theme.txtColor
import io.modifier.core.ui.theme.color
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.basic.ext.launchDispatcher
import com.dorrenex.chat.comm.HeaderByPb
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.UserMarkRow
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.data.pbs.percent
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.helper.SimpleHelper
import com.dorrenex.chat.pages.mine.candy.navToMyCandyScreen
import com.dorrenex.chat.pages.vip.navToDiamondVipScreen
import com.dorrenex.chat.pages.vip.navToVerifiedMembershipScreen
import com.dorrenex.chat.res.KmpRes
import io.modifier.core.ui.paging.Ref
import org.koin.compose.koinInject

/**
 * Collects the user info and teen-mode values with lifecycle awareness and builds a MinePageState.
 * The object is rebuilt only when one of the two values changes. showGenderMenu is derived from
 * isMan(): a user who counts as a man gets 1, anyone else gets 2, which hides the candy banner and
 * album promo further down.
 */
@Composable
fun rememberMinePageState(): MinePageState {
    val mineInfo = KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle()
    // The initial value false means that, until the first value is collected, teen-only hiding
    // does not apply and the page renders as if teen mode were off.
    val teenMode = KVHolder.teenMode.asStateFlow().collectAsStateWithLifecycle(false)

    // Keyed on both collected values, so recomposition with unchanged data reuses the same state
    // object instead of allocating a new one.
    return remember(mineInfo.value, teenMode.value) {
        MinePageState(
            mineInfo = mineInfo.value,
            teenMode = teenMode.value,
            showGenderMenu = if (mineInfo.value.isMan()) 1 else 2
        )
    }
}

/**
 * Holds no user data of its own and reads everything from minePageState. It remembers a coroutine
 * scope for pull-to-refresh and a dialog state for the rich dialog. The header, avatar and VIP
 * banner sit outside the refreshable sheet, and only the lower sheet scrolls.
 */
@Composable
fun MinePage(minePageState: MinePageState) {
    // The scope is bound to this composition, so a refresh launched from it is cancelled when the
    // page leaves composition.
    val scope = rememberCoroutineScope()
    val richDlgState = rememberDialogState()
    val vm = koinInject<UserVM>()
    Box(
        Modifier.fillMaxSize(),
        Alignment.TopStart
    ) {
        // FillBounds stretches the background image to the full box and ignores its aspect ratio.
        // It is drawn first, so everything else stacks on top of it.
        ImgRes(
            KmpRes.drawable.mask_bg,
            Modifier.fillMaxSize(),
            ContentScale.FillBounds
        )
        // A 20% black layer over the background image, under all header content.
        Column(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(0.2f))
        ) {
            // The header block gets the theme's horizontal gap padding. The lower sheet applies
            // the same gap separately on its own.
            Column(
                Modifier.padding(
                    horizontal = AppThemeHolder.config.gap
                )
            ) {
                V(20)
                // statusBarsPadding pushes the settings icon and title row below the system status
                // bar.
                CenterRow(
                    Modifier.statusBarsPadding()
                ) {
                    ImgRes(
                        KmpRes.drawable.icon_mine_set,
                        onClick = {
                            navToMySettingScreen()
                        }
                    )
                    HS()
                    CenterRow(
                        Modifier.noRippleClickable {
                            // A man without isPayFee is sent to the verified-membership screen
                            // instead of the heart list. Women, and men with isPayFee set, open
                            // the heart screen.
                            if (minePageState.mineInfo.isMan() && !minePageState.mineInfo.isPayFee) {
                                navToVerifiedMembershipScreen()
                            } else {
                                navToMyHeartScreen()
                            }
                        }
                    ) {
                        Text(
                            "我的心动", style = AppThemeHolder.textStyle.title.surfaceColor()
                        )
                    }
                }

                V(30)
                CenterRow {
                    // 74dp avatar clipped to 12dp corners. Children of the Box stack in order, so
                    // the review overlay below covers the avatar image.
                    Box(
                        Modifier.size(74.dp).clip(RoundedCornerShape(12.dp)),
                        Alignment.TopStart
                    ) {
                        HeaderByPb(minePageState.mineInfo, modifier = Modifier.fillMaxSize())
                        // A non-blank underAvatar adds a 40% black layer over the whole avatar and
                        // shows the under-review label.
                        if (minePageState.mineInfo.underAvatar.isNotBlank()) {
                            CenterBox(
                                Modifier.fillMaxSize().background(Color.Black.copy(0.4f))
                            ) {
                                Text(
                                    "审核中",
                                    style = AppThemeHolder.textStyle.title.copy(fontSize = 12.sp)
                                )
                            }
                        }
                    }
                    H(12)

                    // weight(1f) gives the name column all the width left between the avatar and
                    // the edit chip.
                    Column(Modifier.weight(1f)) {
                        // A pending underNickname takes precedence over nickname and is shown with
                        // the "(审核中)" suffix. When underNickname is blank, the current nickname is
                        // shown.
                        Text(
                            if (minePageState.mineInfo.underNickname.isNotBlank())
                                minePageState.mineInfo.underNickname + "(审核中)"
                            else
                                minePageState.mineInfo.nickname,
                            style = AppThemeHolder.textStyle.title.surfaceColor()
                        )
                        V(6)
                        UserMarkRow(minePageState.mineInfo)
                    }
                    H(12)
                    // noRippleClickable comes before padding in the chain, so the 8dp by 5dp
                    // padding is part of the tappable chip area.
                    CenterRow(
                        Modifier.clip(RoundedCornerShape(6.dp))
                            .background(AppThemeHolder.colors.surface)
                            .noRippleClickable {
                                navToMyEditScreen()
                            }.padding(8.dp, 5.dp)
                    ) {
                        ImgRes(
                            KmpRes.drawable.ic_edit_text,
                            12,
                            color = AppThemeHolder.colors.txtColor
                        )
                        H(3)
                        // Shows percent() with a percent sign, for example a value of 80 renders
                        // as "80%".
                        Text(
                            "${minePageState.mineInfo.percent()}%",
                            style = AppThemeHolder.textStyle.tag.txtColor()
                        )
                    }
                }
                V(20)
                // Only the top corners are rounded, so the banner's flat bottom edge meets
                // whatever is drawn under it.
                Box(
                    Modifier.fillMaxWidth().height(46.dp)
                        .background(Color(0xFFFFC099), RoundedCornerShape(15.dp, 15.dp, 0.dp, 0.dp))
                        .noRippleClickable {
                            navToDiamondVipScreen()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        buildAnnotatedString {
                            // In teen mode the member label is left out and only the expiry part
                            // can appear. Outside teen mode a user without vipEnable gets the "升级"
                            // prefix.
                            if (!minePageState.teenMode) {
                                append(
                                    "${
                                        if (minePageState.mineInfo.vipEnable) {
                                            ""
                                        } else {
                                            "升级"
                                        }
                                    }钻石会员"
                                )
                            }

                            // The expiry text is appended in a smaller 10sp span after the label.
                            withStyle(SpanStyle(fontSize = 10.sp)) {
                                append(
                                    {
                                        // The lambda is invoked right away to produce the string.
                                        // For example, with teen mode off, vipEnable false and
                                        // vipExpireMs 0, the banner reads only "升级钻石会员". Any
                                        // positive vipExpireMs adds "(有效至:…)" formatted by
                                        // millis2String.
                                        if (minePageState.mineInfo.vipExpireMs <= 0L) ""
                                        else {
                                            "(有效至:${
                                                SimpleHelper.millis2String(minePageState.mineInfo.vipExpireMs)
                                            })"
                                        }
                                    }()
                                )
                            }
                        },
                        style = AppThemeHolder.textStyle.head.color(Color(0xFFA26325))
                    )
                }
            }
            // Pulling the sheet launches UserCache.refreshSelfByNet on the remembered scope. This
            // page shows new values only when minePageState itself changes.
            Ref(
                onRef = {
                    scope.launchDispatcher {
                        UserCache.refreshSelfByNet()
                    }
                }
            ) {
                // weight(1f) makes the sheet fill the height left under the header. Because
                // padding comes before verticalScroll, content scrolls inside the padded area, and
                // the background with its rounded top stays fixed.
                Column(
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .background(
                            AppThemeHolder.colors.surface,
                            RoundedCornerShape(15.dp, 15.dp, 0.dp, 0.dp)
                        ).padding(horizontal = AppThemeHolder.config.gap)
                        .verticalScroll(
                            rememberScrollState()
                        )
                ) {

                    // For showGenderMenu 2 only a 20dp spacer is shown. This keeps the gap above
                    // the menu card that the other branch gets from its own leading spacer.
                    AnimatedVisibility(
                        minePageState.showGenderMenu == 2
                    ) {
                        Column {
                            V(20)
                        }
                    }

                    // The candy banner and album promo appear only when teen mode is off and
                    // showGenderMenu is 1. If both this block and the one above are hidden, no top
                    // spacer is drawn.
                    AnimatedVisibility(
                        !minePageState.teenMode && minePageState.showGenderMenu == 1
                    ) {
                        Column(Modifier) {
                            V(20)
                            ImgRes(
                                KmpRes.drawable.bg_rich,
                                Modifier.fillMaxWidth().noRippleClickable {
                                    // Opens the rich dialog and passes it navigation to the candy
                                    // screen as its action. When that action runs is decided by
                                    // showRichDlg.
                                    richDlgState.showRichDlg {
                                        navToMyCandyScreen()
                                    }
                                },
                                ContentScale.FillWidth
                            )
                            V(12)
                            Box(
                                Modifier.fillMaxWidth().noRippleClickable {
                                    navToMyAlbumScreen()
                                },
                                Alignment.TopStart
                            ) {
                                ImgRes(
                                    KmpRes.drawable.bg_up_photo_man,
                                    Modifier.fillMaxWidth(),
                                    ContentScale.FillWidth
                                )
                                // The upload label is pinned to the vertical center of the right
                                // edge of the promo image. It is inset 16dp from the end and 10dp
                                // from the bottom.
                                CenterBox(
                                    Modifier.padding(end = 16.dp, bottom = 10.dp)
                                        .align(Alignment.CenterEnd)
                                        .clip(commCorner)
                                        .background(Color(0xFF8096C1))
                                        .padding(10.dp, 5.dp)
                                ) {
                                    Text("上传真人相册啦")
                                }
                            }
                        }
                    }
                    V(12)

                    // The shadow is shaped with 10dp corners around the whole card. Each item
                    // picks its own rounding: roundTop for the first, noRound for the middle ones,
                    // roundBottom for the last.
                    Column(
                        Modifier.shadow(
                            8.dp, RoundedCornerShape(10.dp)
                        )
                    ) {
                        // The candy entry, showing the candy count, is dropped entirely in teen
                        // mode.
                        if (!minePageState.teenMode)
                            MenuItem(
                                title = "我的糖果",
                                icon = KmpRes.drawable.icon_mine_candy,
                                description = minePageState.mineInfo.candy.toString(),
                                roundTop = true,
                                onClick = {
                                    navToMyCandyScreen()
                                }
                            )
                        // Once isRealAuth is true, the entry shows the authenticated text, hides
                        // its arrow and gets a null click handler. Before that it shows no
                        // description and links to the real-auth screen through a function
                        // reference.
                        MenuItem(
                            title = "真人认证",
                            icon = KmpRes.drawable.icon_mine_auth,
                            description = if (minePageState.mineInfo.isRealAuth) "已认证" else "",
                            showArrow = !minePageState.mineInfo.isRealAuth,
                            noRound = true,
                            onClick = if (minePageState.mineInfo.isRealAuth) null else ::navToMyRealAuthScreen
                        )
                        MenuItem(
                            title = "我的相册",
                            icon = KmpRes.drawable.icon_mine_album,
                            description = "",
                            noRound = true,
                            onClick = {
                                navToMyAlbumScreen()
                            }
                        )

                        MenuItem(
                            title = "我的动态",
                            icon = KmpRes.drawable.icon_mine_timeline,
                            noRound = true,
                            onClick = {
                                navToMyTimelineScreen()
                            }
                        )

                        MenuItem(
                            title = "我的邀约",
                            icon = KmpRes.drawable.icon_mine_invite,
                            noRound = true,
                            onClick = {
                                navToMyInviteScreen()
                            }
                        )

                        MenuItem(
                            title = "我的任务",
                            icon = KmpRes.drawable.icon_my_task,
                            noRound = true,
                            onClick = {
                                navToMyTaskScreen()
                            }
                        )

                        // Men get the membership-task entry, and only when teen mode is off and
                        // isPayFee is false. For example, a paying man sees no item after "我的任务".
                        // Everyone else always gets the task-center entry as the bottom item.
                        if (minePageState.mineInfo.isMan()) {
                            AnimatedVisibility(
                                !minePageState.teenMode && !minePageState.mineInfo.isPayFee
                            ) {
                                MenuItem(
                                    title = "会员任务",
                                    icon = KmpRes.drawable.cvip_task_cen,
                                    roundBottom = true,
                                    onClick = {
                                        navToVerifiedMembershipScreen()
                                    }
                                )
                            }
                        } else {
                            MenuItem(
                                title = "任务中心",
                                icon = KmpRes.drawable.icon_mine_task,
                                description = "",
                                roundBottom = true,
                                onClick = {
                                    navToTaskCenterScreen()
                                }
                            )
                        }
                    }
                    // Adds 110dp of empty space after the menu card inside the scrolling column.
                    V(110)
                }
            }

        }
    }
}
