/*
 * Reads heart flags for home-list uids from HeartCache, for getHomeList.
 */
package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.process.cache.HeartCache

suspend fun homeListHeartMap(uids: List<String>): Map<String, Boolean> {
    return HeartCache.gets(uids)
}
