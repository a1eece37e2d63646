/*
 * Tells a load whether it refreshes or appends, carrying the page key either way.
 */
package com.dorrenex.chat.basic.compose.kmpPaging

sealed interface LoadParams<Key : Any> {
    val key: Key

    data class Refresh<Key : Any>(override val key: Key) : LoadParams<Key>

    data class Append<Key : Any>(override val key: Key) : LoadParams<Key>
}
