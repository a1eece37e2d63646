package io.modifier.core.ui.common.paging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 一个LazyListScope的扩展方法，该方法可以简化原有的[androidx.compose.foundation.lazy.LazyListScope.items]写法于逻辑
 *
 * @param state [PagingState] 分页加载状态
 * @param emptyContent 内容为空的时候使用的Composable方法
 * @param errorContent 发生异常时使用的Composable方法
 * @param loadingContent 加载项内容使用的Composable方法
 * @param loadingCount 加载项内容显示的数量
 * @param key a factory of stable and unique keys representing the item. Using the same key
 * for multiple items in the list is not allowed. Type of the key should be saveable
 * via Bundle on Android. If null is passed the position in the list will represent the key.
 * When you specify the key the scroll position will be maintained based on the key, which
 * means if you add/remove items before the current visible item the item with the given key
 * will be kept as the first visible one.
 * @param contentType a factory of the content types for the item. The item compositions of
 * the same type could be reused more efficiently. Note that null is a valid type and items
 * of such type will be considered compatible.
 * @param itemContent 内容项使用的Composable方法
 *
 * @see androidx.compose.foundation.lazy.LazyListScope.items
 * @see io.modifier.core.ui.common.paging.PagingState
 */
inline fun <T> LazyListScope.items(
    state: PagingState<T>,
    noinline emptyContent: @Composable LazyItemScope.() -> Unit = { Text(text = "Empty") },
    noinline errorContent: @Composable LazyItemScope.(Throwable) -> Unit = {
        Text(text = "Error:${it.localizedMessage}")
    },
    noinline loadingContent: @Composable LazyItemScope.() -> Unit = {
        Text(text = "Loading")
    },
    loadingCount: Int = 10,
    noinline key: ((item: T) -> Any)? = null,
    noinline contentType: (T.() -> Any?)? = { null },
    crossinline itemContent: @Composable LazyItemScope.(item: T) -> Unit
) {
    // Only the branch whose subtype matches adds items. A state matching none of the four checks
    // adds nothing to the list.
    if (state is PagingState.Success) {
        items(
            count = state.itemCount,
            key = key?.run {
                {
                    state.itemKey { item ->
                        this.invoke(item)
                    }
                }
            },
            contentType = {
                if (contentType != null) {
                    state.itemContentType { item ->
                        contentType(item)
                    }
                } else {
                    null
                }
            }
        ) {
            // A null at this index fills the slot with loadingContent, so unloaded positions
            // render as placeholders inside the real list.
            state[it]?.let { item: T ->
                itemContent(item)
            } ?: loadingContent()
        }
    }
    // Loading adds loadingCount placeholder items and no real ones. A loadingCount of 0 leaves the
    // list blank while loading.
    if (state is PagingState.Loading) {
        items(count = loadingCount) {
            loadingContent()
        }
    }
    if (state is PagingState.Error) {
        item {
            // Error adds exactly one item. With the default errorContent, a null localizedMessage
            // renders as "Error:null" through the string template.
            errorContent(state.error)
        }
    }
    if (state is PagingState.Empty) {
        // emptyContent already has the shape of a single item's content, so it is passed through
        // without wrapping.
        item(content = emptyContent)
    }
}

/**
 * 一个LazyListScope的扩展方法，该方法可以简化原有的[androidx.compose.foundation.lazy.LazyListScope.items]写法于逻辑
 *
 * @param state [PagingState] 分页加载状态
 * @param emptyContent 内容为空的时候使用的Composable方法
 * @param errorContent 发生异常时使用的Composable方法
 * @param loadingContent 加载项内容使用的Composable方法
 * @param loadingCount 加载项内容显示的数量
 * @param key a factory of stable and unique keys representing the item. Using the same key
 * for multiple items in the list is not allowed. Type of the key should be saveable
 * via Bundle on Android. If null is passed the position in the list will represent the key.
 * When you specify the key the scroll position will be maintained based on the key, which
 * means if you add/remove items before the current visible item the item with the given key
 * will be kept as the first visible one.
 * @param contentType a factory of the content types for the item. The item compositions of
 * the same type could be reused more efficiently. Note that null is a valid type and items
 * of such type will be considered compatible.
 * @param itemContent 内容项使用的Composable方法
 *
 * @see androidx.compose.foundation.lazy.LazyListScope.items
 * @see io.modifier.core.ui.common.paging.PagingState
 */
