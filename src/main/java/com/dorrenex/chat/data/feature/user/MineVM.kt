/*
 * Backs the signed-in user's own area. It fetches and decrypts a key pair for face verification,
 * submits real-name verification by face token or by mobile identity, and exposes paged timeline
 * lists. Both verification paths go through verify, which checks the account, holds a mutex and
 * publishes progress through submittingRealAuth. Results tied to an account are applied only if
 * that account is still the active session.
 */
package com.dorrenex.chat.data.feature.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.accountForOperation
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.dorrenex.chat.shared.TimelineTypes
import com.dorrenex.chat.shared.helper.AesHelper

import io.modifier.core.ui.core.kmpPaging.util.commKmpPageSource
import io.modifier.core.ui.core.kmpPaging.util.toPaging
import io.modifier.kmp.chat.pb.PbBeautyStatusResp
import io.modifier.kmp.chat.pb.PbRealAuthGetKeyResp

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class MineVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {
    var baiduFaceAk = ""
        private set
    var baiduFaceSk = ""
        private set
    private val verification = Mutex()
    private val _submittingRealAuth = MutableStateFlow(false)
    val submittingRealAuth: StateFlow<Boolean> = _submittingRealAuth.asStateFlow()

    // The keys arrive encrypted with the current account's uid.
    suspend fun initBaiduFaceKeys() {
        val account = accountForOperation() ?: return
        // A non-blank secret means the keys were already loaded, so the request is skipped.
        if (baiduFaceSk.isNotBlank()) return
        val resp = withContext(account) { getRealAuthKeys() } ?: return
        // The session may have switched during the network call, so keys fetched for an older
        // account are dropped rather than decrypted.
        if (KVHolder.session.value != account) return
        baiduFaceAk = AesHelper.decrypt(account.uid, resp.ak)
        baiduFaceSk = AesHelper.decrypt(account.uid, resp.sk)
    }
    suspend fun beautyStatus(): PbBeautyStatusResp? = DorrenexHttp.apiResource.beautyStatus()
    suspend fun getRealAuthKeys(): PbRealAuthGetKeyResp? = DorrenexHttp.apiResource.realAuthKeys()
    internal suspend fun verifyFace(account: AccountSession, verifyToken: String) {
        // A blank token returns without any request or state change.
        if (verifyToken.isBlank()) return
        verify(account) { DorrenexHttp.apiResource.realAuthVerify(true, verifyToken) }
    }
    suspend fun verifyMobileIdentity(
        mobile: String,
        name: String,
        identityNumber: String
    ): Boolean {
        val account = accountForOperation() ?: return false
        return verify(account) {
            DorrenexHttp.apiResource.realAuthMobileVerify(mobile, name, identityNumber)
        }
    }

    // Runs one submission at a time for the still-active account; an already verified user counts as success.
    private suspend fun verify(account: AccountSession, submit: suspend () -> Boolean): Boolean {
        // Runs in viewModelScope, not the caller's scope, so cancelling the caller stops only the
        // await and the submission still finishes.
        return viewModelScope.async(account) {
            // tryLock makes a second submission fail at once instead of waiting. Both early
            // returns come before try, so unlock runs only after a successful lock.
            if (KVHolder.session.value != account || !verification.tryLock()) return@async false
            try {
                val current = KVHolder.myUserinfo.asStateFlow().value
                if (current.uid == account.uid && current.isRealAuth) return@async true
                _submittingRealAuth.value = true
                // Both the server submission and the local real-auth mark must succeed before the
                // profile is refreshed from the network.
                if (!submit() || !KVHolder.markRealAuthVerified(account)) return@async false
                UserCache.refreshSelfByNet()
                true
            } finally {
                _submittingRealAuth.value = false
                verification.unlock()
            }
        }.await()
    }

    /**
     * KVHolder.uid is read on each call, so the lists follow the current session.
     */
    private suspend fun getTimelineList(
        type: Int,
        page: Int = 1,
        size: Int = 10,
    ) = DorrenexHttp.apiResource.timelineUserTypeList(KVHolder.uid, type, page, size)

    /**
     * Each page request loads the mark timeline type with the page and size from the paging
     * source.
     */
    val timelineKmpPaging = commKmpPageSource { page, size ->
        getTimelineList(TimelineTypes.mark,page , size)
    }.toPaging()

    suspend fun deleteTimeline(tid: String) =
        DorrenexHttp.apiResource.timelineDelete(tid)

    /**
     * Same paging setup as above, for the invite timeline type.
     */
    val inviteKmpPaging = commKmpPageSource { page, size ->
        getTimelineList(TimelineTypes.invite, page, size)
    }.toPaging()
}
