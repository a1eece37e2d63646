package com.dorrenex.chat.utils.sensitiveWordFiltering.ac

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class ACProTest {

    // The shipped list, read the way ThisPlatform.getMsgFilterSet reads it: "/word/i" -> "word".
    private val words = File("src/main/assets/filter_yellow.txt").readLines()
        .map { it.trim().removePrefix("/").removeSuffix("/i") }

    @Test
    fun masksEveryListedWordInsideAMessageAndNothingElse() {
        val filter = ACPro().apply { loadWord(words + "AB") }

        assertEquals("今晚**吗", filter.filter("今晚约炮吗"))
        // "色情" starts inside the partial match "黄色"(网站): found through the fail link.
        assertEquals("黄**片", filter.filter("黄色情片"))
        // Overlapping and adjacent words are all masked; letters match in either case.
        assertEquals("****和**", filter.filter("裸聊色情和ab"))
        assertTrue(filter.hasSensitiveWord("找个一夜情"))
        assertFalse(filter.hasSensitiveWord("今天天气不错"))
    }
}
