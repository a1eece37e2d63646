/*
 * Application class that sets up the app context and dependency injection at startup and stops
 * injection on termination. On an identity-check result, it acts only if the check passed, a
 * current session exists whose id matches sessionId, and the token is non-blank; it then hands the
 * token to the account's MineVM.
 */
package com.dorrenex.chat

import com.dorrenex.chat.basic.utils.coroutine.CoroutineTaskHelper
import com.dorrenex.chat.data.feature.user.MineVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.di.DI
import io.modifier.core.comm.context.AppContext
import io.modifier.core.platform.AndroidRealAuthApplication
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext

class App : AndroidRealAuthApplication() {
    override fun onCreate() {
        super.onCreate()
        reg(this)
    }

    override fun onRealAuthResult(passed: Boolean, verifyToken: String, sessionId: String) {
        KVHolder.session.value?.let { session ->
            if (passed && session.id == sessionId && verifyToken.isNotBlank()) {
                // getOrCreateScope reuses this account's existing Koin scope when one exists, so
                // MineVM is the same instance other account-scoped lookups get.
                val mineVM = GlobalContext.get()
                    .getOrCreateScope(
                        DI.accountScopeId(session),
                        DI.accountScopeQualifier
                    )
                    .get<MineVM>()
                // verifyFace runs in a launched coroutine because this callback is not suspending.
                CoroutineTaskHelper.launch {
                    mineVM.verifyFace(session, verifyToken)
                }
            }
        }
    }

    fun reg(app: App) {
        AppContext.init(app)
        DI.inject {
            androidContext(app)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        DI.stop()
    }
}
