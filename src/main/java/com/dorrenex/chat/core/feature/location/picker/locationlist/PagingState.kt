/*
 * Describes paged loading: refresh and load-more each run as a start/end pair, alongside page
 * number, page size, accumulated data and loading or completion flags.
 */
package com.dorrenex.chat.core.feature.location.picker.locationlist

/**
 * The setters accept MutableList<out T>, so lists of any subtype of T can be passed in.
 */
interface PagingState<T> {


    /**
     * 开始刷新
     */
    fun startRefresh()

    /**
     * 结束刷新
     */
    fun endRefresh(dataList: MutableList<out T>)


    /**
     * 开始加载更多
     */
    fun startLoadMore(): Int

    /**
     * 加载更多结束
     */
    fun endLoadMore(dataList: MutableList<out T>)


    /**
     * 当前页码
     */
    val pageNumber: Int
    /**
     * 每页大小
     */
    val pageSize: Int

    /**
     * 当前加载的数据
     */
    val dataList: MutableList<T>
    /**
     * 设置加载的数据
     */
    fun setDataList(dataList: MutableList<out T>)

    /**
     * 是否正在加载中
     */
    fun isLoading(): Boolean

    /**
     * 是否所有数据加载完成
     */
    fun isAllLoaded(): Boolean
}
