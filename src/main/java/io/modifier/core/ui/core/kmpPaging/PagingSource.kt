/*
 * Defines the abstract loader that turns LoadParams into a LoadResult.
 */
package io.modifier.core.ui.core.kmpPaging

abstract class PagingSource<Key : Any, Value : Any> {
    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>
}
