/*
 * Reports the outcome of a load: None when nothing was loaded, or Page with the items and the next
 * key, which may be null.
 */
package io.modifier.core.ui.core.kmpPaging

sealed interface LoadResult<Key : Any, Value : Any> {


    class None<Key : Any, Value : Any> : LoadResult<Key, Value>

    data class Page<Key : Any, Value : Any>(

        val data: List<Value>,

        /**
         * 下一页
         */
        val nextKey: Key?,

        ) : LoadResult<Key, Value>

}
