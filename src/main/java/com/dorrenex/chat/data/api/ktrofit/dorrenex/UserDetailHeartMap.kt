/*
 * Reads heart flags for the user-detail uid from HeartCache, for getUserDetail.
 */
package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.process.cache.HeartCache

suspend fun userDetailHeartMap(uids: List<String>): Map<String, Boolean> {
    return HeartCache.gets(uids)
}
