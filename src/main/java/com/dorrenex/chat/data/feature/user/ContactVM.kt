/*
 * Backs the contact and blacklist screens: blackKmpPaging loads pages through getBlackList, which
 * publishes the total and turns blacklisted uids into cached users flagged as blacked. black and
 * unBlack update BlackCache, which isBlack reads, but leave the paged list to localBlackModify.
 */
package com.dorrenex.chat.data.feature.user

import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.kv.accountForOperation
import com.dorrenex.chat.data.process.cache.BlackCache
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import io.modifier.core.ui.core.kmpPaging.util.commKmpPaging
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

// Resolves the given uids to cached users, marking each as blacklisted; unknown uids are skipped.
fun resolveBlackListUsers(
    uids: List<String>,
    users: Map<String, PbUserInfoResp>
): List<PbUserInfoResp> = uids.mapNotNull { uid ->
    users[uid]?.copy(isBlack = true)
}

/**
 * 通讯录 / 黑名单 ViewModel
 */
class ContactVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {

    // 黑名单总数
    private val _blackCountFlow = MutableStateFlow(0)
    val blackCountFlow = _blackCountFlow.asStateFlow()

    suspend fun tryChat(
        otherUid: String,
        showMsg: Boolean,
    ) = DorrenexHttp.apiResource.tryChat(otherUid, showMsg)

    // ==================== 黑名单（KmpPaging） ====================

    private suspend fun getBlackList(
        page: Int,
        pageSize: Int
    ): List<PbUserInfoResp> {
        val resp = DorrenexHttp.apiResource.getBlackList(page, pageSize)
        // The total is emitted before users are resolved, so the count updates even when some uids
        // are not cached.
        _blackCountFlow.emit(resp.total)
        val blackUids = resp.blackUidList
        val cachedUsers = UserCache.gets(blackUids)
        // Order follows blackUidList; with three uids of which two are cached, two users are
        // returned.
        return resolveBlackListUsers(blackUids, cachedUsers)
    }

    // 仅更新本地分页数据中对应用户的拉黑状态
    suspend fun localBlackModify(uid: String, isBlack: Boolean) {
        // Only items whose uid matches get the new flag; all others are kept as they are.
        blackKmpPaging.modify { it.map { u -> if (u.uid == uid) u.copy(isBlack = isBlack) else u } }
    }

    suspend fun getBlackCount() = DorrenexHttp.apiResource.getBlackCount()

    /**
     * A null cache entry counts as not blacked.
     */
    suspend fun isBlack(uid: String) = BlackCache.get(uid) == true

    /**
     * Returns false without calling the API when accountForOperation yields null; the cache
     * changes only when the API reports success.
     */
    suspend fun black(uid: String): Boolean = withContext(accountForOperation() ?: return false) {
        DorrenexHttp.apiResource.black(uid).also { ok ->
            if (ok) BlackCache.update(uid, true)
        }
    }

    /**
     * Works like black but sets the cached flag to false.
     */
    suspend fun unBlack(uid: String): Boolean = withContext(accountForOperation() ?: return false) {
        DorrenexHttp.apiResource.unBlack(uid).also { ok ->
            if (ok) BlackCache.update(uid, false)
        }
    }

    suspend fun getContactCount() = DorrenexHttp.apiResource.getContactCount()

    val blackKmpPaging = commKmpPaging(loadData = ::getBlackList)
}
