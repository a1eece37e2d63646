/*
 * Reads blacklist flags for the user-detail uid from BlackCache, for getUserDetail.
 */
package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.process.cache.BlackCache

suspend fun userDetailBlackMap(uids: List<String>): Map<String, Boolean> {
    return BlackCache.gets(uids)
}
