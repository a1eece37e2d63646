/*
 * Exposes a paged notice list and an observable unread count, both loaded through the remote API.
 * Fetching the first page also refreshes the unread count. Marking all notices read resets the
 * count to zero when the server reports success. Reading and updating the config pass straight
 * through to the API.
 */
package com.dorrenex.chat.data.feature.notice

import androidx.compose.runtime.IntState
import androidx.compose.runtime.asIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel

import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl

import io.modifier.core.ui.core.kmpPaging.FPaging
import io.modifier.core.ui.core.kmpPaging.KeyIntPagingSource
import io.modifier.core.ui.core.kmpPaging.util.commKmpPageSource
import io.modifier.core.ui.core.kmpPaging.util.toPaging
import io.modifier.kmp.chat.pb.PbNoticeConfigReq
import io.modifier.kmp.chat.pb.PbNoticeConfigResp
import io.modifier.kmp.chat.pb.PbNoticeRespItem

class NoticeVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {

    /**
     * Each page request goes through getNoticeList, which treats page 1 as a refresh and reloads
     * the unread count.
     */
    private val noticeKmpSource: KeyIntPagingSource<PbNoticeRespItem> =
        commKmpPageSource { page: Int, size: Int ->
            getNoticeList(page, size)
        }

    val noticeKmpPaging: FPaging<PbNoticeRespItem> = noticeKmpSource.toPaging()

    private val _noticeUnreadCountState = mutableIntStateOf(0)
    /**
     * Read-only view for the UI; it holds 0 until the first page loads or all notices are marked
     * read.
     */
    val noticeUnreadCountState: IntState = _noticeUnreadCountState.asIntState()

    suspend fun getConfig(): PbNoticeConfigResp =
        DorrenexHttp.apiResource.noticeGetConfig()

    suspend fun updateConfig(req: PbNoticeConfigReq): Boolean =
        DorrenexHttp.apiResource.noticeUpdateConfig(req)

    private suspend fun getNoticeList(page: Int, size: Int): List<PbNoticeRespItem> {
        // The count is fetched before the list, so if this call throws, the list request is never
        // made for that page.
        if (page == 1) unreadCount()
        return DorrenexHttp.apiResource.noticeList(page, size)
    }

    private suspend fun unreadCount(): Int {
        val cnt = DorrenexHttp.apiResource.noticeUnreadCount()
        _noticeUnreadCountState.intValue = cnt
        return cnt
    }

    suspend fun markNoticeAllRead(): Boolean {
        val result = DorrenexHttp.apiResource.noticeMarkAllRead()
        if (result) {
            // On a false result the previous count is kept.
            _noticeUnreadCountState.intValue = 0
        }
        return result
    }
}
