package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.shared.beans.TimelineRespWithUser
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbNoticeConfigReq
import io.modifier.kmp.chat.pb.PbNoticeListResp
import io.modifier.kmp.chat.pb.PbNoticeRespItem
import io.modifier.kmp.chat.pb.PbNoticeUnreadCount
import io.modifier.kmp.chat.pb.PbTimelineAddReq
import io.modifier.kmp.chat.pb.PbTimelineAddResp
import io.modifier.kmp.chat.pb.PbTimelineListResp

/**
 * 淘陌后端 Ktrofit 接口实现类。
 * 调用 [DorrenexApi] 拿到服务端 Resp 后，本类负责：decode 数据 / 展示错误提示 /
 * 规整为业务返回类型（Boolean / 列表 / null）。
 */
class ApiResourceKtrofit(internal val dorrenexApi: DorrenexApi) : IApiResource {


    /**
     * 更新通知偏好。
     * @param req 通知配置请求
     * @return 操作是否成功（false 时已提示）
     */
    suspend fun noticeUpdateConfig(req: PbNoticeConfigReq): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.noticeConfigUpdate(req.encode())
            return@withDispatcher if (!resp.isSuccess) {
                loge(resp.msg)
                // The failure is both logged and shown as a tip here, so callers that get false
                // should not show their own error.
                TipNotifier.notifyTipEvent(resp.msg)
                false
            } else resp.isSuccess
        }
    }


    /**
     * 拉取通知列表（分页）
     */
    suspend fun noticeList(page: Int, size: Int): List<PbNoticeRespItem> {
        return withDispatcher {
            val resp = dorrenexApi.noticeList(page, size)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher emptyList()
            }
            // A successful response with no body returns an empty list, the same as a failure.
            // Bytes that fail to decode are not caught here, so the exception reaches the caller.
            return@withDispatcher resp.dataBytes?.let { PbNoticeListResp.ADAPTER.decode(it) }?.list
                ?: emptyList()
        }
    }

    /**
     * 拉取未读通知数
     */
    suspend fun noticeUnreadCount(): Int {
        return withDispatcher {
            val resp = dorrenexApi.noticeUnreadCount()
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher 0
            }
            return@withDispatcher resp.dataBytes?.let {
                // A missing body counts as zero unread, so the caller cannot tell it apart from a
                // failed request.
                PbNoticeUnreadCount.ADAPTER.decode(it).count
            } ?: 0
        }
    }

    /**
     * 把当前用户所有未读通知标记为已读。
     * @return 标记是否成功（false 时已提示）
     */
    suspend fun noticeMarkAllRead(): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.noticeMarkAllRead()
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            // Past the guard isSuccess is true, so this always returns true.
            return@withDispatcher resp.isSuccess
        }
    }

    /**
     * 查询朋友圈列表，并附带发布者的用户信息。
     */
    suspend fun timelineList(
        type: Int,
        page: Int = 1,
        size: Int = 10,
    ): List<TimelineRespWithUser> {
        return withDispatcher {
            val resp = dorrenexApi.timelineList(type, page, size)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher emptyList()
            }
            val list = resp.dataBytes?.let {
                PbTimelineListResp.ADAPTER.decode(it)
            }?.list ?: emptyList()
            val userIds = list.map { it.uid }
            // One batch lookup covers every publisher. When one user has several posts, that uid
            // is passed more than once.
            val userMap = UserCache.gets(userIds)
            // Items keep the server's order. A publisher missing from the map gets a null user
            // instead of being dropped.
            return@withDispatcher list.map { item ->
                TimelineRespWithUser(item, userMap[item.uid])
            }
        }
    }

    /**
     * 发布朋友圈。
     * @return 服务端返回的 timelineId
     */
    suspend fun timelineAdd(req: PbTimelineAddReq): String? {
        return withDispatcher {
            val resp = dorrenexApi.timelineAdd(req.encode())
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher null
            }
            return@withDispatcher resp.dataBytes?.let {
                // null means either a failed request or a success with no body.
                PbTimelineAddResp.ADAPTER.decode(it).timelineId
            }
        }
    }

    /**
     * 删除朋友圈。
     * @param tid 朋友圈 ID
     * @return 删除是否成功（false 时已提示）
     */
    suspend fun timelineDelete(tid: String): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.timelineDelete(tid)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            // Past the guard isSuccess is true, so this always returns true.
            return@withDispatcher resp.isSuccess
        }
    }
}
