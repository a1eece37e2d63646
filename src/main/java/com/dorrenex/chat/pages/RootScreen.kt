/*
 * Builds the signed-in root screen: a tabbed page host above a rounded bottom bar, plus startup
 * work and location upload. A remembered coroutine checks the app version, refreshes the user's
 * own data, sets the map key from the fee config and initializes conversations. A version below
 * the minimum either raises a flag that shows a blocking update dialog or shows a tip. Location
 * fixes are written to the user profile, and location stops once one is accepted. The selected tab
 * is saved by enum name and falls back to Home when Ground is chosen without a paid fee; back
 * presses either return to Home or need a quick second press to exit.
 */
package com.dorrenex.chat.pages

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dallazo.resaca.rememberScoped
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.basic.ext.launchDispatcher
import com.dorrenex.chat.basic.ext.withMainDispatcher
import com.dorrenex.chat.comm.BottomBar
import com.dorrenex.chat.comm.BottomBarItem
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.data.feature.notice.NoticeVM
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.nav.rootTabBackReturnsHome
import com.dorrenex.chat.nav.RootTab
import com.dorrenex.chat.nav.RootTabNavHost
import com.dorrenex.chat.pages.ground.GroundPage
import com.dorrenex.chat.pages.ground.rememberGroundPageState
import com.dorrenex.chat.pages.home.HomePage
import com.dorrenex.chat.pages.home.HomePageConfig
import com.dorrenex.chat.pages.mine.MinePage
import com.dorrenex.chat.pages.mine.rememberMinePageState
import com.dorrenex.chat.pages.msg.MsgPage
import com.dorrenex.chat.pages.msg.im.conversation.logic.ConversationViewModel
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.pages.vip.feeTipDlg
import com.dorrenex.chat.platform.LocationViewModel
import com.dorrenex.chat.platform.ThisPlatform
import com.dorrenex.chat.platform.locationPermission
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.nowChainTimestamp
import com.dorrenex.chat.comm.tipDlg
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState
import io.modifier.core.comm.platform.KmpLogger
import io.modifier.core.platform.initAmapKey
import io.modifier.core.platform.openAppStore
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.utils.KmpBackHandler
import io.modifier.core.ui.utils.kmpBackHandlerDispatcher
import io.modifier.kmp.chat.pb.PbLocation
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject

