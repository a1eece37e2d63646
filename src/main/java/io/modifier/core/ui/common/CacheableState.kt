/*
 * Mirrors a CacheData's data and refresh-state flows as Compose snapshot state, so reading either
 * field recomposes when it changes. The fields only update while collectRefreshState and
 * collectData are running.
 */
package io.modifier.core.ui.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.paging.LoadState

class CacheableState<T>(
    private val cacheData: CacheData<T>
) {
    var refreshState: LoadState by mutableStateOf(LoadState.Loading)
        private set

    var data: T? by mutableStateOf(null)
        private set

    fun refresh() {
        cacheData.refresh()
    }

    internal suspend fun collectRefreshState() {
        cacheData.refreshState
            .collect { newRefreshState ->
                refreshState = newRefreshState
            }
    }

    internal suspend fun collectData() {
        cacheData.data
            .collect { cacheState ->
                data = when (cacheState) {
                    is CacheState.Success -> cacheState.data
                    is CacheState.Empty -> null
                }
            }
    }
}
