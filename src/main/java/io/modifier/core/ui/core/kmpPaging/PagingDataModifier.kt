/*
 * Declares suspending edit operations on the loaded paging list: a whole-list rewrite, per-item
 * replacement, insertion and predicate-based removal.
 */
package io.modifier.core.ui.core.kmpPaging

interface PagingDataModifier<T> {
    /**
     * The block takes the current list and returns a list of the same type.
     */
    suspend fun modify(block: suspend (List<T>) -> List<T>)

    // 第一个
    suspend fun replaceFirst(block: (T) -> T)

    // 最后一个
    suspend fun replaceLast(block: (T) -> T)

    // 全部
    suspend fun replaceAll(block: (T) -> T)

    // 插入
    suspend fun insert(index: Int, item: T)
    suspend fun insertAll(index: Int, items: Collection<T>)

    // 删除
    suspend fun removeFirst(predicate: (T) -> Boolean)

    suspend fun removeLast(predicate: (T) -> Boolean)

    /**
     * Removes items that match the predicate.
     */
    suspend fun removeAll(predicate: (T) -> Boolean)
}
