/*
 * Runs the signed-in user's account actions from a view model: a fire-and-forget login that
 * reports progress and errors through TipNotifier, plus suspend calls for logout, cancellation and
 * profile update. Each account-bound call resolves the current account first, returns early when
 * there is none, and runs its request with that account as coroutine context. Local session or
 * cache changes follow only a successful server result.
 */
package com.dorrenex.chat.data.feature.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenex.chat.basic.ext.launchDispatcher
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.kv.accountForOperation
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.dorrenex.chat.helper.LoginHelper
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.withContext

/** 负责：手机号登录、短信验证码、设置昵称头像、注销账号与退出登录。 */
class UserVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {
    /**
     * Only the winning compareAndSet sets this true, and the finally block resets it, so the next
     * login is accepted once the previous one ends, however it ends.
     */
    private val loggingIn = atomic(false)

    /** 获取费用配置 */
    suspend fun getFeeConfig() = DorrenexHttp.apiResource.getFeeConfig()

    /** 发送验证码 */
    suspend fun sendCode(phone: String, captchaId: String) = DorrenexHttp.apiResource.sendCode(phone, captchaId)

    /** 用手机号和验证码登录 */
    fun login(phone: String, code: String) {
        viewModelScope.launchDispatcher {
            // 防连点：登录进行中时忽略后续调用，避免并发登录
            if (!loggingIn.compareAndSet(expect = false, update = true)) return@launchDispatcher
            TipNotifier.notifyLoadingEvent(true)
            try {
                val (ok, err, resp) = DorrenexHttp.apiResource.login(phone, code)
                // A false ok and a missing u both count as failure, so finishLogin only receives a
                // response with u present.
                if (!ok || resp?.u == null) {
                    TipNotifier.notifyTipEvent(err.ifBlank { "登录失败，请重试" })
                    // This early return still runs the finally block, hiding the loading indicator
                    // and releasing the guard.
                    return@launchDispatcher
                }
                LoginHelper.finishLogin(phone, resp)
            } finally {
                TipNotifier.notifyLoadingEvent(false)
                loggingIn.value = false
            }
        }
    }

    /** 通知服务端登出，服务端确认成功后结束本地会话 */
    suspend fun logout() {
        val currentAccount = accountForOperation() ?: return
        withContext(currentAccount) {
            val ok = DorrenexHttp.apiResource.logout()
            // A false result leaves the local session in place.
            if (ok) LoginHelper.endSession(currentAccount)
        }
    }

    /** 自己向服务端注销并退出本账号，返回是否成功 */
    suspend fun cancelAccount(): Boolean {
        val currentAccount = accountForOperation() ?: return false
        return withContext(currentAccount) {
            val ok = DorrenexHttp.apiResource.cancelAccount()
            if (ok) LoginHelper.endSession(currentAccount)
            ok
        }
    }

    /** 设置/更新昵称与头像，成功后更新缓存并返回自己的信息，失败返回 null */
    suspend fun setUserInfo(req: PbUpdateUserInfoReq): PbUserInfoResp? {
        val currentAccount = accountForOperation() ?: return null
        return withContext(currentAccount) {
            val me = DorrenexHttp.apiResource.regInfo(req) ?: return@withContext null
            // A false result from updateSelf also yields null, so non-null means both server and
            // cache accepted the update.
            me.takeIf { UserCache.updateSelf(currentAccount, me) }
        }
    }

}
