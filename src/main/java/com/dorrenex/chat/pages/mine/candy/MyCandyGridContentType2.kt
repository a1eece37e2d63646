/*
 * Maps a grid index to the content type that the given function computes for that item.
 */
package com.dorrenex.chat.pages.mine.candy

internal class MyCandyGridContentType2(
    private val contentType: (CandyUseItem) -> Any?,
    private val items: List<CandyUseItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
