/*
 * Key function that ignores its argument and always returns null.
 */
package com.dorrenex.chat.pages.login.fee

internal object SecondItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
