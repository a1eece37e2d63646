package io.modifier.core.ui.core.kmpPaging

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Loads pages from [pagingSource], refresh from [refreshKey] and each append from the next key the
 * last page gave, and combines them through [pagingDataHandler]. Loads and edits run one at a
 * time.
 *
 * A finished refresh reports NotLoading.Complete; append reports Complete once a page gives no
 * next key (or no page). A failed load reports Error and keeps the data.
 */
internal class PagingImpl<Key : Any, Value : Any>(
    private val refreshKey: Key,
    private val pagingSource: PagingSource<Key, Value>,
    private val pagingDataHandler: PagingDataHandler<Key, Value>,
) : FPaging<Value> {
    private val mutex = Mutex()
    private val _stateFlow = MutableStateFlow(PagingState<Value>())
    override val stateFlow: StateFlow<PagingState<Value>> = _stateFlow.asStateFlow()
    override val state: PagingState<Value> get() = _stateFlow.value

    private var nextKey: Key? = null

    override suspend fun refresh(notifyLoading: Boolean) = mutex.withLock {
        if (notifyLoading) _stateFlow.update { it.copy(refreshLoadState = LoadState.Loading) }
        load(LoadParams.Refresh(refreshKey)) { loadState ->
            copy(refreshLoadState = if (loadState is LoadState.Error) loadState else LoadState.NotLoading.Complete,
                appendLoadState = if (loadState is LoadState.Error) appendLoadState else loadState)
        }
    }

    override suspend fun append(notifyLoading: Boolean) = mutex.withLock {
        val key = nextKey ?: return@withLock
        if (notifyLoading) _stateFlow.update { it.copy(appendLoadState = LoadState.Loading) }
        load(LoadParams.Append(key)) { loadState -> copy(appendLoadState = loadState) }
    }

    /**
     * Loads one page; [finish] sets the load states from the outcome: NotLoading with the end flag
     * after a page, or the Error.
     */
    private suspend fun load(
        params: LoadParams<Key>,
        finish: PagingState<Value>.(LoadState) -> PagingState<Value>,
    ) {
        val result = try {
            pagingSource.load(params)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _stateFlow.update { it.finish(LoadState.Error(e)) }
            return
        }
        when (result) {
            is LoadResult.Page -> {
                val items = pagingDataHandler.handlePageData(state.items, params, result.data)
                nextKey = result.nextKey
                _stateFlow.update { it.copy(items = items).finish(LoadState.NotLoading(result.nextKey == null)) }
            }

            is LoadResult.None -> {
                nextKey = null
                _stateFlow.update { it.finish(LoadState.NotLoading.Complete) }
            }
        }
    }

    override suspend fun modify(block: suspend (List<Value>) -> List<Value>) = mutex.withLock {
        val items = block(state.items)
        _stateFlow.update { it.copy(items = items) }
    }

    override suspend fun reset() = mutex.withLock {
        nextKey = null
        _stateFlow.value = PagingState()
    }
}
