/*
 * Provides stateless helpers for the chat code: one lazily built JSON configuration, builders and
 * parsers for topic and ID strings, and an age calculation.
 */
package com.dorrenex.chat.shared

import kotlinx.serialization.json.Json

object SharedHelper {
    /**
     * Built once on first access, then reused; it skips unknown keys, accepts unquoted input,
     * swaps invalid values for field defaults, and writes defaults as indented output.
     */
    val jsonHandler by lazy {
        Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            encodeDefaults = true
            isLenient = true
            prettyPrint = true
        }
    }
    /**
     * Delegates to jsonHandler, so both names yield the same Json instance.
     */
    val json by lazy { jsonHandler }

    val SERVICE_ID = "service"


    fun getUserInboxTopic(uid: String): String {
        return "/" + uid + "/inbox"
    }

    fun getUserAckTopic(uid: String): String {
        return "/" + uid + "/ack"
    }

    /**
     * 通过排序获得chatId
     */
    fun calcChatId(fromUid: String, toUid: String): String {
        // Sorting makes the ID independent of direction: ("b","a") and ("a","b") both give "a_b".
        return listOf(fromUid, toUid).sorted().joinToString("_")
    }

    fun getOtherId(chatId: String, uid: String): String {
        val list = chatId.split("_")
        // For "a_b" and uid "a" this returns "b"; any uid not equal to the first part returns the
        // first part.
        return if (list[0] == uid) list[1] else list[0]
    }

    fun genClientMid(clientMs: Long): String {
        return "localMid_" + clientMs
    }

    fun isClientMid(mid: String): Boolean {
        return mid.startsWith("localMid_")
    }

    val serviceWukongId: String
        get() = getWuKongUid(SERVICE_ID)

    fun getWuKongUid(uid: String): String {
        return "dorrenex_" + uid
    }

    fun getUidFromWuKongId(wuKongUid: String): String {
        // Removes every occurrence of the prefix: "dorrenex_42" gives "42".
        return wuKongUid.replace("dorrenex_", "")
    }

    fun getAge(birthMs: Long): Int {
        var age = 0L
        if (birthMs != 0L) {
            // Counts 365-day years with integer division, so 730 days gives 2; birthMs 0 gives 0.
            age = (nowChainDateMs() - birthMs) / 1000 / 60 / 60 / 24 / 365
        }
        return age.toInt()
    }
}