@Composable
fun RootScreen(
    canHandleBack: () -> Boolean,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {
    // Nothing is composed without a session. The session value also becomes the coroutine context
    // of the scope below, so work launched there runs with it.
    val session = KVHolder.session.value ?: return
    val scope = rememberCoroutineScope { session }
    val dialogState = rememberDialogState()
    // Only the version check sets this. Once it is true, the force-update dialog stays composed,
    // because nothing here resets it.
    var forceUpdateRequired by remember { mutableStateOf(false) }
    val hazeState = rememberHazeState(blurEnabled = true)
    val appVM = koinInject<AppViewModel>()
    val userVM = koinInject<UserVM>()
    val noticeVM = koinInject<NoticeVM>()
    val conversationVM = koinInject<ConversationViewModel>()
    val homeConfig = koinInject<HomePageConfig>()
    val groundState = rememberGroundPageState()
    val mineState = rememberMinePageState()
    // The block is remembered, so the startup sequence is launched once rather than on every
    // recomposition. Its steps run in order inside one coroutine.
    rememberScoped {
        scope.launchDispatcher {
            val appReq = ThisPlatform.getAppReq()
            val resp = appVM.check(appReq)
            if (resp != null) {
                KmpLogger.i("app 版本信息 req：$appReq")
                KmpLogger.i("app 版本信息 resp：$resp")
                // For example, minAppVersion 120 against appVersion 118 triggers the update path,
                // while equal versions do not. Both branches touch UI state, so they switch to the
                // main dispatcher.
                if (resp.minAppVersion > appReq.appVersion) {
                    withMainDispatcher {
                        if (resp.isForceUpdate) {
                            forceUpdateRequired = true
                        } else {
                            dialogState.tipDlg("当前版本过低，请升级至最新版本", leftText = "好的")
                        }
                    }
                }
            }
            // This runs whether or not the version response was null or outdated. A forced update
            // does not stop the remaining startup steps.
            UserCache.refreshSelfByNet()

            // The map key is initialized only when a fee config comes back non-null.
            userVM.getFeeConfig()?.let { initAmapKey(it.aMapKey) }

            ConversationProvider.doInit(session)
        }
    }
    if (forceUpdateRequired) {
        ForceUpdateDialog()
    }
    // Location is stopped when this screen leaves composition, so it never keeps running after the
    // root screen is gone.
    val locationViewModel = viewModel { LocationViewModel() }
    // The permission check is not run here; the Home and Ground pages trigger it through their
    // callbacks, and only a granted permission starts location.
    val checker = locationPermission {
        locationViewModel.startLocation()
    }
    DisposableEffect(Unit) {
        onDispose {
            locationViewModel.stopLocation()
        }
    }
    val locations by locationViewModel.locations.collectAsStateWithLifecycle()
    // The effect reruns for each new location value. A null value carries no fix and is skipped.
    useEffect(locations) {
        val loc = locations ?: return@useEffect
        val city = loc.city
        val latitude = loc.latitude
        val longitude = loc.longitude
        val address = loc.address
        println("更新定位:$loc")
        val reqLoc = PbLocation(
            latitude = latitude,
            longitude = longitude,
            city = city,
            address = address
        )
        // Not cancelled by the location's next value (an error comes as null), or an accepted upload
        // would leave location running.
        withContext(NonCancellable) {
            // A non-null response counts as accepted and stops location. A null response leaves
            // location running, so the next fix triggers another upload.
            val resp = userVM.setUserInfo(PbUpdateUserInfoReq(uid = KVHolder.uid, location = reqLoc))
            if (resp != null) {
                locationViewModel.stopLocation()
            }
        }
    }
    
    // The Saver stores the enum name, so the tab survives state restoration. Renaming a RootTab
    // constant would make valueOf throw on restore.
    var tab by rememberSaveable(
        stateSaver = Saver(
            save = { it.name },
            restore = { RootTab.valueOf(it) }
        )
    ) { mutableStateOf(RootTab.Home) }
    val isPayFee = groundState.mineInfo.isPayFee
    // If Ground is selected without a paid fee, for example restored from saved state, Home is
    // shown in this frame. The SideEffect then writes Home back after composition so the saved tab
    // matches what is displayed.
    val currentTab = if (tab == RootTab.Ground && !isPayFee) {
        SideEffect {
            tab = RootTab.Home
        }
        RootTab.Home
    } else {
        tab
    }

    // The default of 0 makes the first press show the exit tip rather than exit.
    val (lastBackTime, setLastBackTime) = useState(0L)
    val backDispatcher = kmpBackHandlerDispatcher()
    // When root tabs return Home on back and another tab is showing, this handler is disabled. The
    // nav host's onBack then moves to Home instead of counting toward exit.
    val handleRootTabBack = rootTabBackReturnsHome && currentTab != RootTab.Home
    KmpBackHandler(canHandleBack() && !handleRootTabBack) {
        // The enabled flag was computed at composition, so the condition is checked again at press
        // time.
        if (!canHandleBack()) return@KmpBackHandler
        // 连续快速点击，退出程序
        if (nowChainTimestamp() - lastBackTime < 800) {
            backDispatcher.onBackPressed()
        } else {
            setLastBackTime(nowChainTimestamp())
            TipNotifier.notifyTipEvent("再次返回退出程序")
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weight gives the pages all the height left above the bottom bar. The area is
        // registered as the haze source for the blur state created above.
        Box(
            Modifier
                .weight(1f)
                .hazeSource(hazeState)
        ) {
            // The host's own back handling only resets to Home, and only while back handling is
            // allowed.
            RootTabNavHost(selectedTab = currentTab, backEnabled = canHandleBack(), onBack = {
                if (canHandleBack()) {
                    tab = RootTab.Home
                }
            }) { navTab ->
                when (navTab) {
                    // Home and Ground receive the permission checker so either page can start
                    // location.
                    RootTab.Home -> HomePage(
                        homeConfig,
                        sharedTransitionScope,
                        animatedVisibilityScope
                    ) {
                        checker.doCheck()
                    }

                    RootTab.Ground -> GroundPage(groundState, sharedTransitionScope, animatedVisibilityScope) {
                        checker.doCheck()
                    }

                    RootTab.Message -> MsgPage(appVM, conversationVM, noticeVM)
                    RootTab.Mine -> MinePage(mineState)
                }
            }
        }
        Box(
            Modifier
                .shadow(5.dp, RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp))
                .background(
                    color = AppThemeHolder.colors.surface,
                    shape = RoundedCornerShape(
                        20.dp, 20.dp, 0.dp, 0.dp
                    )
                )
                .padding(top = 10.dp)
        ) {
            Column {
                // The item order must match the RootTab entry order. The bar maps positions to
                // tabs through ordinal and entries.
                val tabItems = listOf(
                    BottomBarItem(
                        "首页",
                        KmpRes.drawable.svg_tab_home,
                        KmpRes.drawable.svg_tab_home_se
                    ),
                    BottomBarItem(
                        "广场",
                        KmpRes.drawable.svg_tab_ground,
                        KmpRes.drawable.svg_tab_ground_se
                    ),
                    BottomBarItem(
                        "消息",
                        KmpRes.drawable.svg_tab_msg,
                        KmpRes.drawable.svg_tab_msg_se
                    ),
                    BottomBarItem("我的", KmpRes.drawable.svg_tab_mine, KmpRes.drawable.svg_tab_mine_se),
                )
                // Selection is passed as the tab's ordinal. The clicked index is mapped back with
                // RootTab.entries.
                BottomBar(tabItems, currentTab.ordinal) {
                    val saveTab = RootTab.entries[it]
                    // Choosing Ground without a paid fee leaves the tab unchanged and opens the
                    // fee dialog instead.
                    if (saveTab == RootTab.Ground && !isPayFee) {
                        dialogState.feeTipDlg("开通认证会员后即可使用广场")
                    } else {
                        tab = saveTab
                    }
                }
                // 安全距离
                Box(
                    Modifier.navigationBarsPadding()
                )
            }
        }

    }
}

/**
 * The dialog cannot be dismissed: onDismissRequest does nothing, and back and outside taps are
 * disabled. The only exit is opening the app store, which then closes the app.
 */
@Composable
private fun ForceUpdateDialog() {
    val scope = rememberCoroutineScope()
    var showOpenError by remember { mutableStateOf(false) }
    var openingStore by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = {},
        title = { Text("版本更新") },
        text = {
            Text(
                if (showOpenError) {
                    "无法打开应用市场，请重试"
                } else {
                    "当前版本过低，请升级至最新版本"
                }
            )
        },
        confirmButton = {
            TextButton(
                onClick = {
                    showOpenError = false
                    openingStore = true
                    scope.launch {
                        // openingStore disables the button while a store open is in flight, so
                        // repeated taps cannot launch parallel attempts. The finally block
                        // re-enables it on every outcome.
                        try {
                            val opened = openAppStore()
                            if (opened) {
                                // The app closes only after the store reports it opened. A false
                                // result shows the error text and switches the button to retry.
                                ThisPlatform.closeApp()
                            } else {
                                showOpenError = true
                            }
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so that leaving composition is not reported
                            // as a failed store open.
                            throw e
                        } catch (_: Exception) {
                            // Any other exception is treated like a failed open and offers a
                            // retry.
                            showOpenError = true
                        } finally {
                            openingStore = false
                        }
                    }
                },
                enabled = !openingStore
            ) {
                Text(
                    if (showOpenError) {
                        "重试"
                    } else {
                        "去应用市场升级"
                    }
                )
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
