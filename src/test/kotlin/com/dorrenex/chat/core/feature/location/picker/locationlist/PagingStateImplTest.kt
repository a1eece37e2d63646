/*
 * Drives PagingStateImpl with a page size of two through a refresh, a load-more and a second
 * refresh, checking its page counter and its loading and all-loaded flags.
 */
package com.dorrenex.chat.core.feature.location.picker.locationlist

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PagingStateImplTest {
    @Test
    fun refreshThenLoadMoreCountsPagesFromOneAndStopsOnAShortPage() {
        val paging = PagingStateImpl<Int>(pageSize = 2)
        paging.startRefresh()
        assertTrue(paging.isLoading())
        paging.endRefresh(mutableListOf(1, 2))
        assertEquals(1, paging.pageNumber)
        assertFalse(paging.isLoading())
        assertFalse(paging.isAllLoaded())

        // After page 1, startLoadMore returns the next page number, 2, for the caller to request.
        assertEquals(2, paging.startLoadMore())
        paging.endLoadMore(mutableListOf(3))
        assertEquals(listOf(1, 2, 3), paging.dataList)
        assertEquals(2, paging.pageNumber)
        // One item is fewer than the page size of 2, so the list counts as fully loaded.
        assertTrue(paging.isAllLoaded())

        paging.startRefresh()
        // The refresh replaces the list and resets the counter to 1; two items fill a page, so
        // all-loaded clears.
        paging.endRefresh(mutableListOf(9, 8))
        assertEquals(listOf(9, 8), paging.dataList)
        assertEquals(1, paging.pageNumber)
        assertFalse(paging.isAllLoaded())
    }
}
