/*
 * A load yields either a Page of data with the next page's key, or None.
 */
package com.dorrenex.chat.basic.compose.kmpPaging

interface LoadResult<out Key : Any, out Value : Any> {
    data class Page<out Key : Any, out Value : Any>(
        val data: List<Value>,
        val nextKey: Key?,
    ) : LoadResult<Key, Value>

    class None<Key : Any, Value : Any> : LoadResult<Key, Value>
}
