/*
 * Serves two paged user lists, one per heart direction, through one private loader that also
 * stores each direction's total in a shared count map. The paging sources call the loader with a
 * page number and size. Each load overwrites that type's count, so collectors of heartCountMapFlow
 * see it refresh as pages arrive. The other suspend calls pass straight to the API and leave the
 * map unchanged.
 */
package com.dorrenex.chat.data.feature.user

import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.dorrenex.chat.shared.HeartConst
import io.modifier.core.ui.core.kmpPaging.util.commKmpPageSource
import io.modifier.core.ui.core.kmpPaging.util.toPaging
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

//心动

class HeartVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {

    val meHeartPaging =
        commKmpPageSource { pn, ps -> getHeartList(HeartConst.HeartType.meHeart, pn, ps) }.toPaging()

    val heartMePaging =
        commKmpPageSource { pn, ps -> getHeartList(HeartConst.HeartType.heartMe, pn, ps) }.toPaging()


    /**
     * Keyed by heart type and empty at first, so a type has no count until its first page loads.
     */
    private val _heartCountMapFlow = MutableStateFlow<Map<Int, Int>>(mutableMapOf())
    val heartCountMapFlow = _heartCountMapFlow.asStateFlow()

    // Loads one page and records the total count for this type alongside it
    private suspend fun getHeartList(type: Int, pageNumber: Int, pageSize: Int): List<PbUserInfoResp> {
        val pageResp =
            DorrenexHttp.apiResource.getHeartList(type = type, page = pageNumber, pageSize = pageSize)
        // Building a new map instead of changing the current one is what makes the StateFlow emit,
        // since it emits only a value unequal to the last.
        val newData = _heartCountMapFlow.value.toMutableMap()
        newData[type] = pageResp.first
        _heartCountMapFlow.value = newData
        return pageResp.second
    }

    suspend fun getHeartCount(type: Int): Int {
        return DorrenexHttp.apiResource.getHeartCount(type)
    }

    suspend fun heart(uid: String): Int {
        return DorrenexHttp.apiResource.heart(uid)
    }

    suspend fun unHeart(uid: String): Boolean {
        return DorrenexHttp.apiResource.unHeart(uid)
    }
}
