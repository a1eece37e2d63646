/*
 * Holds the home screen's scroll, pager and paging state for one account session, captured when
 * the object is built. Each tab gets its own pager, created on first use, and there is one video
 * pager. Video requests run with the session as coroutine context and save what they return under
 * a per-uid key-value cache. That cache and the tab list's first-page cache fill empty pagers
 * before network data arrives. dealOnFirstMount runs the first refresh only once, and changeTab
 * checks login and VIP status before switching pages and refreshing empty lists; close cancels the
 * media-preview listener.
 */
package com.dorrenex.chat.pages.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState

import co.touchlab.stately.collections.ConcurrentMutableMap

import com.dorrenex.chat.basic.compose.mediaPreview.MediaPreviewIndexResult
import com.dorrenex.chat.basic.ext.withDispatcher
import io.modifier.core.ui.core.coordinatorlayout.CoordinatorState
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.feature.home.HomeVM
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.local.kv.KVSimple
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.pages.vip.diamondVipTipDlg
import com.dorrenex.chat.shared.IndexConst
import com.dorrenex.chat.shared.resp.toNetBytes
import com.dorrenex.chat.shared.resp.toNetString

import io.modifier.core.comm.platform.logd
import io.modifier.core.comm.utils.FEvent
import io.modifier.core.ui.core.kmpPaging.FPaging
import io.modifier.core.ui.core.kmpPaging.util.commKmpPageSource
import io.modifier.core.ui.core.kmpPaging.util.toPaging
import io.modifier.kmp.chat.pb.PbAlbumItemResp
import io.modifier.kmp.chat.pb.PbHomeListItem
import io.modifier.kmp.chat.pb.PbHomeVideoListResp
import io.modifier.kmp.chat.pb.PbUserInfoResp

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomePageConfig(private val homeVM: HomeVM) {
    /**
     * Read once; the preview listener later compares the live session to this value by identity,
     * so it stops scrolling after a session switch.
     */
    private val account: AccountSession? = KVHolder.session.value
    /**
     * SupervisorJob keeps a failed child from cancelling the collector; children run on the main
     * dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Unless this is called, the FEvent collector started in init keeps running.
     */
    internal fun close() {
        scope.cancel()
    }

    val verticalScrollState = LazyListState()
    val coordinatorState = CoordinatorState()
    
    /**
     * The page count equals the number of entries in IndexConst.homeListTypes.
     */
    val pagerState = PagerState {
        IndexConst.homeListTypes.size
    }
    val videoPaging = commKmpPageSource { pageNo, pageSize ->
        // 会话本身作为协程上下文，未登录时返回空列表
        withContext(account ?: return@commKmpPageSource emptyList()) {
            DorrenexHttp.apiResource.homeVideoList(pageNo, pageSize) {
                setFirstPageVideoCache(it)
            }
        }
    }.toPaging()

    /**
     * Returns an empty list when logged out or when nothing is stored; the key includes the uid,
     * so one account never reads another's cache.
     */
    val firstPageVideoCache: List<PbAlbumItemResp>
        get() {
            val session = account ?: return emptyList()
            val cache = KVSimple.get("homeFirstPageVideoCache:${session.uid}") ?: return emptyList()
            val respCache = PbHomeVideoListResp.ADAPTER.decode(cache.toNetBytes())
            return respCache.items ?: emptyList()
        }

    private fun setFirstPageVideoCache(list: List<PbAlbumItemResp>) {
        val session = account ?: return
        // The list is protobuf-encoded and turned into a string, which is what KVSimple.put
        // receives.
        val text = PbHomeVideoListResp.ADAPTER.encode(PbHomeVideoListResp(items = list)).toNetString()
        KVSimple.put("homeFirstPageVideoCache:${session.uid}", text)
    }

    val videoListState = LazyListState()
    val previewMediaType = "homeVideo"
    init {
        if (account != null) {
            // The listener is registered only for a logged-in session and runs with that session
            // as its context.
            scope.launch(account) {
                FEvent.collect<MediaPreviewIndexResult> { result ->
                    if (KVHolder.session.value === account && result.type == previewMediaType) {
                        // A separate coroutine keeps the scroll from blocking collection, and
                        // runCatching discards any exception thrown while scrolling.
                        scope.launch {
                            runCatching {
                                videoListState.scrollToItem(result.index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 视频列表是否为空
     */
    fun isVideoEmpty(): Boolean {
        return videoPaging.state.items.isEmpty()
    }


    /**
     * One pager per tab index; getPaging fills this map.
     */
    private val pagingMap = ConcurrentMutableMap<Int, FPaging<PbHomeListItem>>()

    private val firstInit = atomic(true)

    /**
     * 首页首次加载时，请求第一页
     */
    suspend fun dealOnFirstMount() = withDispatcher {
        // compareAndSet lets only the first caller through; every later call returns without
        // refreshing.
        if (!firstInit.compareAndSet(true, false)) return@withDispatcher

        getPaging(0).refresh(false)
        videoPaging.refresh(false)
    }


    /**
     * getOrPut returns the same pager for a repeated index, so its loaded items are reused.
     */
    fun getPaging(index: Int) = pagingMap.getOrPut(index) {
        commKmpPageSource { pageNo, pageSize ->
            homeVM.getList(getType(index), pageNo, pageSize)
        }.toPaging()
    }

    /**
     * Any index outside 0..2 maps to the first type, e.g. getType(5) gives homeListTypes[0].index.
     */
    private fun getType(index: Int) = when (index) {
        0 -> IndexConst.homeListTypes[0].index
        1 -> IndexConst.homeListTypes[1].index
        2 -> IndexConst.homeListTypes[2].index
        else -> IndexConst.homeListTypes[0].index
    }


    private suspend fun prepareFirstPage(type: Int, homeFPaging: FPaging<PbHomeListItem>) =
        withDispatcher {
            // Only an empty tab pager is seeded, so cached items never replace loaded ones.
            if (!homeFPaging.state.items.isEmpty()) return@withDispatcher
            logd("首页 分页重新加载")

            val list = homeVM.getFirstPageCache(type)
            homeFPaging.modify {
                list
            }

            // The video pager is overwritten with its cache without checking whether it already
            // holds items.
            val firstPageVideoCache = this.firstPageVideoCache
            videoPaging.modify {
                firstPageVideoCache
            }
        }

    suspend fun preLoadInSplash() = withDispatcher {
        val type = getType(0)
        prepareFirstPage(type, getPaging(0))
    }

    suspend fun changeTab(
        index: Int,
        scope: CoroutineScope,
        dialogState: DialogState,
        user: PbUserInfoResp?,
        /**
         * 请求位置信息
         */
        requestLocation: () -> Unit,
    ) {
        // Without a user, only tab 0 can be opened.
        if (user == null && index != 0) return

        if (user != null) {
            // Non-VIP users on tab 1 or 2 get a dialog with a message chosen by index, and its
            // callback scrolls the pager back to page 0.
            if (index > 0 && !user.vipEnable) {
                dialogState.diamondVipTipDlg(fullDes = if (index == 1) "附近列表仅限钻石会员查看噢" else "最新列表仅限钻石会员查看噢") {
                    scope.launch {
                        pagerState.scrollToPage(0)
                    }
                }
                return
            }
            if (index == 1) {
                // Location is requested only for tab 1, and only after the VIP check passes.
                requestLocation()
            }
        }

        if (pagerState.currentPage != index) {
            pagerState.scrollToPage(index)
        }
        val homeFPaging = getPaging(index)
        // A visible refresh runs only for empty lists; tabs that already hold items keep them.
        if (homeFPaging.state.items.isEmpty()) {
            homeFPaging.refresh(true)
        }
        if (videoPaging.state.items.isEmpty()) {
            videoPaging.refresh(true)
        }
    }

}
