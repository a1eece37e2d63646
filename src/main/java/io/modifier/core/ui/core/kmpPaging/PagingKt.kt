/*
 * Provides a factory that builds an FPaging backed by PagingImpl.
 */
@file:JvmName("PagingKt")

package io.modifier.core.ui.core.kmpPaging

/**
 * When no handler is given, DefaultPagingDataHandler is used.
 */
fun <Key : Any, Value : Any> FPaging(
    refreshKey: Key,
    pagingSource: PagingSource<Key, Value>,
    pagingDataHandler: PagingDataHandler<Key, Value> = DefaultPagingDataHandler()
): FPaging<Value> = PagingImpl(
    refreshKey = refreshKey,
    pagingSource = pagingSource,
    pagingDataHandler = pagingDataHandler
)
