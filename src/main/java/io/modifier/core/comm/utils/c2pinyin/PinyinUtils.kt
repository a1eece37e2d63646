package io.modifier.core.comm.utils.c2pinyin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PinyinUtils {

    suspend fun groupByFirstLetter(labels: List<String>): Map<Char, List<String>> = withContext(Dispatchers.IO) {
        // LinkedHashMap keeps groups in first-appearance order, not alphabetical. An empty label
        // throws from first().
        val result = labels
            .groupByTo(LinkedHashMap<Char, MutableList<String>>()) { name ->
                val firstChar = name.first()
                val letter = if (firstChar.isChinese()) {
                    // （TODO） 回头接入真正的拼音库
                    // Chinese characters are not converted yet, so they end up in '#'
                    firstChar.uppercaseChar()
                } else {
                    // If it is not a Chinese character, take the first letter (uppercase).
                    firstChar.uppercaseChar()
                }
                // anything outside A-Z is grouped under '#'
                if (letter in 'A'..'Z') letter else '#'
            }
        // Sorts each group in place by natural String order.
        result.values.forEach { it.sort() }
        result
    }
}
