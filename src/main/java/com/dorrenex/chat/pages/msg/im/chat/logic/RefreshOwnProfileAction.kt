/*
 * Delegates to the user cache's network refresh of the own profile, passing on a null result
 * unchanged.
 */
package com.dorrenex.chat.pages.msg.im.chat.logic

import com.dorrenex.chat.data.process.cache.UserCache

import io.modifier.kmp.chat.pb.PbUserInfoResp

/** 强刷本人资料缓存（网络拉取）。 */
internal class RefreshOwnProfileAction {
    suspend operator fun invoke(): PbUserInfoResp? = UserCache.refreshSelfByNet()
}
