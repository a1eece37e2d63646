/*
 * Reads last-online times for home-list uids from OnlineStatusCache, for getHomeList.
 */
package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.process.cache.OnlineStatusCache

suspend fun homeListOnlineMap(uids: List<String>): Map<String, Long> {
    return OnlineStatusCache.gets(uids)
}