inline fun <T> LazyListScope.itemsIndexed(
    state: PagingState<T>,
    noinline emptyContent: @Composable LazyItemScope.() -> Unit = { Text(text = "Empty") },
    noinline errorContent: @Composable LazyItemScope.(Throwable) -> Unit = {
        Text(text = "Error:${it.localizedMessage}")
    },
    noinline loadingContent: @Composable LazyItemScope.(Int, Int) -> Unit = { index, count ->
        Text(text = "Loading ${index + 1}/$count")
    },
    loadingCount: Int = 10,
    noinline key: ((item: T) -> Any)? = null,
    noinline contentType: (T.() -> Any?)? = { null },
    crossinline itemContent: @Composable LazyItemScope.(index: Int, count: Int, item: T) -> Unit
) {
    if (state is PagingState.Success) {
        items(
            count = state.itemCount,
            key = key?.run {
                {
                    state.itemKey { item ->
                        this.invoke(item)
                    }
                }
            },
            contentType = {
                if (contentType != null) {
                    state.itemContentType { item ->
                        contentType(item)
                    }
                } else {
                    null
                }
            }
        ) {
            // The index and state.itemCount are passed to both real and placeholder items, so a
            // slot keeps the same label either way. For example, with the default loadingContent,
            // an unloaded index 3 of 20 shows "Loading 4/20".
            state[it]?.let { item: T ->
                itemContent(it, state.itemCount, item)
            } ?: loadingContent(it, state.itemCount)
        }
    }
    if (state is PagingState.Loading) {
        items(count = loadingCount) {
            // The count here is loadingCount, not an item count. With the default of 10, the
            // placeholders read "Loading 1/10" through "Loading 10/10".
            loadingContent(it, loadingCount)
        }
    }
    if (state is PagingState.Error) {
        item {
            errorContent(state.error)
        }
    }
    if (state is PagingState.Empty) {
        item(content = emptyContent)
    }
}

/**
 * 一个LazyStaggeredGridScope的扩展方法，该方法可以简化原有的[androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope.items]写法于逻辑
 *
 * @param state [PagingState] 分页加载状态
 * @param emptyContent 内容为空的时候使用的Composable方法
 * @param errorContent 发生异常时使用的Composable方法
 * @param loadingContent 加载项内容使用的Composable方法
 * @param loadingCount 加载项内容显示的数量
 * @param key a factory of stable and unique keys representing the item. Using the same key
 * for multiple items in the list is not allowed. Type of the key should be saveable
 * via Bundle on Android. If null is passed the position in the list will represent the key.
 * When you specify the key the scroll position will be maintained based on the key, which
 * means if you add/remove items before the current visible item the item with the given key
 * will be kept as the first visible one.
 * @param contentType a factory of the content types for the item. The item compositions of
 * the same type could be reused more efficiently. Note that null is a valid type and items
 * of such type will be considered compatible.
 * @param itemContent 内容项使用的Composable方法
 *
 * @see androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope.items
 * @see io.modifier.core.ui.common.paging.PagingState
 */
