/*
 * Turns a suspend loader into paged data and shows it as a Compose list, grid or row. A loader
 * that takes a page key and a page size becomes a KeyIntPagingSource, which is wrapped in FPaging.
 * One of the public composables then gets a PagingPresenter from that FPaging. Each private
 * content function asks for a first refresh when its presenter is empty, emits header, paged
 * items, the append slot and any footer, and shows the loading, error and end-of-pagination views
 * through CommStateHandler. The Ref variants add pull-to-refresh, and the row variant places the
 * state views inside the row as a trailing item.
 */
package io.modifier.core.ui.core.kmpPaging.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.modifier.core.ui.core.kmpPaging.FPaging
import io.modifier.core.ui.core.kmpPaging.KeyIntPagingSource
import io.modifier.core.ui.core.kmpPaging.LoadParams
import io.modifier.core.ui.core.kmpPaging.compose.PagingPresenter
import io.modifier.core.ui.core.kmpPaging.compose.UiRefreshSlot
import io.modifier.core.ui.core.kmpPaging.compose.pagingItemAppend
import io.modifier.core.ui.core.kmpPaging.compose.pagingItems
import io.modifier.core.ui.core.kmpPaging.compose.presenter
import io.modifier.core.ui.widget.comm.CenterBox

/**
 * Builds an anonymous KeyIntPagingSource. The same pageSize goes both to the superclass
 * constructor and to every loader call, so the loader always sees the size the source was built
 * with.
 */
fun<T : Any> commKmpPageSource(pageSize: Int = 10,
    loadData: suspend (Int,Int) -> List<T>): KeyIntPagingSource<T> {
    return object : KeyIntPagingSource<T>(pageSize){
        override suspend fun loadImpl(params: LoadParams<Int>): List<T> {
            // The key carried by LoadParams is handed to the loader as its first argument, and the
            // captured pageSize as its second.
            val page = params.key
            return loadData.invoke(page,pageSize)
        }
    }
}
/**
 * Wraps this source in FPaging with the given refresh key, which defaults to 1.
 */
fun<T : Any> KeyIntPagingSource<T>.toPaging(refreshKey: Int = 1): FPaging<T>{
    return FPaging(refreshKey,this)
}
fun<T : Any> commKmpPaging(
    refreshKey: Int = 1,
    loadData: suspend (Int,Int) -> List<T>): FPaging<T>{
    // No pageSize is forwarded here, so sources built through this helper always use the default
    // page size of 10.
    return FPaging(refreshKey, commKmpPageSource<T>(loadData = loadData))
}

/**
 * 通用的 KMP 分页状态处理器
 * 将加载中、错误、空列表状态统一交给 UiRefreshSlot 处理
 */
@Composable
private fun CommStateHandler(
    presenter: PagingPresenter<*>,
    refreshing: Boolean = false, // 是否刷新中
    loadingContent: @Composable () -> Unit = ComposableSingletons.loadingView,
    errorContent: @Composable (Throwable) -> Unit = ComposableSingletons.errorView,
    emptyContent: @Composable () -> Unit = ComposableSingletons.emptyView,
) {
    // The empty view is passed as the endOfPagination slot. The refreshing flag is fixed by the
    // caller and is not read from the presenter: the Ref variants pass true, so their loading view
    // is never drawn and only the pull indicator shows. The error and end views still appear in
    // every layout.
    presenter.UiRefreshSlot(
        loading = {
            if (!refreshing) { // 只有非刷新中才显示 loading
                loadingContent.invoke()
            }
        },
        error = errorContent,
        endOfPagination = emptyContent
    )

}

/**
 * The paging argument is used only to create the default presenter. header, footer and state are
 * read only by the default listContent, so a custom listContent that ignores them drops them.
 */
