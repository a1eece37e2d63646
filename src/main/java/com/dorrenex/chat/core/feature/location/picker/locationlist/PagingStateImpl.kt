/*
 * Tracks paged results in Compose state. dataList is a snapshot list, so readers recompose when it
 * changes. Page number, loading and all-loaded flags are updated together when a refresh or a load
 * finishes.
 */
package com.dorrenex.chat.core.feature.location.picker.locationlist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Pages count from 1; a page shorter than [pageSize] is the last one. */
class PagingStateImpl<T>(override val pageSize: Int) : PagingState<T> {
    /**
     * Stays 0 until the first endRefresh, which sets it to 1.
     */
    override var pageNumber: Int by mutableStateOf(0)
        private set
    override val dataList: MutableList<T> = mutableStateListOf()
    private var loading by mutableStateOf(false)
    private var allLoaded by mutableStateOf(false)

    override fun startRefresh() {
        loading = true
    }

    override fun endRefresh(dataList: MutableList<out T>) {
        setDataList(dataList)
        pageNumber = 1
        // Example with pageSize 20: a page of 20 keeps paging open, while a page of 7 marks
        // everything loaded.
        allLoaded = dataList.size < pageSize
        loading = false
    }

    override fun startLoadMore(): Int {
        loading = true
        // Returns the page number to request. pageNumber itself increases only in endLoadMore.
        return pageNumber + 1
    }

    override fun endLoadMore(dataList: MutableList<out T>) {
        this.dataList.addAll(dataList)
        pageNumber += 1
        allLoaded = dataList.size < pageSize
        loading = false
    }

    override fun setDataList(dataList: MutableList<out T>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    override fun isLoading(): Boolean = loading

    override fun isAllLoaded(): Boolean = allLoaded
}
