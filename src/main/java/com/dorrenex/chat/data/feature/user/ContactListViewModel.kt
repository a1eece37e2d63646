/*
 * Exposes the contact list as a paging flow cached in viewModelScope. Each page load fetches a
 * contact page, resolves the contacts' otherUid values through UserCache in one batch, publishes
 * the server total to contactCountFlow, and returns the resolved users with a next-page flag.
 */
package com.dorrenex.chat.data.feature.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.cache.UserCache
import io.modifier.core.ui.paging.CommPagingPage
import io.modifier.core.ui.paging.commPagePagerCreator
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.coroutineContext

class ContactListViewModel : ViewModel() {

    /**
     * Stays 0 until the first page arrives; each later load overwrites it with the newest total.
     */
    private val _contactCountFlow = MutableStateFlow(0)
    val contactCountFlow: StateFlow<Int> = _contactCountFlow.asStateFlow()


    /**
     * Contacts whose uid is missing from the UserCache result are dropped, so a page can hold
     * fewer items than size.
     */
    val contactPaging: Flow<PagingData<PbUserInfoResp>> = commPagePagerCreator(10, 1) { page, size ->
        val contactsResponse = DorrenexHttp.apiResource.getContactList(
            page = page,
            pageSize = size
        )

        // 1. 获取联系人的 ID 列表
        val contactIds = contactsResponse.list.map { it.otherUid }

        // 2. 从缓存批量获取用户信息
        val userMap = UserCache.gets(contactIds).apply {
            // Throws if the load was cancelled during the lookup, so a cancelled load never writes
            // the count.
            coroutineContext.ensureActive() // 添加取消状态检查
        }

        // 3. 更新联系人总数
        _contactCountFlow.value = contactsResponse.total

        // 4. 组装 PbUserInfoResp 并返回 CommPagingPage
        CommPagingPage(
            items = contactIds.mapNotNull { userMap[it] }, // 使用缓存中的用户信息
            hasNextPage = if (contactsResponse.total > 0) {
                // With a known total, page 3, size 10 and total 25 give 30 < 25, which is false,
                // so paging stops; toLong makes the product a Long.
                contactsResponse.list.isNotEmpty() && page.toLong() * size < contactsResponse.total
            } else {
                // A full page is taken to mean more may follow, so an exactly full last page costs
                // one extra empty request.
                contactsResponse.list.size >= size // 无总数时按当前页数据量判断
            }
        )
    }
        .flow
        .cachedIn(viewModelScope)

}
