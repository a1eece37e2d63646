/*
 * Loads home-feed lists and user details for the signed-in account and keeps two caches. getList
 * fetches a page on the IO dispatcher and gives the HTTP call a callback that saves items to
 * key-value storage, which getFirstPageCache later decodes for the same user and type. getDetail
 * checks an in-memory LRU cache before fetching. The account is read once when the view model is
 * created, so a later sign-in is not seen by this instance.
 */
package com.dorrenex.chat.data.feature.home

import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.local.kv.KVSimple
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.dorrenex.chat.shared.resp.toNetBytes
import com.dorrenex.chat.shared.resp.toNetString
import com.mayakapps.kache.InMemoryKache
import com.mayakapps.kache.KacheStrategy
import io.modifier.kmp.chat.pb.PbHomeDetailResp
import io.modifier.kmp.chat.pb.PbHomeListItem
import io.modifier.kmp.chat.pb.PbHomeListResp
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

class HomeVM : ViewModel(),
    IRepository by baseRepositoryImpl(),
    ISource by baseSourceImpl() {

    /**
     * When null, every list method returns empty or does nothing; getDetail does not check it.
     */
    private val account: AccountSession? = KVHolder.session.value

    // 10 MiB cache of user details, entries expire 10 seconds after being written
    private val cache = InMemoryKache<String, PbHomeDetailResp>(10L * 1024 * 1024) {
        strategy = KacheStrategy.LRU
        expireAfterWriteDuration = 10.seconds
    }

    suspend fun getList(type: Int, page: Int = 1, size: Int = 10): List<PbHomeListItem> {
        account ?: return emptyList()
        return withContext(ioDispatcher) {
            DorrenexHttp.apiResource.getHomeList(type, page = page, size = size) { t, items ->
                setFirstPageCache(t, items)
            }
        }
    }

    suspend fun getDetail(uid: String): PbHomeDetailResp? {
        cache.get(uid)?.let { return@getDetail it }
        // A null response is not cached, so the next call fetches again; unlike getList, this runs
        // on the caller's dispatcher.
        return DorrenexHttp.apiResource.getUserDetail(uid)?.also { cache.put(uid, it) }
    }

    /**
     * Reads the bytes setFirstPageCache wrote under the same key; for example, uid "u1" and type 2
     * use "homeFirstPage:u1:2".
     */
    fun getFirstPageCache(type: Int): List<PbHomeListItem> {
        val acc = account ?: return emptyList()
        return KVSimple.get("homeFirstPage:${acc.uid}:$type")
            ?.toNetBytes()
            ?.let { PbHomeListResp.ADAPTER.decode(it).items }
            ?: emptyList()
    }

    private fun setFirstPageCache(t: Int, items: List<PbHomeListItem>) {
        val acc = account ?: return
        KVSimple.put(
            "homeFirstPage:${acc.uid}:$t",
            PbHomeListResp.ADAPTER.encode(PbHomeListResp(items)).toNetString()
        )
    }
}
