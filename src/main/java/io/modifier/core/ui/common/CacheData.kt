package io.modifier.core.ui.common

import androidx.paging.LoadState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/** What a [CacheData] holds: nothing yet, or data. */
sealed interface CacheState<out T> {
    data object Empty : CacheState<Nothing>

    data class Success<T>(val data: T) : CacheState<T>
}

/**
 * Cached data that [watchSource] delivers, refreshed by [fetchSource] writing into the cache
 * behind it. Each new collector of [data] starts with [CacheState.Empty] and a refresh.
 */
open class CacheData<T>(
    private val fetchSource: suspend () -> Unit,
    private val watchSource: () -> Flow<T>,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _refreshState = MutableStateFlow<LoadState>(LoadState.NotLoading(false))

    /** The state of the latest refresh. */
    val refreshState: StateFlow<LoadState> = _refreshState.asStateFlow()

    val data: Flow<CacheState<T>>
        get() = watchSource()
            .map<T, CacheState<T>> { CacheState.Success(it) }
            .onStart {
                emit(CacheState.Empty)
                refresh()
            }

    /** Fetches again in the background; [refreshState] follows it. */
    fun refresh() {
        scope.launch {
            _refreshState.value = LoadState.Loading
            _refreshState.value = try {
                fetchSource()
                LoadState.NotLoading(true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LoadState.Error(e)
            }
        }
    }
}
