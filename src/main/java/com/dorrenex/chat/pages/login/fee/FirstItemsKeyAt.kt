/*
 * Turns a row index into a key by passing the user at that index to key.
 */
package com.dorrenex.chat.pages.login.fee

import io.modifier.kmp.chat.pb.PbUserInfoResp

internal class FirstItemsKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<PbUserInfoResp>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
