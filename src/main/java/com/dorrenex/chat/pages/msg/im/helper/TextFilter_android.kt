/*
 * Thin wrappers that load words into FilterIns.acPro and filter text through it.
 */
package com.dorrenex.chat.pages.msg.im.helper

fun filterAddWords(words: Set<String>) {
    FilterIns.acPro.loadWord(words.toList())
}

fun filterByPlatform(message: String):String{
    return FilterIns.acPro.filter(message)
}
