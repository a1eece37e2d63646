/*
 * Maps a grid index to the key of the charge item at that index.
 */
package com.dorrenex.chat.pages.mine.candy

internal class LazyGridItemKey(
    private val key: (Any) -> Any,
    private val items: List<CandyChargeItem>
) : (Int) -> Any {

    override operator fun invoke(idx: Int): Any {
        return key(items[idx])
    }

}
