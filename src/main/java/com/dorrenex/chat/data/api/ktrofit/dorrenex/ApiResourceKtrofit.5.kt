package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.shared.beans.formatOnlineDes
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.platform.logd
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbBlackStatusReq
import io.modifier.kmp.chat.pb.PbBlackStatusResp
import io.modifier.kmp.chat.pb.PbBlackUserListResp
import io.modifier.kmp.chat.pb.PbHomeDetailResp
import io.modifier.kmp.chat.pb.PbNetRespCode
import io.modifier.kmp.chat.pb.PbOnlineStatusReq
import io.modifier.kmp.chat.pb.PbOnlineStatusResp
import io.modifier.kmp.chat.pb.PbTryChatResp
import kotlinx.coroutines.async

class ApiResourceKtrofit constructor(
    private val dorrenexApi: DorrenexApi
) : IApiResource {

    /** 用户详情，附带收藏、拉黑与在线状态。 */
    override suspend fun getUserDetail(uid: String): PbHomeDetailResp? = withDispatcher {
        val resp = dorrenexApi.homeDetailV2(uid = uid)
        if (!resp.isSuccess()) {
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher null
        }
        // A payload that fails to decode becomes null, so the method returns null without the
        // three status lookups finding anything.
        val detail = resp.dataBytes?.let { runCatching { PbHomeDetailResp.ADAPTER.decode(it) }.getOrNull() }
        val ids = detail?.user?.let { listOf(it.uid) } ?: emptyList()
        // 三个查询依次执行：每个 async 在前一个结果返回后才启动
        val heartDeferred = async { heartMap(ids) }
        // Lookups use the requested uid, but ids come from the decoded user; if they differ or the
        // user is missing, every flag falls back to its default.
        val isCollect = heartDeferred.await()[uid] ?: false
        val blackDeferred = async { blackMap(ids) }
        val isBlack = blackDeferred.await()[uid] ?: false
        val onlineDeferred = async { onlineMap(ids) }
        // 0 means no online record and is still formatted into the bar text.
        val onlineMs = onlineDeferred.await()[uid] ?: 0L
        detail?.copy(
            user = detail.user?.copy(
                cmdBarDes = formatOnlineDes(onlineMs),
                cmdIsFavorite = isCollect,
                cmdIsBlack = isBlack
            )
        )
    }

    /** 批量查询在线状态，返回 uid → lastOnlineMs。 */
    suspend fun onlineStatus(uids: List<String>): Map<String, Long> = withDispatcher {
        val resp = dorrenexApi.onlineStatus(req = PbOnlineStatusReq(uids = uids).encode())
        if (!resp.isSuccess()) {
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher emptyMap()
        }
        resp.dataBytes?.let {
            PbOnlineStatusResp.ADAPTER.decode(it)
                .onlineStatusList.associate { status -> status.uid to status.lastOnlineMs }
        }.orEmpty()
    }

    /** 批量查询拉黑状态，返回命中黑名单的 uid 列表。 */
    suspend fun blackStatus(uids: List<String>): List<String> = withDispatcher {
        val resp = dorrenexApi.blackStatus(req = PbBlackStatusReq(uids = uids).encode())
        if (!resp.isSuccess()) {
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher emptyList()
        }
        resp.dataBytes?.let { PbBlackStatusResp.ADAPTER.decode(it).blackUidList }.orEmpty()
    }

    /**
     * 尝试聊天：调用接口并按服务端 code 映射结果。
     *
     * - 请求失败且 code == 460：需完成真人认证 → RealAuthRequired
     * - 请求失败的其他情况：showMsg 为 true 时通过 TipNotifier 弹出服务端 msg → Failed
     * - 返回数据 code == SUCCESS → Success，否则 → Failed
     */
    suspend fun tryChat(otherUid: String, showMsg: Boolean): ChatActionResult = withDispatcher {
        val resp = dorrenexApi.tryChat(cpUid = otherUid)
        if (!resp.isSuccess()) {
            loge(resp.msg)
            // 460 is checked before showMsg, so the real-auth case is only logged, never shown as
            // a tip.
            return@withDispatcher if (resp.code == 460) {
                ChatActionResult.RealAuthRequired
            } else {
                if (showMsg) TipNotifier.notifyTipEvent(resp.msg)
                ChatActionResult.Failed
            }
        }
        // A successful response with no body counts as a failure.
        val data = resp.dataBytes?.let { PbTryChatResp.ADAPTER.decode(it) } ?: return@withDispatcher ChatActionResult.Failed
        logd("尝试聊天: $data")
        // A successful request is not enough: the decoded inner code must also be SUCCESS.
        return@withDispatcher if (data.code == PbNetRespCode.SUCCESS.value) {
            ChatActionResult.Success
        } else {
            ChatActionResult.Failed
        }
    }

    /** 拉取黑名单列表（分页）。 */
    suspend fun getBlackList(page: Int, pageSize: Int): PbBlackUserListResp = withDispatcher {
        val resp = dorrenexApi.blackList(pageNum = page, pageSize = pageSize)
        // There is no early return here: the body is still decoded when present, otherwise an
        // empty default page is returned.
        if (!resp.isSuccess()) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
        }
        resp.dataBytes
            ?.let { PbBlackUserListResp.ADAPTER.decode(it) }
            ?: PbBlackUserListResp()
    }

}
