package io.modifier.core.ui.core.kmpPaging

sealed interface LoadParams<Key : Any> {

    /**
     * The page being loaded; KeyIntPagingSource derives the next key from it.
     */
    val key: Key

    /**
     * The load operation is for a refresh.
     */
    data class Refresh<Key : Any>(
        override val key: Key,
    ) : LoadParams<Key>

    /**
     * The load operation is for a append.
     */
    data class Append<Key : Any>(
        override val key: Key,
    ) : LoadParams<Key>


}
