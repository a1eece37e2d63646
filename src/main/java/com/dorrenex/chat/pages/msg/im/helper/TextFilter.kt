/*
 * Masks banned words by case-insensitive literal matching. The word set is loaded lazily from the
 * platform, and init also feeds it to the ACPro filter.
 */
package com.dorrenex.chat.pages.msg.im.helper

import com.dorrenex.chat.platform.ThisPlatform
import kotlin.text.Regex
import kotlin.text.RegexOption

object TextFilter {

    val bannedWords: Set<String> by lazy { ThisPlatform.getMsgFilterSet() }


    fun init(){
        filterAddWords(bannedWords)
    }

    fun filterByRegex(message: String): String {
        var tempStr = message
        bannedWords.forEach { word ->
                val escapedWord = Regex.escape(word)
                val regex = escapedWord.toRegex(setOf(RegexOption.IGNORE_CASE))
                // Each match becomes as many asterisks as the word has characters, so a banned
                // "abc" turns "xABCy" into "x***y".
                tempStr = tempStr.replace(regex, "*".repeat(word.length))
        }
        println("违禁词结果: " + "message:" + message + ", tempStr:" + tempStr)
        return tempStr
    }


    fun filterMessage(message: String): String {
        return filterByRegex(message)
    }
}
