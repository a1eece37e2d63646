package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.LogX
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbHeartReq
import io.modifier.kmp.chat.pb.PbHeartType
import io.modifier.kmp.chat.pb.PbHeartUserCountResp
import io.modifier.kmp.chat.pb.PbHeartUserListResp
import io.modifier.kmp.chat.pb.PbTaskCommentAddReq
import io.modifier.kmp.chat.pb.PbTaskCommentAddResp
import io.modifier.kmp.chat.pb.PbTaskCommentCountResp
import io.modifier.kmp.chat.pb.PbTaskCommentYetResp
import io.modifier.kmp.chat.pb.PbUserInfoResp

/**
 * Every call runs inside withDispatcher. A failed response is logged, shown to the user through
 * TipNotifier, and turned into a default value (false, null, 0 or an empty pair) instead of being
 * thrown.
 */
class ApiResourceKtrofit(val dorrenexApi: DorrenexApi) : IApiResource {

    override suspend fun commentYet(tid: String): Boolean = withDispatcher {
        val resp = dorrenexApi.taskCommentYet(tid)
        if (!resp.isSuccess()) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher false
        }
        // A successful response with no body is read as false.
        return@withDispatcher resp.dataBytes?.let { PbTaskCommentYetResp.ADAPTER.decode(it).commentYet } ?: false
    }

    override suspend fun addTaskComment(req: PbTaskCommentAddReq): String? = withDispatcher {
        val resp = dorrenexApi.taskCommentAdd(req.encode())
        if (!resp.isSuccess()) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher null
        }
        // Null means either a failed request or a success with no body to decode a cid from.
        return@withDispatcher resp.dataBytes?.let { PbTaskCommentAddResp.ADAPTER.decode(it).cid }
    }

    override suspend fun taskCommentDelete(taskCommentId: String): Boolean = withDispatcher {
        val resp = dorrenexApi.taskCommentDelete(taskCommentId)
        if (!resp.isSuccess()) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher false
        }
        return@withDispatcher resp.isSuccess()
    }

    override suspend fun taskCommentCount(taskCommentId: String): Int = withDispatcher {
        val resp = dorrenexApi.taskCommentCount(taskCommentId)
        if (!resp.isSuccess()) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher 0
        }
        return@withDispatcher resp.dataBytes?.let { PbTaskCommentCountResp.ADAPTER.decode(it).commentNum } ?: 0
    }

    override suspend fun getHeartList(
        type: Int,
        page: Int,
        pageSize: Int
    ): Pair<Int, List<PbUserInfoResp>> = withDispatcher {
        val resp1 = dorrenexApi.heartList(
            type, page, pageSize,
        )
        if (!resp1.isSuccess()) {
            loge(resp1.msg)
            TipNotifier.notifyTipEvent(resp1.msg)

            return@withDispatcher Pair(0, emptyList())
        }
        // A missing body decodes to an empty response, so the result is a total of 0 and an empty
        // list.
        val resp = resp1.dataBytes?.let { PbHeartUserListResp.ADAPTER.decode(it) } ?: PbHeartUserListResp()

        val list = resp.list.map {
            // For heartHeartMe the uid field is kept; for every other type heartUid is kept.
            if (type == PbHeartType.heartHeartMe.value) {
                it.uid
            } else {
                it.heartUid
            }
        }
        val userMap = UserCache.gets(list.toList(), true)
        LogX.i("类型: ${type} ,心动用户数量:${list.size}, userMap数量:${userMap.size} ")
        // The total comes from the server, while the list drops ids that UserCache could not
        // resolve, so the two may differ.
        return@withDispatcher Pair(resp.total, userMap.values.filterNotNull())
    }

    override suspend fun getHeartCount(type: Int): Int = withDispatcher {
        val resp = dorrenexApi.heartCount(type)
        if (!resp.isSuccess()) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)

            return@withDispatcher 0
        }
        resp.dataBytes?.let { PbHeartUserCountResp.ADAPTER.decode(it).count } ?: 0
    }

    override suspend fun heart(uid: String): Int = withDispatcher {
        val bs = PbHeartReq(
            uid = getMyId(),
            heartUid = uid,
        ).encode()
        val resp = dorrenexApi.heartAdd(bs)
        if (!resp.isSuccess()) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)

            return@withDispatcher 0
        }
        // On success this returns the response code, not a decoded body.
        return@withDispatcher resp.code
    }

}
