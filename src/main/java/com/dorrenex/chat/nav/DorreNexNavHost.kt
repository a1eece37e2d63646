/*
 * Builds the app's navigation host on the Navigation 3 library. A saveable back stack of
 * DorreNexNavKey wrappers is created, navigation intents are applied to it, and NavDisplay renders
 * its entries. Each stack key is resolved in two steps: dorreNexEntryProvider unwraps it to its
 * Destinations route, then looks that route up in one entry table filled by the inline entries and
 * the config helpers below. Back presses from the system, from screens and from NavDisplay all
 * become a NavIntent.Back applied to the same stack.
 */
package com.dorrenex.chat.nav

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import androidx.navigation3.ui.NavDisplay
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner
import androidx.navigationevent.compose.rememberNavigationEventDispatcherOwner
import com.dorrenex.chat.basic.compose.mediaPreview.MediaPagerScreen
import com.dorrenex.chat.pages.RootScreen
import com.dorrenex.chat.pages.ground.task.TaskDetailScreen
import com.dorrenex.chat.pages.login.HelpScreen
import com.dorrenex.chat.pages.mine.MyTaskScreen
import com.dorrenex.chat.pages.user.UserInfoScreen
import com.dorrenex.chat.pages.user.UserTaskScreen
import io.modifier.compat.navigation3.viewmodel.rememberEntryViewModelDecorator
import io.modifier.core.ui.nav.core.NavIntent
import io.modifier.core.ui.nav.core.NavigationEffect

/**
 * startDestination sets the initial key only once, because the remember around it has no key.
 * Later values reach the stack only through completeStartup.
 */
@Composable
fun DorreNexNavHost(
    startDestination: Destinations,
    modifier: Modifier = Modifier,
    scope: SharedTransitionScope? = null
) {

    // 初始化一个导航controller，并将开始路由置入即可
    val navKey = remember { DorreNexNavKey(startDestination) }
    // The stack holds DorreNexNavKey wrappers, not bare Destinations, and starts with the start route
    // as its only entry. DorreNexNavStateConfiguration is passed so those wrapper keys can be saved
    // and restored with the stack.
    val entrances = rememberNavBackStack(DorreNexNavStateConfiguration, navKey)

    // The effect is keyed on both the stack and startDestination. completeStartup therefore runs
    // on first composition and again whenever a different start destination is passed in.
    LaunchedEffect(entrances, startDestination) {
        entrances.completeStartup(startDestination)
    }

    // 监听导航事件
    NavigationEffect(entrances::applyNavigationIntent)

    // Every back path goes through this lambda, so back behaviour is decided in
    // applyNavigationIntent rather than in NavDisplay or the screens.
    val onBack: () -> Unit = { entrances.applyNavigationIntent(NavIntent.Back()) }

    // EntryProvider（使用 remember 缓存，并传递依赖）
    val entryProvider = remember(scope, entrances, onBack) {
        // The root-back check is passed as a function, so RootScreen reads the stack size each
        // time it calls it instead of a value frozen when the provider was built. It returns true
        // only while the root is the single entry. onBack is a remember key, so a new onBack
        // instance rebuilds the provider.
        dorreNexEntryProvider(scope, onBack) { entrances.size == 1 }
    }

    // 添加导航事件调度器所有者
    val currentDispatcher = LocalNavigationEventDispatcherOwner.current
        ?: rememberNavigationEventDispatcherOwner(parent = null)

    // An existing dispatcher owner from the composition is reused, and a parentless one is created
    // only when none is present. It is provided so NavDisplay and the back handler below share it.
    // The handler is enabled only with more than one entry, the opposite of the check given to
    // RootScreen, so at the root the back event is not taken here.
    CompositionLocalProvider(LocalNavigationEventDispatcherOwner provides currentDispatcher) {
        // 构造导航入口
        NavDisplay(
            backStack = entrances,
            modifier = modifier,
            onBack = onBack,
            entryDecorators = listOf(
                // 保存栈过来的页面状态记录
                rememberSaveableStateHolderNavEntryDecorator(),
                // 为不同页面创建独立的 ViewModel 作用域
                rememberEntryViewModelDecorator()
            ),
            sharedTransitionScope = scope,
            entryProvider = entryProvider
        )

        // 从UI层监听返回事件
        NavigationBackHandler(entrances.size > 1, onBack)
    }
}

