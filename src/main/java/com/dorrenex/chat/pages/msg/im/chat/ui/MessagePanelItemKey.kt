/*
 * Turns a per-item key lambda into an index lookup over the held items.
 */
package com.dorrenex.chat.pages.msg.im.chat.ui

class MessagePanelItemKey(
    private val key: (Any) -> Any?,
    private val items: List<Any>,
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
