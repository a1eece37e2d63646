package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.data.process.cache.OnlineStatusCache
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbAlbumItemResp
import io.modifier.kmp.chat.pb.PbHomeListItem
import io.modifier.kmp.chat.pb.PbHomeListResp
import io.modifier.kmp.chat.pb.PbHomeVideoListResp
import io.modifier.kmp.chat.pb.PbUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoResp
import io.modifier.kmp.chat.pb.PbUserMapReq
import io.modifier.kmp.chat.pb.PbUserMapResp
import kotlinx.coroutines.async

class ApiResourceKtrofit(private val dorrenexApi: DorrenexApi) : IApiResource {

    /**
     * Fetch the profile of a single user.
     *
     * @param uid the uid of the target user.
     * @return parsed [PbUserInfoResp], or null when the request or decoding fails.
     */
    override suspend fun userInfo(uid: String): PbUserInfoResp? {
        return withDispatcher {
            val resp = dorrenexApi.userInfo(PbUserInfoReq(uid).encode())
            // A failed response is logged and shown to the user, but this block does not return
            // early, so any data bytes are still decoded below.
            if (!resp.isSuccess()) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
            }

            /**
             * Parsing user data
             */
            val userInfoResp = runCatching {
                // runCatching turns a decode error into null, the same result as a response with
                // no data.
                resp.getDataBytes()?.let {
                    PbUserInfoResp.ADAPTER.decode(it)
                }
            }.getOrNull()

            return@withDispatcher userInfoResp
        }
    }

    /**
     * Fetch profiles for a batch of users at once.
     *
     * @param uids list of target uids.
     * @return map from uid to profile, or null when the request or decoding fails.
     */
    override suspend fun userMap(uids: List<String>): Map<String, PbUserInfoResp>? {
        return withDispatcher {
            val resp = dorrenexApi.userInfoMap(PbUserMapReq(uids).encode())
            if (!resp.isSuccess()) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
            }

            val mapResp = runCatching {
                resp.getDataBytes()?.let {
                    PbUserMapResp.ADAPTER.decode(it)
                }
            }.getOrNull()

            // The result is null when nothing decoded. Otherwise it is whatever map the response
            // holds.
            return@withDispatcher mapResp?.userMap
        }
    }

    /**
     * Fetch one page of the home video list.
     *
     * The first page is forwarded to [cacheFirstPageBlock] so callers can cache it.
     *
     * @param page      page number, 1-based.
     * @param pageSize  items per page.
     * @param cacheFirstPageBlock callback invoked with the first page's items.
     * @return list of album items for this page; empty when no data is returned.
     */
    override suspend fun homeVideoList(
        page: Int,
        pageSize: Int,
        cacheFirstPageBlock: suspend (items: List<PbAlbumItemResp>) -> Unit,
    ): List<PbAlbumItemResp> {
        return withDispatcher {
            val resp = dorrenexApi.homeVideList(page, pageSize)
            if (!resp.isSuccess()) {
                return@withDispatcher emptyList()
            }
            val httpDataResp = resp.getDataBytes() ?: return@withDispatcher emptyList()
            // This decode is not wrapped in runCatching, so a decode error propagates to the
            // caller instead of becoming an empty list.
            val items = PbHomeVideoListResp.ADAPTER.decode(httpDataResp).items

            // Only page 1 is handed to the cache, so loading later pages never replaces the cached
            // first page.
            if (page == 1) {
                cacheFirstPageBlock(items)
            }

            return@withDispatcher items
        }
    }

    /**
     * Fetch the home list for a category, attach heart and online status, and
     * cache the first page (per category).
     *
     * @param type      category id.
     * @param page      page number, 1-based.
     * @param size      items per page.
     * @param cacheFirstPageBlock callback invoked with `(type, items)` for the first page.
     * @return home-list items with online status filled in.
     */
    suspend fun getHomeList(
        type: Int,
        page: Int = 1,
        size: Int = 10,
        cacheFirstPageBlock: suspend (type: Int, items: List<PbHomeListItem>) -> Unit,
    ): List<PbHomeListItem> {
        val homeListItems: ArrayList<PbHomeListItem> = arrayListOf()
        return withDispatcher {
            val resp = dorrenexApi.homeListV3(
                type = type,
                page = page,
                size = size
            )

            if (!resp.isSuccess()) {
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher emptyList()
            }

            // Missing data decodes as an empty response. Page 1 then still reaches the cache
            // callback with an empty list.
            val httpDataResp = resp.getDataBytes()?.let {
                PbHomeListResp.ADAPTER.decode(it)
            } ?: PbHomeListResp()
            val homeItems = httpDataResp.items

            // Items without a user are left out of the status lookups, but they are still returned
            // unchanged.
            val uids = homeItems.mapNotNull { it.user?.uid }

            // Fetch heart status first, then online status.
            val heartBeatMap =
                async {
                    // Each async is awaited at once, so the heart lookup finishes before the
                    // online lookup starts.
                    heartMap(uids)
                }.await()

            val onlineMap =
                async {
                    onlineMap(uids)
                }.await()

            homeItems.forEach { item ->
                val uid = item.user?.uid
                if (uid != null) {
                    // A uid absent from the heart map is treated as false.
                    val vip = heartBeatMap[uid] ?: false
                    val onlineLabel =
                        OnlineStatusCache.formatOnlineDes(onlineMap[uid])
                    homeListItems.add(
                        item.copy(
                            albums = item.albums,
                            onlineDes = onlineLabel,
                            isOnline = vip
                        )
                    )
                } else {
                    homeListItems.add(item)
                }
            }

            if (page == 1) {
                // The enriched list is cached, so cached entries carry the online label.
                cacheFirstPageBlock(type, homeListItems)
            }

            return@withDispatcher homeListItems
        }
    }

}
