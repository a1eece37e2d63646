/*
 * Renders the home screen. It stacks a full-screen background, a coordinator layout, a top
 * pull-to-refresh indicator and a tip watcher. The coordinator has a collapsible video strip
 * (VideoRow) and a tab row above a horizontal pager of paged user lists, where each entry is drawn
 * by HomeItem. HomePage reads session, fee config, own profile and teen mode from KVHolder, and
 * hands tab switching, paging, refresh and heart toggling to HomePageConfig and helper functions.
 * dealOnFirstMount runs on mount, and changeTab runs again every time the pager's current page
 * changes.
 */
package com.dorrenex.chat.pages.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.TipWatcher
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.mediaPreview.previewMediaPb
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.theme.txtColor
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.compose.widget.comm.VS
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.HeaderByPb
import com.dorrenex.chat.comm.ImgData
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.UserMarkRow
import com.dorrenex.chat.comm.UserNick
import com.dorrenex.chat.comm.maleColor
import com.dorrenex.chat.comm.markCorner
import com.dorrenex.chat.comm.pickVideoAndUpload
import com.dorrenex.chat.comm.component.HeartButton
import io.modifier.core.ui.core.coordinatorlayout.CoordinatorLayout
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.data.feature.album.AlbumVM
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.feature.user.HeartVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.signatureNice
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.data.pbs.tagList
import com.dorrenex.chat.helper.requiresEntryFee
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.im.chat.toChatScreenByUid
import com.dorrenex.chat.pages.user.navToUserInfo
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.IndexConst

import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.core.ui.core.hooks.useMountIo
import io.modifier.core.ui.core.kmpPaging.util.WithKMP
import io.modifier.core.ui.core.kmpPaging.util.WithKMPRow
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.utils.file.rememberFileUtils
import io.modifier.core.ui.widget.compose_refresh.FRefreshContainer
import io.modifier.core.ui.widget.compose_refresh.indicator.DefaultRefreshIndicator
import io.modifier.core.ui.widget.compose_refresh.rememberRefreshStateTop
import io.modifier.kmp.chat.pb.PbHomeListItem

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.koin.compose.koinInject

