package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.shared.beans.TaskItemWithUserInfo
import com.dorrenex.chat.shared.beans.TimelineRespWithUser
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbTaskListResp
import io.modifier.kmp.chat.pb.PbTimelineListResp

/*
 * List-loading functions that call the Dorrenex API, check the response, and pair
 * each listed item with its user info from the cache.
 */
class ApiResourceKtrofit(private val dorrenexApi: DorrenexApi) : IApiResource {


    suspend fun timelineUserTypeList(uid: String, type: Int, page: Int, size: Int): List<TimelineRespWithUser> = withDispatcher {
        val resp = dorrenexApi.timelineUserTypeList(
            uid,
            type,
            page,
            size
        )
        // On failure the message is logged and shown as a tip, and an empty list is returned, so
        // callers see a failed call the same as an empty page.
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher listOf()
        }
        // A response with no data bytes also yields an empty list rather than an error.
        val lst =
            resp.dataBytes?.let { PbTimelineListResp.Companion.ADAPTER.decode(it).list } ?: emptyList()
        val uidList = lst.map { it.uid }
        // One batched cache lookup covers every uid on the page instead of one per item; duplicate
        // uids are passed as they come.
        val userMp = UserCache.gets(uidList)
        return@withDispatcher lst.map {
            // Server order is kept, and a uid missing from the cache map gives a null user on that
            // item.
            TimelineRespWithUser(it, userMp[it.uid])
        }

    }

    suspend fun timelineUserList(
        uid: String,
        page: Int = 1,
        size: Int = 10
    ): List<TimelineRespWithUser> = withDispatcher {
        val resp = dorrenexApi.timelineUserList(uid, page, size)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher listOf()
        }
        val lst =
            resp.dataBytes?.let { PbTimelineListResp.Companion.ADAPTER.decode(it).list } ?: emptyList()
        val uidList = lst.map { it.uid }
        val userMp = UserCache.gets(uidList)
        return@withDispatcher lst.map {
            TimelineRespWithUser(it, userMp[it.uid])
        }
    }


    suspend fun myTaskList(page: Int = 1, size: Int = 10): List<TaskItemWithUserInfo> = withDispatcher {
        // Always lists tasks for the uid held in KVHolder, never a caller-supplied one.
        val resp = dorrenexApi.taskMyList(KVHolder.uid, page, size)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher listOf()
        }
        val lst = resp.dataBytes?.let { PbTaskListResp.Companion.ADAPTER.decode(it).tasks } ?: emptyList()
        val uidList = lst.map { it.uid }
        val userMp = UserCache.gets(uidList)
        return@withDispatcher lst.map {
            TaskItemWithUserInfo(it, userMp[it.uid])
        }
    }

    suspend fun taskUserList(
        uid: String,
        page: Int = 1,
        size: Int = 10
    ): List<TaskItemWithUserInfo> = withDispatcher {
        val resp = dorrenexApi.taskUserList(uid, page, size)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher listOf()
        }
        val lst = resp.dataBytes?.let { PbTaskListResp.Companion.ADAPTER.decode(it).tasks } ?: emptyList()
        val uidList = lst.map { it.uid }
        val userMp = UserCache.gets(uidList)
        return@withDispatcher lst.map {
            TaskItemWithUserInfo(it, userMp[it.uid])
        }
    }
}
