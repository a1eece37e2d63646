/*
 * Queries the chat mute status endpoint on the IO dispatcher and decodes the JSON body into
 * ChatMuteApiResp. It returns its data only when the code equals Const.codeSuccess, and otherwise
 * logs and returns null.
 */
package com.dorrenex.chat.data.feature.chatmute

import com.dorrenex.chat.data.remote.ktor.securityGet
import com.dorrenex.chat.data.remote.ktor.dorreNexHttpClient
import com.dorrenex.chat.shared.Const
import com.dorrenex.chat.shared.SharedHelper
import io.ktor.client.statement.bodyAsText
import io.modifier.core.comm.platform.loge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChatMuteVM {

    suspend fun fetchMineStatus(): ChatMuteStatus? = withContext(Dispatchers.IO) {
        // Network, decoding and other exceptions are logged in onFailure and turned into null by
        // getOrNull, so callers get null for both failures and non-success codes.
        runCatching {
            val response = dorreNexHttpClient.securityGet(
                "/api/v1/user/chatMuteStatus",
                true
            )
            SharedHelper.json.decodeFromString(ChatMuteApiResp.serializer(), response.bodyAsText()).let { resp ->
                if (resp.code != Const.codeSuccess) {
                    loge("查询聊天禁言状态失败: ${resp.message}")
                    return@runCatching null
                }
                resp.data
            }
        }.onFailure {
            loge("查询聊天禁言状态异常: ${it.message}")
        }.getOrNull()
    }
}
