/*
 * Turns a per-item content-type lambda into an index lookup over the held items.
 */
package com.dorrenex.chat.pages.msg.im.chat.ui

class MessagePanelItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
