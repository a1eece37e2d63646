/*
 * Pages the candy log for the UI. commPagerCreator calls candyLogListPage with each page and size,
 * and cachedIn keeps the loaded pages in viewModelScope so new collectors reuse them instead of
 * reloading.
 */
package com.dorrenex.chat.data.feature.candy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.dorrenex.chat.data.api.DorrenexHttp

import io.modifier.core.ui.paging.commPagerCreator
import io.modifier.kmp.chat.pb.PbCandyRespItem

import kotlinx.coroutines.flow.Flow

class CandyLogViewModel: ViewModel() {
    val candyPaging: Flow<PagingData<PbCandyRespItem>> = commPagerCreator(10, 1) {  page, size ->
        DorrenexHttp.apiResource.candyLogListPage(page,size)
    }.flow.cachedIn(viewModelScope)
}
