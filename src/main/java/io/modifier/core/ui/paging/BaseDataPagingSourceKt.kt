/*
 * Builds Paging Pager objects over page-numbered sources, from either a list loader or a loader
 * that reports its own next-page flag. Both builders share one PagingConfig, and neither sets an
 * initial key, so the first load uses defStartPage.
 */
@file:JvmName("BaseDataPagingSourceKt")

package io.modifier.core.ui.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig

/**
 * 常规列表请求
 * defStartPage 从0或者1
 */
fun <T : Any> commPagerCreator(
    pageSize: Int,
    defStartPage: Int = 1,
    prefetchDistance: Int = 1,
    enablePlaceholders: Boolean = false,
    loadData: suspend (page: Int, pageSize: Int) -> List<T>
): Pager<Int, T> {
    return Pager(
        commConfig(pageSize, prefetchDistance, enablePlaceholders),
        null
    ) {
        // The Pager calls this factory for a new source each time it needs one, such as after a
        // refresh.
        BaseDataPagingSource(defStartPage, loadData)
    }
}

/**
 * 常规列表请求
 * defStartPage 从0或者1
 */
fun <T : Any> commPagePagerCreator(
    pageSize: Int,
    defStartPage: Int = 1,
    prefetchDistance: Int = 1,
    enablePlaceholders: Boolean = false,
    loadData: suspend (page: Int, pageSize: Int) -> CommPagingPage<T>
): Pager<Int, T> {
    return Pager(
        commConfig(pageSize, prefetchDistance, enablePlaceholders),
        null
    ) {
        BasePageDataPagingSource(defStartPage, loadData)
    }
}

private fun commConfig(
    pageSize: Int,
    prefetchDistance: Int,
    enablePlaceholders: Boolean
): PagingConfig {
    // Paging's default initialLoadSize is three times pageSize; setting it to pageSize keeps page
    // numbers aligned with item offsets.
    return PagingConfig(
        pageSize = pageSize,
        prefetchDistance = prefetchDistance,
        enablePlaceholders = enablePlaceholders,
        initialLoadSize = pageSize
    )
}
