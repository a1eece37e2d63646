package com.dorrenex.chat.pages.msg.im.helper

/**
 * Fills the shared ACPro matcher with the given words.
 */
actual fun filterAddWords(words: Set<String>) {
    FilterIns.acPro.loadWord(words.toList())
}

 actual fun filterByPlatform(message: String):String{
    val filterMessage = FilterIns.acPro.filter(message)
   return  filterMessage
}