@Composable
fun <T : Any> WithKMP(
    paging: FPaging<T>,
    header: (LazyListScope.() -> Unit)? = null,
    footer: (LazyListScope.() -> Unit)? = null,
    state: LazyListState = rememberLazyListState(),
    presenter: PagingPresenter<T> = paging.presenter(),
    autoRefresh: Boolean = true,
    listContent: @Composable (modifier: Modifier, pre: PagingPresenter<T>, item: @Composable LazyItemScope.(Int, T) -> Unit) -> Unit = { modifier, pre, item ->
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = state,
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Order inside the column is header, paged items, append slot, then footer, so any
            // footer always sits below the load-more indicator.
            header?.invoke(this)
            // Items come from the presenter passed into the lambda, not from the outer presenter
            // parameter, so a custom listContent receives the same presenter that is drawn here.
            pagingItems(
                presenter = pre,
                singleItem = item
            )
            pagingItemAppend(pre)
            footer?.invoke(this)
        }
    },
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    WithKMPListContent(
        presenter = presenter,
        autoRefresh = autoRefresh,
        itemContent = itemContent,
        listContent = listContent
    )
}

@Composable
private fun <T : Any> WithKMPListContent(
    presenter: PagingPresenter<T>,
    autoRefresh: Boolean,
    listContent: @Composable (modifier: Modifier, pre: PagingPresenter<T>, item: @Composable LazyItemScope.(Int, T) -> Unit) -> Unit,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
    modifier: Modifier = Modifier
) {
    // The effect is keyed on the presenter, so it runs once per presenter instance and runs again
    // only if a different presenter is passed. autoRefresh is read only when the effect launches.
    // Checking isEmpty keeps a presenter that already has items from being reloaded when the
    // composable re-enters composition.
    LaunchedEffect(presenter) {
        if (autoRefresh && presenter.isEmpty) {
            presenter.refresh()
        }
    }

    // The list is emitted first, so the state handler is drawn on top of it, centred by the Box
    // alignment.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        listContent.invoke(
            Modifier.fillMaxSize(),
            presenter, itemContent
        )
        // Here refreshing keeps its default of false, so the loading view is shown.
        CommStateHandler(presenter = presenter)
    }
}

/**
 * Same as WithKMP, but with a fixed LazyColumn inside a pull-to-refresh container. onRefresh lets
 * the caller react to a pull without replacing the presenter refresh.
 */
@Composable
fun <T : Any> WithKMPRef(
    paging: FPaging<T>,
    header: (LazyListScope.() -> Unit)? = null,
    footer: (LazyListScope.() -> Unit)? = null,
    state: LazyListState = rememberLazyListState(),
    presenter: PagingPresenter<T> = paging.presenter(),
    autoRefresh: Boolean = true,
    onRefresh: () -> Unit = {},
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    WithKMPRefListContent(
        presenter = presenter,
        autoRefresh = autoRefresh,
        onRefresh = onRefresh,
        state = state,
        header = header,
        itemContent = itemContent,
        footer = footer
    )
}

@Composable
private fun <T : Any> WithKMPRefListContent(
    presenter: PagingPresenter<T>,
    autoRefresh: Boolean,
    onRefresh: () -> Unit,
    state: LazyListState,
    header: (LazyListScope.() -> Unit)?,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
    footer: (LazyListScope.() -> Unit)?,
    modifier: Modifier = Modifier
) {
    LaunchedEffect(presenter) {
        if (autoRefresh && presenter.isEmpty) {
            presenter.refresh()
        }
    }
    // The indicator follows presenter.isRefreshing. On a pull, the caller's onRefresh runs first
    // and presenter.refresh() runs after it.
    PullToRefreshBox(
        isRefreshing = presenter.isRefreshing,
        onRefresh = {
            onRefresh()
            presenter.refresh()
        },
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Same ordering as the default WithKMP column: header, items, append slot, footer.
            header?.invoke(this)
            pagingItems(
                presenter = presenter,
                singleItem = itemContent
            )
            pagingItemAppend(presenter)
            footer?.invoke(this)
        }
        // true suppresses the loading view, so the pull indicator is the only refresh feedback in
        // this layout.
        CommStateHandler(presenter = presenter, refreshing = true)
    }
}


/**
 * A pull-to-refresh grid with two fixed columns and 8dp padding and spacing by default. It has no
 * header, footer or caller refresh callback.
 */
