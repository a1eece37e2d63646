package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.data.process.cache.OnlineStatusCache
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.shared.beans.TaskCommentItemWithUserInfo
import com.dorrenex.chat.shared.beans.TaskItemWithUserInfo
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbTaskAddReq
import io.modifier.kmp.chat.pb.PbTaskAddResp
import io.modifier.kmp.chat.pb.PbTaskCommentListResp
import io.modifier.kmp.chat.pb.PbTaskCommentResp
import io.modifier.kmp.chat.pb.PbTaskDeleteReq
import io.modifier.kmp.chat.pb.PbTaskItem
import io.modifier.kmp.chat.pb.PbTaskListResp

/**
 * Each call runs inside withDispatcher. A non-success response is logged and shown through
 * TipNotifier, then returned as an empty list, null or false instead of being thrown.
 */
class ApiResourceKtrofit(private val dorrenexApi: DorrenexApi) : IApiResource {

    suspend fun taskList(page: Int, size: Int): List<TaskItemWithUserInfo> = withDispatcher {
        val resp = dorrenexApi.taskList(page, size)
        if (!resp.isSuccess()) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher emptyList()
        }
        // A successful response with no body gives an empty list, so nothing below runs on null.
        val dataList = resp.dataBytes?.let { PbTaskListResp.ADAPTER.decode(it).tasks } ?: emptyList()

        // Both caches are read once with the whole uid list, not once per task. A uid missing from
        // UserCache leaves userInfo null, and a missing status is formatted as 0L.
        val fuids = dataList.map { it.uid }
        val userStatusMap = OnlineStatusCache.gets(fuids)
        val userInfosMap = UserCache.gets(fuids)

        // Attach the cached user info, with its online description refreshed from the status cache
        return@withDispatcher dataList.map { fi ->
            TaskItemWithUserInfo(
                taskItem = fi,
                userInfo = userInfosMap[fi.uid]?.copy(
                    onlineDes = OnlineStatusCache.formatOnlineDes(userStatusMap[fi.uid] ?: 0L)
                )
            )
        }
    }

    suspend fun taskAdd(req: PbTaskAddReq): String? = withDispatcher {
        val resp = dorrenexApi.taskAdd(req.encode())
        if (!resp.isSuccess()) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher null
        }
        // Null here means success with no body, which callers cannot tell apart from a failed
        // call.
        return@withDispatcher resp.dataBytes?.let { PbTaskAddResp.ADAPTER.decode(it).tid }
    }

    suspend fun taskDelete(taskId: String): Boolean = withDispatcher {
        val resp = dorrenexApi.taskDelete(
            PbTaskDeleteReq(
                taskId = taskId
            ).encode()
        )
        if (!resp.isSuccess()) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher false
        }
        return@withDispatcher resp.isSuccess()
    }

    suspend fun taskDetail(taskId: String): PbTaskItem? = withDispatcher {
        val resp = dorrenexApi.taskDetail(taskId)
        if (!resp.isSuccess()) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher null
        }
        return@withDispatcher resp.dataBytes?.let { PbTaskItem.ADAPTER.decode(it) }
    }

    suspend fun taskCommentList(
        tid: String,
        page: Int = 1,
        size: Int = 10
    ): List<TaskCommentItemWithUserInfo> = withDispatcher {
        val resp = dorrenexApi.taskCommentList(tid, page, size)
        if (!resp.isSuccess()) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher emptyList()
        }
        val tasks = resp.dataBytes?.let { PbTaskCommentListResp.ADAPTER.decode(it).comments } ?: emptyList()
        // Unlike taskList, comments get no online-status refresh. They use the cached user info as
        // it is.
        val userMap = UserCache.gets(tasks.map { it.uid })
        return@withDispatcher tasks.map {
            TaskCommentItemWithUserInfo(
                taskCommentItem = it,
                userInfo = userMap[it.uid]
            )
        }
    }

    /**
     * The raw comment list is returned with no user info attached.
     */
    suspend fun getMineUnderReviewList(tid: String): List<PbTaskCommentResp> = withDispatcher {
        val resp = dorrenexApi.taskCommentMineUnderReviewList(tid)
        if (!resp.isSuccess()) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher emptyList()
        }
        return@withDispatcher resp.dataBytes?.let { PbTaskCommentListResp.ADAPTER.decode(it).comments } ?: emptyList()
    }
}
