/*
 * Reads last-online times from OnlineStatusCache, for getUserDetail's status label.
 */
package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.process.cache.OnlineStatusCache

suspend fun userDetailOnlineMap(uids: List<String>): Map<String, Long> {
    return OnlineStatusCache.gets(uids)
}
