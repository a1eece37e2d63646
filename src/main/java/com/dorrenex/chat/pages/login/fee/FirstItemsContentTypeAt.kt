/*
 * Turns a row index into a content type by passing the user at that index to contentType.
 */
package com.dorrenex.chat.pages.login.fee

import io.modifier.kmp.chat.pb.PbUserInfoResp

internal class FirstItemsContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<PbUserInfoResp>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