/**
 * Every key on the stack must be a DorreNexNavKey, or the cast in the returned function throws. Using
 * the wrapper's id as contentKey keys saved state and entry ViewModels per id. Two entries for the
 * same destination with different ids therefore keep separate state.
 */
private fun dorreNexEntryProvider(
    sharedTransitionScope: SharedTransitionScope?,
    onBack: () -> Unit,
    canHandleRootBack: () -> Boolean
): (NavKey) -> NavEntry<NavKey> {

    // The table is typed on Destinations, so lookups always get the unwrapped route, never the
    // wrapper. The NavEntry it returns is used only for its Content. The saveable-state and
    // ViewModel decorators act on the outer entry, which is keyed by the wrapper id.
    val destinationProvider = entryProvider<Destinations> {

        entry<Destinations.SplashScreenRoute> {
            splashScreenContent(it)
        }

        entry<Destinations.RootScreenRoute> {
            // RootScreen is the only entry given canHandleRootBack.
            RootScreen(canHandleRootBack, sharedTransitionScope, LocalNavAnimatedContentScope.current)
        }

        entry<Destinations.HelpScreenRoute> {
            HelpScreen(onBack)
        }

        entry<Destinations.VerifiedMembershipScreenRoute> {
            verifiedMembershipScreenContent(it)
        }

        entry<Destinations.DiamondVipScreenRoute> {
            diamondVipScreenContent(it)
        }

        // LocalNavAnimatedContentScope is read inside the entry content, where NavDisplay supplies
        // the scope for that entry. Screens given both scopes can take part in shared-element
        // transitions.
        entry<Destinations.MediaPreviewScreenRoute> { r ->
            MediaPagerScreen(r, sharedTransitionScope, LocalNavAnimatedContentScope.current)
        }

        entry<Destinations.LocationChooseScreenRoute> {
            locationChooseScreenContent(it)
        }

        // Each helper adds its entries to this same table. Only the user, ground and mine helpers
        // receive the shared transition scope.
        configUserNav(sharedTransitionScope)
        configLoginNav()
        configHomeNav()
        configGroundNav(sharedTransitionScope)
        configMsgNav()
        configMineNav(sharedTransitionScope)

    }

    // 栈中保存的是 DorreNexNavKey，这里解包出真正的路由再交给 destinationProvider
    return { key ->
        NavEntry(key, (key as DorreNexNavKey).id) { navKey ->
            destinationProvider((navKey as DorreNexNavKey).destination).Content()
        }
    }
}

/**
 * The default of null lets callers omit the scope; the two screens here that take it then receive
 * null.
 */
private fun EntryProviderScope<Destinations>.configUserNav(sharedTransitionScope: SharedTransitionScope? = null) {
    entry<Destinations.User.UserInfoScreenRoute> { r ->
        UserInfoScreen(r, sharedTransitionScope, LocalNavAnimatedContentScope.current)
    }

    entry<Destinations.User.UserAlbumScreenRoute> {
        userAlbumScreenContent(it)
    }

    entry<Destinations.User.UserTaskScreenRoute> { r ->
        UserTaskScreen(r, sharedTransitionScope, LocalNavAnimatedContentScope.current)
    }

    entry<Destinations.User.UserReportTypeChooseScreenRoute> {
        userReportTypeChooseScreenContent(it)
    }

    entry<Destinations.User.UserReportScreenRoute> {
        userReportScreenContent(it)
    }
}

/**
 * Every login route passes its route object straight to a content function, and none uses the
 * shared transition scope.
 */
private fun EntryProviderScope<Destinations>.configLoginNav() {
    entry<Destinations.Login.PhoneInputScreenRoute> {
        phoneInputScreenContent(it)
    }

    entry<Destinations.Login.PhoneLoginScreenRoute> {
        phoneLoginScreenContent(it)
    }

    entry<Destinations.Login.GenderChooseScreenRoute> {
        genderChooseScreenContent(it)
    }

    entry<Destinations.Login.Choose1ScreenRoute> {
        choose1ScreenContent(it)
    }

    entry<Destinations.Login.Choose2ScreenRoute> {
        choose2ScreenContent(it)
    }

    entry<Destinations.Login.RegSetInfoScreenRoute> {
        regSetInfoScreenContent(it)
    }

    entry<Destinations.Login.PayFeeScreenRoute> {
        payFeeScreenContent(it)
    }
}