@Composable
fun HomePage(
    homePageConfig: HomePageConfig,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    requestLocation: () -> Unit,
) {
    // The coroutine context is taken from the current session when the scope is first remembered,
    // falling back to EmptyCoroutineContext when there is no session; later session changes do not
    // replace it.
    val scope = rememberCoroutineScope { KVHolder.session.value ?: EmptyCoroutineContext }
    // This dialog state is passed to changeTab and heartOrUnheart so both can raise dialogs on the
    // same host.
    val state = rememberDialogState()
    val vm = koinInject<HeartVM>()
    // Fee config and own profile are collected with lifecycle awareness; together they decide
    // whether every list entry is locked.
    val feeConfig = KVHolder.feeConfig.asStateFlow().collectAsStateWithLifecycle().value
    val myProfile = KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle().value
    // Kept as a State object and read through .value later; it reads as false until the flow
    // delivers its first value.
    val teenMode = KVHolder.teenMode.asStateFlow().collectAsStateWithLifecycle(false)

    // Runs the config's first-mount work once when the page enters composition.
    useMountIo { homePageConfig.dealOnFirstMount() }

    // Keyed on the current page, so a swipe in the pager also reaches changeTab, not only a tap on
    // a tab label.
    useEffect(homePageConfig.pagerState.currentPage) {
        // Debug log of the page index each time the effect fires.
        println("首页 pagerState.currentPage: ${homePageConfig.pagerState.currentPage}")
        homePageConfig.changeTab(homePageConfig.pagerState.currentPage, scope, state, myProfile, requestLocation)
    }

    // Pulling down launches refreshPaging on the session-bound scope; the indicator state lives in
    // refreshState.
    val refreshState = rememberRefreshStateTop(
        onRefresh = { scope.launch { refreshPaging(homePageConfig) } },
    )

    // The refresh state's nested scroll connection sees scrolls from the lists inside, which lets
    // an overscroll at the top turn into a pull-to-refresh.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(refreshState.nestedScrollConnection),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillBounds stretches the mask image to the full screen without keeping its aspect ratio.
        ImgRes(
            icon = KmpRes.drawable.mask_bg,
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.FillBounds,
        )

        // The collapsible header collapses and expands with homePageConfig.verticalScrollState,
        // and its position is held in coordinatorState so it survives recomposition.
        CoordinatorLayout(
            nestedScrollableState = { homePageConfig.verticalScrollState },
            collapsableContent = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // An empty box whose only size comes from statusBarsPadding, so the video
                    // strip starts below the status bar.
                    Box(Modifier.statusBarsPadding())
                    V(25)
                    VideoRow(homePageConfig = homePageConfig)
                }
            },
            modifier = Modifier,
            state = homePageConfig.coordinatorState,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The tab row is a fixed 40dp tall with 17dp side insets, and the config icon sits
                // at its end.
                Row(
                    modifier = Modifier
                        .statusBarsPadding()
                        .fillMaxWidth()
                        .padding(horizontal = 17.dp)
                        .height(40.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each entry is destructured as (name, index); a tab counts as selected when
                    // its index equals the pager's current page, and every tab after the first
                    // gets a gap before it.
                    IndexConst.homeListTypes.forEach { (name, index) ->
                        val selected = index == homePageConfig.pagerState.currentPage
                        if (index > 0) H(20)
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .noRippleClickable {
                                    // A tap calls changeTab directly with the tapped index, which
                                    // passes the same dialog state, profile and location callback
                                    // as the page-change effect.
                                    scope.launch { homePageConfig.changeTab(index, scope, state, myProfile, requestLocation) }
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = name,
                                style =
                                    if (selected) {
                                        // Selected tab: 22sp in the secondary color; unselected
                                        // tabs use 16sp in gray, so the selected label visibly
                                        // grows.
                                        AppThemeHolder.textStyle.content.size(22).color(AppThemeHolder.colors.secondaryColor)
                                    } else {
                                        AppThemeHolder.textStyle.content.size(16).color(AppThemeHolder.colors.txtGray)
                                    },
                            )
                            if (selected) {
                                // The underline image is drawn only under the selected tab,
                                // 56x8dp, anchored to the bottom center 3dp above the edge.
                                ImgRes(
                                    KmpRes.drawable.icon_home_tab_bg,
                                    modifier =
                                        Modifier
                                            .padding(bottom = 3.dp)
                                            .align(Alignment.BottomCenter)
                                            .width(56.dp)
                                            .height(8.dp),
                                )
                            }
                        }
                    }

                    HS()
                    // The config entry is hidden only when teen mode is on and the user is not
                    // VIP; a VIP user in teen mode, or anyone outside teen mode, still sees it.
                    if (!myProfile.vipEnable && teenMode.value) {
                        // 青少年模式非 VIP 不显示配置入口
                    } else {
                        ImgRes(
                            KmpRes.drawable.icon_home_config,
                            color = AppThemeHolder.colors.txtGray,
                        ) {
                            Nav.to(Destinations.Home.HomeConfigScreenRoute)
                        }
                    }
                }

                V(6)

                // Each pager page pulls its own paging source by page index, and the footer adds a
                // single empty item after the list.
                HorizontalPager(state = homePageConfig.pagerState, userScrollEnabled = true) { page ->
                    val paging = homePageConfig.getPaging(page)
                    WithKMP(
                        paging,
                        footer =
                            {
                                item {
                                }
                            },
                    ) { _, item ->
                        val locked = feeConfig.requiresEntryFee(myProfile) && !myProfile.vipEnable
                        // An entry is locked when the fee config requires an entry fee for this
                        // profile and the user is not VIP; for example, fee required plus
                        // vipEnable false gives locked true, so the card is blurred and heart and
                        // chat do nothing.
                        HomeItem(
                            item,
                            locked = locked,
                            vipEnable = myProfile.vipEnable,
                            sharedTransitionScope = sharedTransitionScope,
                            animatedVisibilityScope = animatedVisibilityScope,
                        ) {
                            // The page index goes along so heartOrUnheart works against the paging
                            // list of the tab the item came from.
                            scope.launch { heartOrUnheart(homePageConfig, page, it, vm, myProfile, state) }
                        }
                    }
                }
            }
        }

        // The indicator overlays the top center of the screen, and offsetHeight sets the pull
        // offset to three times the indicator's own height.
        FRefreshContainer(
            refreshState = refreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            offsetHeight = { it.height * 3f },
        ) {
            DefaultRefreshIndicator(
                refreshState,
                backgroundColor = AppThemeHolder.colors.surface,
                color = AppThemeHolder.colors.onSurface,
                strokeWidth = 2.dp,
            )
        }
    }
    // Placed outside the Box, so it is composed alongside the whole home layout rather than inside
    // it.
    TipWatcher()
}

/**
 * Draws the 70dp video strip: a leading upload tile followed by circular thumbnails from
 * homePageConfig.videoPaging, each of which opens a media preview.
 */
