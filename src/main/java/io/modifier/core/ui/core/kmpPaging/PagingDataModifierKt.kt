/*
 * Supplies an entry point that wraps an FPaging in PagingDataModifierImpl, plus equality-based
 * shortcuts for the three replace operations.
 */
@file:JvmName("PagingDataModifierKt")

package io.modifier.core.ui.core.kmpPaging

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher is passed on to PagingDataModifierImpl, and Dispatchers.IO is the default.
 */
fun <T> FPaging<T>.modifier(
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): PagingDataModifier<T> = PagingDataModifierImpl(this, dispatcher)

/**
 * Items are compared with ==, so data classes match by value. Items that are not equal to oldItem
 * pass through unchanged.
 */
suspend fun <T> PagingDataModifier<T>.replaceFirst(oldItem: T, newItem: T) {
    replaceFirst { item -> if (item == oldItem) newItem else item }
}

suspend fun <T> PagingDataModifier<T>.replaceLast(oldItem: T, newItem: T) {
    replaceLast { item -> if (item == oldItem) newItem else item }
}

suspend fun <T> PagingDataModifier<T>.replaceAll(oldItem: T, newItem: T) {
    replaceAll { item -> if (item == oldItem) newItem else item }
}
