/*
 * Serializable page of items with its page number and size.
 */
package com.dorrenex.chat.shared.resp

import kotlinx.serialization.Serializable

@Serializable
data class PageWrap<T>(val lists: List<T> = emptyList(), val curPage: Int = 0 ,val pageSize: Int = 15) {

    /**
     * Computed from the list, so never serialized; true only when fewer than pageSize items
     * arrived, e.g. 14 of 15.
     */
    val lastPage
        get() = lists.size < pageSize

}
