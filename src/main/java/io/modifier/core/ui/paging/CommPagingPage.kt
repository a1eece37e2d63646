/*
 * One loaded page of items, plus whether a following page exists.
 */
package io.modifier.core.ui.paging

data class CommPagingPage<T : Any>(
    val items: List<T>,
    val hasNextPage: Boolean
)