@Composable
private fun VideoRow(homePageConfig: HomePageConfig) {
    val scope = rememberCoroutineScope()
    val fileVm: FileVM = koinInject()
    val albumVm: AlbumVM = koinInject()
    val utils = rememberFileUtils()
    // One accent color is shared by the upload label background and every thumbnail's circular
    // border.
    val accentColor = Color(0xFFF1D993)
    Box(
        modifier = Modifier.height(70.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The upload tile is a header item, so it always stays first, before any loaded video; the
        // scroll position is kept in homePageConfig.videoListState.
        WithKMPRow(
            homePageConfig.videoPaging,
            header = {
                item {
                    Box(
                        modifier =
                            Modifier
                                .padding(start = 17.dp)
                                .size(70.dp)
                                .noRippleClickable {
                                    // Picks a video and uploads it through the file view model;
                                    // once the callback gets the path, a new VideoUploadHandler is
                                    // built with the album view model and config and called with
                                    // that path.
                                    pickVideoAndUpload(fileVm, utils, scope) { path -> VideoUploadHandler(scope, albumVm, homePageConfig)(path) }
                                },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        ImgRes(KmpRes.drawable.icon_home_upload_video, Modifier.fillMaxSize())
                        CenterBox(
                            Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(22.dp)
                                .background(accentColor, RoundedCornerShape(12.dp)),
                        ) {
                            // A label on a rounded accent bar pinned to the bottom of the upload
                            // tile.
                            Text("上传作品", style = AppThemeHolder.textStyle.des.size(11).color(Color.White))
                        }
                    }
                }
            },
            state = homePageConfig.videoListState,
        ) { index, item ->
            Box(
                modifier =
                    Modifier
                        .padding(start = 10.dp)
                        .size(70.dp)
                        .border(1.5.dp, accentColor, CircleShape)
                        .noRippleClickable {
                            // The preview gets the whole list of loaded video items plus the
                            // tapped index, so it opens on that video and can move to its
                            // neighbours; the preview type comes from the config.
                            previewMediaPb(homePageConfig.videoPaging.state.items, index, homePageConfig.previewMediaType)
                        },
                contentAlignment = Alignment.TopStart,
            ) {
                // clickable is false so that taps reach the surrounding box's preview handler
                // instead of being taken by the image.
                ImgData(
                    item.url,
                    Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    scale = ContentScale.Crop,
                    clickable = false,
                )
            }
        }
    }
}

/**
 * Draws one list entry as a card with an avatar, nickname, badges, location, tags, signature and
 * up to three album thumbnails. When locked, the card is blurred, taps lead to membership or a
 * teen-mode tip, and the heart and chat actions are ignored.
 */
@Composable
private fun HomeItem(
    it: PbHomeListItem,
    locked: Boolean,
    vipEnable: Boolean,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onHeartClick: (PbHomeListItem) -> Unit,
) {
    // One rounded shape is reused for the card, avatar clip, activity badge and signature box
    // border.
    val shape = RoundedCornerShape(13.dp)
    // Modifier order matters here: the shadow and dark background are drawn before clipping, the
    // blur layer covers the content, and the inner 10dp padding comes after the click handler, so
    // the padded area is clickable too.
    Column(
        modifier =
            Modifier
                .padding(horizontal = 17.dp, vertical = 6.dp)
                .fillMaxWidth()
                .shadow(10.dp, shape, spotColor = Color.White, ambientColor = Color.White)
                .background(Color(0xFF333333), shape)
                .clip(shape)
                .graphicsLayer {
                    if (locked) {
                        // A 3dp blur radius on both axes, converted to pixels for the current
                        // density; on Android a render effect only applies on API 31 and later.
                        renderEffect = BlurEffect(3.dp.toPx(), 3.dp.toPx())
                    }
                }
                .throttleClick {
                    // Taps on a locked card never open the profile: in teen mode they show a tip,
                    // otherwise they go to the membership screen.
                    if (locked) {
                        // Reads the current teen-mode value straight from the flow when the tap
                        // happens, not a collected state.
                        if (KVHolder.teenMode.asStateFlow().value) {
                            TipNotifier.notifyTipEvent("青少年模式已开启，请勿使用此功能")
                        } else {
                            Nav.to(Destinations.VerifiedMembershipScreenRoute)
                        }
                    } else {
                        // This requires the entry to carry a user; with a null user the non-null
                        // assertion throws.
                        navToUserInfo(it.user!!.uid)
                    }
                }.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // IntrinsicSize.Min gives the row a bounded height equal to its content, so the right-hand
        // column can spread the heart and chat buttons over the same height as the left side.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    HeaderByPb(
                        it.user,
                        modifier =
                            Modifier
                                .size(70.dp)
                                .clip(shape),
                    )
                    H(10)
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        UserNick(
                            it.user?.nickname,
                            17,
                            AppThemeHolder.colors.surface,
                            sharedScope = sharedTransitionScope,
                            visibilityScope = animatedVisibilityScope,
                        )
                        // The activity badge needs both a VIP viewer and a non-blank description;
                        // otherwise it is left out along with its top spacing.
                        if (vipEnable && it.lastActiveDesc.isNotBlank()) {
                            V(5)
                            CenterRow(
                                modifier =
                                    Modifier
                                        .background(Color(0xFF170F00), shape)
                                        .padding(horizontal = 5.dp, vertical = 2.dp),
                            ) {
                                Box(
                                    Modifier
                                        .size(4.dp)
                                        .clip(CircleShape)
                                        .background(AppThemeHolder.colors.surface),
                                )
                                H(2)
                                Text(it.lastActiveDesc, style = AppThemeHolder.textStyle.des.size(10).surfaceColor())
                            }
                        }
                        V(5)
                        UserMarkRow(it.user)
                    }
                    HS()
                }
                V(12)
                Row(
                    verticalAlignment = Alignment.Top,
                ) {
                    // The location icon and city appear only for a non-blank city, while the
                    // timeline text is always shown.
                    val location = it.user?.location?.city
                    if (!location.isNullOrBlank()) {
                        ImgRes(
                            KmpRes.drawable.icon_home_location,
                            16,
                        )
                        H(2)
                        Text(
                            text = location,
                            style = AppThemeHolder.textStyle.des.surfaceColor(),
                        )
                        H(3)
                    }
                    Text(
                        text = it.timelineDesc,
                        style = AppThemeHolder.textStyle.des.surfaceColor(),
                    )
                }
            }
            Column(horizontalAlignment = Alignment.End) {
                // The toggle ignores the new value and passes the whole item to onHeartClick, only
                // when unlocked; the shown state always comes from the item's isHearted.
                HeartButton(
                    modifier = Modifier.size(32.dp),
                    liked = it.isHearted,
                    onToggle = { _ ->
                        if (!locked) onHeartClick(it)
                    },
                )

                VS()

                ImgRes(
                    KmpRes.drawable.icon_home_chat,
                    modifier =
                        Modifier
                            .width(61.dp)
                            .height(31.dp)
                            .noRippleClickable {
                                // Chat opens only for unlocked entries, and the uid is passed on
                                // even when the user is null.
                                if (!locked) toChatScreenByUid(it.user?.uid)
                            },
                )
            }
        }
        V(10)
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .border(1.dp, AppThemeHolder.colors.onAppColor, shape)
                    .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // A null user or null tag list shows no tags; each tag after the first gets a 6dp
                // gap.
                it.user?.tagList()?.forEachIndexed { index, item ->
                    if (index > 0) H(6)
                    CenterBox(
                        modifier =
                            Modifier
                                .background(maleColor.copy(0.5f), markCorner)
                                .border(1.dp, maleColor.copy(0.7f), markCorner)
                                .padding(horizontal = 4.dp, vertical = 2.dp),
                    ) {
                        Text(item, style = AppThemeHolder.textStyle.tag.surfaceColor())
                    }
                }
            }
            V(8)
            Text(
                it.user.signatureNice,
                style = AppThemeHolder.textStyle.tag.surfaceColor(),
            )
        }
        V(10)
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            // At most the first three albums are shown; a tap previews the full album list
            // starting at that thumbnail's index, with the owner's gender passed along.
            it.albums
                .take(3)
                .forEachIndexed { index, media ->
                    if (index > 0) H(6)
                    Box(
                        modifier =
                            Modifier
                                .width(104.dp)
                                .height(86.dp)
                                .clip(RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        ImgData(
                            model = media.url,
                            modifier = Modifier.fillMaxSize(),
                            scale = ContentScale.Crop,
                            gender = it.user?.gender,
                        ) { previewMediaPb(it.albums, index, ownerGender = it.user?.gender) }
                        // Video albums get a small label in the top-end corner of their thumbnail.
                        if (media.isVideo) {
                            Box(
                                modifier =
                                    Modifier
                                        .padding(5.dp)
                                        .align(Alignment.TopEnd)
                                        .clip(RoundedCornerShape(5.dp))
                                        .background(AppThemeHolder.colors.surface)
                                        .padding(horizontal = 5.dp, vertical = 2.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                Text(
                                    "视频",
                                    style = AppThemeHolder.textStyle.tag.txtColor(),
                                )
                            }
                        }
                    }
                }
        }
    }
}