@Composable
fun <T : Any> WithKMPGridRef(
    paging: FPaging<T>,
    cells: GridCells = GridCells.Fixed(2),
    values: PaddingValues = PaddingValues(8.dp),
    vertical: Arrangement.Vertical = Arrangement.spacedBy(8.dp),
    horizontal: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    presenter: PagingPresenter<T> = paging.presenter(),
    autoRefresh: Boolean = true,
    state: LazyGridState = rememberLazyGridState(),
    itemContent: @Composable LazyGridItemScope.(index: Int, item: T) -> Unit,
) {
    WithKMPGridRefListContent(
        presenter = presenter,
        cells = cells,
        autoRefresh = autoRefresh,
        state = state, vertical = vertical, horizontal = horizontal,
        itemContent = itemContent,
        values = values,
    )
}

@Composable
private fun <T : Any> WithKMPGridRefListContent(
    presenter: PagingPresenter<T>, autoRefresh: Boolean,
    cells: GridCells,
    state: LazyGridState,
    values: PaddingValues,
    vertical: Arrangement.Vertical,
    horizontal: Arrangement.Horizontal,
    itemContent: @Composable LazyGridItemScope.(index: Int, item: T) -> Unit,
    modifier: Modifier = Modifier
) {
    LaunchedEffect(presenter) {
        if (autoRefresh && presenter.isEmpty) {
            presenter.refresh()
        }
    }
    // A pull calls only presenter.refresh(), because this variant takes no onRefresh.
    PullToRefreshBox(
        isRefreshing = presenter.isRefreshing,
        onRefresh = {
            presenter.refresh()
        },
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {

        LazyVerticalGrid(
            columns = cells,
            modifier = modifier.fillMaxSize(),
            state = state,
            contentPadding = values,
            reverseLayout = false,
            verticalArrangement = vertical,
            horizontalArrangement = horizontal,
        ) {
            // The multiItemGrid overload is used so each cell gets a LazyGridItemScope instead of
            // a LazyItemScope.
            pagingItems(
                presenter = presenter,
                multiItemGrid = itemContent
            )
            pagingItemAppend(presenter)
        }
        // As in WithKMPRefListContent, the loading view is suppressed in favour of the pull
        // indicator.
        CommStateHandler(presenter = presenter, refreshing = true)
    }
}

/**
 * A horizontal paged row with an optional header. It has no footer and no pull-to-refresh.
 */
@Composable
fun <T : Any> WithKMPRow(
    paging: FPaging<T>,
    header: (LazyListScope.() -> Unit)? = null,
    values: PaddingValues = PaddingValues(8.dp),
    horizontal: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    presenter: PagingPresenter<T> = paging.presenter(),
    autoRefresh: Boolean = true,
    state: LazyListState = rememberLazyListState(),
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    WithKMPRowListContent(
        presenter = presenter,
        autoRefresh = autoRefresh,
        state = state, values = values, horizontal = horizontal,
        header = header,
        itemContent = itemContent

    )
}

@Composable
private fun <T : Any> WithKMPRowListContent(
    presenter: PagingPresenter<T>, autoRefresh: Boolean,
    state: LazyListState,
    values: PaddingValues,
    horizontal: Arrangement.Horizontal,
    header: (LazyListScope.() -> Unit)?,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
    modifier: Modifier = Modifier,
) {
    LaunchedEffect(presenter) {
        if (autoRefresh && presenter.isEmpty) {
            presenter.refresh()
        }
    }
    // There is no refresh container here, so reloading depends on the auto refresh or on the
    // caller calling the presenter.
    LazyRow(
        modifier = modifier.fillMaxSize(),
        state = state,
        contentPadding = values,
        reverseLayout = false,
        horizontalArrangement = horizontal,
    ) {
        header?.invoke(this)
        pagingItems(
            presenter = presenter,
            singleItem = itemContent
        )
        pagingItemAppend(presenter)
        // The state views are placed in a trailing row item rather than an overlay, so they scroll
        // with the content and appear after the append slot.
        item {
            // fillMaxHeight on the CenterBox lets the loading, error or empty view be centred
            // across the row's height.
            CenterBox(modifier = Modifier.fillMaxHeight()) {
                // refreshing stays false here, so the loading view is shown.
                CommStateHandler(presenter = presenter)
            }

        }
    }
}
