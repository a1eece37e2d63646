package io.modifier.core.ui.common.paging

import kotlinx.collections.immutable.ImmutableList

/** What a paged list shows: loading, an error, nothing, or items. */
sealed interface PagingState<T> {
    class Loading<T> : PagingState<T>

    class Error<T>(val error: Throwable, val retry: () -> Unit) : PagingState<T>

    class Empty<T>(val retry: () -> Unit) : PagingState<T>

    /** Items by index, as a lazy list asks for them; null is an item not loaded yet. */
    sealed class Success<T> : PagingState<T> {
        abstract val itemCount: Int

        abstract operator fun get(index: Int): T?

        /** The key of the item at an index, from [key]; the index itself for an item not loaded. */
        fun itemKey(key: (T) -> Any): (Int) -> Any = { index -> get(index)?.let(key) ?: index }

        fun itemContentType(contentType: (T) -> Any?): (Int) -> Any? = { index -> get(index)?.let(contentType) }

        /** All items at hand. */
        class ImmutableSuccess<T>(
            val data: ImmutableList<T>,
            val onRetry: () -> Unit,
            val refresh: () -> Unit,
        ) : Success<T>() {
            override val itemCount: Int get() = data.size

            override fun get(index: Int): T? = data.getOrNull(index)
        }
    }
}