inline fun <T> LazyStaggeredGridScope.items(
    state: PagingState<T>,
    noinline emptyContent: @Composable LazyStaggeredGridItemScope.() -> Unit = { Text(text = "Empty") },
    noinline errorContent: @Composable LazyStaggeredGridItemScope.(Throwable) -> Unit = {
        Text(text = "Error:${it.localizedMessage}")
    },
    noinline loadingContent: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        Text(text = "Loading")
    },
    loadingCount: Int = 10,
    noinline key: ((state: PagingState.Success<T>, index: Int) -> Any)? = null,
    noinline contentType: (PagingState.Success<T>.(index: Int) -> Any?) = { null },
    crossinline itemContent: @Composable LazyStaggeredGridItemScope.(item: T) -> Unit
) {
    // Unlike the list variants, key and contentType receive the whole Success state and an index
    // instead of an item. This lets a key or type be derived from any position.
    if (state is PagingState.Success) {
        items(
            count = state.itemCount,
            key = key?.run {
                {
                    // The staggered grid's index is forwarded together with the narrowed Success
                    // state.
                    this.invoke(state, it)
                }
            },
            contentType = {
                contentType(state, it)
            }
        ) {
            // A null at this index shows loadingContent in place of the item.
            state[it]?.let { item: T ->
                itemContent(item)
            } ?: loadingContent()
        }
    }
    // Loading adds loadingCount placeholder items. A count of 0 adds none.
    if (state is PagingState.Loading) {
        items(count = loadingCount) {
            loadingContent()
        }
    }
    if (state is PagingState.Error) {
        item {
            // Error always adds a single item, whatever the count before it.
            errorContent(state.error)
        }
    }
    if (state is PagingState.Empty) {
        // emptyContent is used directly as the single item's content.
        item(content = emptyContent)
    }
}

/**
 * 一个LazyStaggeredGridScope的扩展方法，该方法可以简化原有的[androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope.items]写法于逻辑
 *
 * @param state [PagingState] 分页加载状态
 * @param emptyContent 内容为空的时候使用的Composable方法
 * @param errorContent 发生异常时使用的Composable方法
 * @param loadingContent 加载项内容使用的Composable方法
 * @param loadingCount 加载项内容显示的数量
 * @param key a factory of stable and unique keys representing the item. Using the same key
 * for multiple items in the list is not allowed. Type of the key should be saveable
 * via Bundle on Android. If null is passed the position in the list will represent the key.
 * When you specify the key the scroll position will be maintained based on the key, which
 * means if you add/remove items before the current visible item the item with the given key
 * will be kept as the first visible one.
 * @param contentType a factory of the content types for the item. The item compositions of
 * the same type could be reused more efficiently. Note that null is a valid type and items
 * of such type will be considered compatible.
 * @param itemContent 内容项使用的Composable方法
 *
 * @see androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope.items
 * @see io.modifier.core.ui.common.paging.PagingState
 */
inline fun <T> LazyStaggeredGridScope.itemsIndexed(
    state: PagingState<T>,
    noinline emptyContent: @Composable LazyStaggeredGridItemScope.() -> Unit = { Text(text = "Empty") },
    noinline errorContent: @Composable LazyStaggeredGridItemScope.(Throwable) -> Unit = {
        Text(text = "Error:${it.localizedMessage}")
    },
    noinline loadingContent: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        Text(text = "Loading")
    },
    loadingCount: Int = 10,
    noinline key: ((item: T) -> Any)? = null,
    noinline contentType: (T.() -> Any?)? = { null },
    crossinline itemContent: @Composable LazyStaggeredGridItemScope.(index: Int, count: Int, item: T) -> Unit
) {
    if (state is PagingState.Success) {
        items(
            count = state.itemCount,
            key = key?.run {
                {
                    state.itemKey { item ->
                        this.invoke(item)
                    }
                }
            },
            contentType = {
                if (contentType != null) {
                    state.itemContentType { item ->
                        contentType(item)
                    }
                } else {
                    null
                }
            }
        ) {
            // loadingContent takes no index or count in this grid variant, so placeholders here
            // cannot show a position the way the list itemsIndexed does.
            state[it]?.let { item: T ->
                itemContent(it, state.itemCount, item)
            } ?: loadingContent()
        }
    }
    if (state is PagingState.Loading) {
        items(count = loadingCount) {
            // Each of the loadingCount placeholders calls the same loadingContent with no
            // position.
            loadingContent()
        }
    }
    if (state is PagingState.Error) {
        item {
            errorContent(state.error)
        }
    }
    if (state is PagingState.Empty) {
        item(content = emptyContent)
    }
}
