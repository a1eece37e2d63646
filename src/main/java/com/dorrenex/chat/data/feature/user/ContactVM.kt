package com.dorrenex.chat.data.feature.user

import io.modifier.kmp.chat.pb.PbUserInfoResp

// Resolves the given uids to cached users, marking each as blacklisted; unknown uids are skipped.
fun resolveBlackListUsers(
    uids: List<String>,
    users: Map<String, PbUserInfoResp>
): List<PbUserInfoResp> = uids.mapNotNull { uid ->
    users[uid]?.copy(isBlack = true)
}