/**
 * Home registers a single route.
 */
private fun EntryProviderScope<Destinations>.configHomeNav() {
    entry<Destinations.Home.HomeConfigScreenRoute> {
        homeConfigScreenContent(it)
    }
}

/**
 * Only the task detail entry uses the shared scope; the two add routes and the custom route pass
 * just their route object.
 */
private fun EntryProviderScope<Destinations>.configGroundNav(sharedTransitionScope: SharedTransitionScope?) {
    entry<Destinations.Ground.TimelineAddScreenRoute> {
        timelineAddScreenContent(it)
    }

    entry<Destinations.Ground.TaskAddScreenRoute> {
        taskAddScreenContent(it)
    }

    entry<Destinations.Ground.TaskCustomScreenRoute> {
        taskCustomScreenContent(it)
    }

    entry<Destinations.Ground.TaskDetailScreenRoute> { taskDetail ->
        TaskDetailScreen(taskDetail, sharedTransitionScope, LocalNavAnimatedContentScope.current)
    }
}

/**
 * Each message route hands its route object to a content function and takes no transition scope.
 */
private fun EntryProviderScope<Destinations>.configMsgNav() {
    entry<Destinations.Msg.ContactScreenRoute> {
        contactScreenContent(it)
    }

    entry<Destinations.Msg.ChatSingleScreenRoute> {
        chatSingleScreenContent(it)
    }

    entry<Destinations.Msg.ServiceScreenRoute> {
        serviceScreenContent(it)
    }

    entry<Destinations.Msg.SendRedPacketScreenRoute> {
        sendRedPacketScreenContent(it)
    }
}

/**
 * Of the mine routes, only the task entry receives the shared scope.
 */
private fun EntryProviderScope<Destinations>.configMineNav(sharedTransitionScope: SharedTransitionScope?) {
    entry<Destinations.Mine.CandyScreenRoute> {
        candyScreenContent(it)
    }

    entry<Destinations.Mine.CandyLogScreenRoute> {
        candyLogScreenContent(it)
    }

    entry<Destinations.Mine.FeedBackScreenRoute> {
        feedBackScreenContent(it)
    }

    entry<Destinations.Mine.HeartScreenRoute> {
        heartScreenContent(it)
    }

    entry<Destinations.Mine.MyAlbumScreenRoute> {
        myAlbumScreenContent(it)
    }

    entry<Destinations.Mine.MyBeautyScreenRoute> {
        myBeautyScreenContent(it)
    }

    entry<Destinations.Mine.MyBlackScreenRoute> {
        myBlackScreenContent(it)
    }

    entry<Destinations.Mine.MyEditScreenRoute> {
        myEditScreenContent(it)
    }

    entry<Destinations.Mine.MyHeartScreenRoute> {
        myHeartScreenContent(it)
    }

    entry<Destinations.Mine.MyInviteScreenRoute> {
        myInviteScreenContent(it)
    }

    entry<Destinations.Mine.MyNotificationScreenRoute> {
        myNotificationScreenContent(it)
    }

    entry<Destinations.Mine.MyRealAuthScreenRoute> {
        myRealAuthScreenContent(it)
    }

    entry<Destinations.Mine.MySettingScreenRoute> {
        mySettingScreenContent(it)
    }

    // This entry does not forward the route object, so MyTaskScreen gets only the two scopes and
    // none of the route's fields.
    entry<Destinations.Mine.MyTaskScreenRoute> {
        MyTaskScreen(sharedTransitionScope, LocalNavAnimatedContentScope.current)
    }

    entry<Destinations.Mine.MyTimelineScreenRoute> {
        myTimelineScreenContent(it)
    }

    entry<Destinations.Mine.TaskCenterScreenRoute> {
        taskCenterScreenContent(it)
    }
}
