/*
 * Maps a grid index to the key that the given function computes for that item.
 */
package com.dorrenex.chat.pages.mine.candy

internal class MyCandyGridKey(
    private val key: (CandyUseItem) -> Any,
    private val items: List<CandyUseItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
