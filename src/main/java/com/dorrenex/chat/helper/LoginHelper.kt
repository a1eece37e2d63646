/*
 * Decides which screen the app opens on and moves it into and out of a logged-in session.
 * calcJumpRoute reads the stored login flag, the user's profile and the fee config to pick a
 * destination. initRoute and initRouteSuspend publish that choice on startRoute. finishLogin
 * starts a session, works out the route inside that session's context and navigates to it.
 * endSession closes a session and returns to phone input, and both take the same mutex around
 * session changes and navigation.
 */
package com.dorrenex.chat.helper

import com.dorrenex.chat.basic.ext.launchDispatcher
import com.dorrenex.chat.basic.ext.withDispatcher
import com.dorrenex.chat.basic.utils.coroutine.CoroutineTaskHelper
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.newRegister
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import io.modifier.core.comm.platform.logw
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbAuthLoginResp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object LoginHelper {

    /**
     * Holds the splash route until a computed route replaces it, and resetRouteForPlatformStart
     * can put it back.
     */
    private val _startRoute = MutableStateFlow<Destinations>(Destinations.SplashScreenRoute)
    val startRoute = _startRoute.asStateFlow()

    // Serializes session start/end and the navigation that follows them
    private val sessionTransition = Mutex()

    fun initRoute() {
        CoroutineTaskHelper.launchDispatcher {
            initRouteSuspend()
        }
    }

    internal fun resetRouteForPlatformStart() {
        _startRoute.value = Destinations.SplashScreenRoute
    }

    suspend fun initRouteSuspend() {
        withDispatcher {
            logw("初始化 开始路由")
            _startRoute.value = calcJumpRoute()
            logw("初始化 开始路由 计算完成 :${_startRoute.value}")
        }
    }

    /**
     * The checks run in a fixed order. Not logged in goes to phone input. A setGenderMs below 1
     * (for example 0) goes to gender choice. A new registration goes to the info screen. A
     * required entry fee goes to PayFee if chooseSet is set, otherwise to Choose1. Everything else
     * goes to the root screen.
     */
    suspend fun calcJumpRoute(): Destinations = coroutineScope {
        logw("计算开始路由 calcJumpRoute")
        logw("计算开始路由 uid:${KVHolder.uid}, isLogin:${KVHolder.isLogin}")
        return@coroutineScope if (!KVHolder.isLogin) {
            Destinations.Login.PhoneInputScreenRoute
        } else {
            val userVM = UserVM()
            val cachedUser = KVHolder.myUserinfo.asStateFlow().value
            // The cached profile is used only when its uid matches the stored uid. Otherwise it is
            // fetched from the network, and the cached copy is still used if that fetch returns
            // null.
            val pUser = if (cachedUser.uid == KVHolder.uid) cachedUser else UserCache.refreshSelfByNet()?.also {
                logw("自己信息pbUser from network: $it")
            } ?: cachedUser
            // Prefers the fee config from the network and falls back to the stored one when
            // getFeeConfig returns null.
            val feeConfig = userVM.getFeeConfig() ?: KVHolder.feeConfig.asStateFlow().value
            logw("pbUser: $pUser")
            if (pUser.setGenderMs < 1) {
                Destinations.Login.GenderChooseScreenRoute
            } else if (pUser.newRegister) {
                Destinations.Login.RegSetInfoScreenRoute
            } else if (feeConfig.requiresEntryFee(pUser)) {
                if (KVHolder.chooseSet) {
                    Destinations.Login.PayFeeScreenRoute
                } else {
                    Destinations.Login.Choose1ScreenRoute
                }
            } else {
                Destinations.RootScreenRoute
            }
        }
    }

    internal suspend fun finishLogin(phone: String, response: PbAuthLoginResp) {
        // A response without a user ends here, before any session is started.
        val user = response.u ?: return
        val session = sessionTransition.withLock {
            KVHolder.startSession(phone, response.token, response.refreshToken, user)
        } ?: return
        // Route calculation runs outside the lock with the session in the coroutine context, so it
        // may suspend on the network without blocking endSession or another login.
        withContext(session) {
            val route = calcJumpRoute()
            sessionTransition.withLock {
                // A different login or endSession may have replaced the session during the
                // calculation, so navigation happens only if this same instance is still current.
                if (KVHolder.session.value === session) {
                    Nav.offAllTo(route)
                }
            }
        }
    }

    internal suspend fun endSession(account: AccountSession) = sessionTransition.withLock {
        // Conversation cleanup and navigation run only when closeSession returns true. Otherwise
        // the call changes nothing here.
        if (KVHolder.closeSession(account)) {
            ConversationProvider.doEnd(account)
            _startRoute.value = Destinations.Login.PhoneInputScreenRoute
            Nav.offAllTo(Destinations.Login.PhoneInputScreenRoute)
        }
    }
}
