/*
 * Turns element-level edits (replace, insert, remove) into transforms of the whole list and passes
 * each to the paging's modify. Each edit builds a new list from the current one instead of
 * changing it in place.
 */
package io.modifier.core.ui.core.kmpPaging

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Every edit is one [FPaging.modify] of the whole list, run on [dispatcher].
 */
internal class PagingDataModifierImpl<T>(
    private val paging: FPaging<T>,
    private val dispatcher: CoroutineDispatcher,
) : PagingDataModifier<T> {

    override suspend fun modify(block: suspend (List<T>) -> List<T>) = withContext(dispatcher) {
        paging.modify(block)
    }

    /**
     * An empty list comes back as is and block never runs. For example, [a, b, c] becomes
     * [block(a), b, c].
     */
    override suspend fun replaceFirst(block: (T) -> T) = modify { list ->
        if (list.isEmpty()) list else listOf(block(list.first())) + list.drop(1)
    }

    override suspend fun replaceLast(block: (T) -> T) = modify { list ->
        if (list.isEmpty()) list else list.dropLast(1) + block(list.last())
    }

    override suspend fun replaceAll(block: (T) -> T) = modify { list -> list.map(block) }

    /**
     * index must lie in 0..size. Any other value makes add throw inside modify.
     */
    override suspend fun insert(index: Int, item: T) = modify { list ->
        list.toMutableList().apply { add(index, item) }
    }

    override suspend fun insertAll(index: Int, items: Collection<T>) = modify { list ->
        list.toMutableList().apply { addAll(index, items) }
    }

    override suspend fun removeFirst(predicate: (T) -> Boolean) = modify { list ->
        val index = list.indexOfFirst(predicate)
        // indexOfFirst answers -1 when nothing matches, and the list then comes back unchanged.
        // Otherwise only the first match is removed.
        if (index < 0) list else list.toMutableList().apply { removeAt(index) }
    }

    override suspend fun removeLast(predicate: (T) -> Boolean) = modify { list ->
        val index = list.indexOfLast(predicate)
        if (index < 0) list else list.toMutableList().apply { removeAt(index) }
    }

    /**
     * Removes every match, unlike removeFirst and removeLast, which remove at most one.
     */
    override suspend fun removeAll(predicate: (T) -> Boolean) = modify { list -> list.filterNot(predicate) }
}
