/*
 * Exposes two paged timeline lists, one for TimelineTypes.invite and one for TimelineTypes.mark.
 * Each list is built from a loader lambda that passes the page and size it receives to
 * getTimelineList, which asks the timeline list endpoint for that type. addTimeline posts a new
 * entry through the same API object and returns its nullable string result without touching either
 * paging object.
 */
package com.dorrenex.chat.data.feature.timeline

import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.dorrenex.chat.shared.TimelineTypes
import com.dorrenex.chat.shared.beans.TimelineRespWithUser
import io.modifier.core.ui.core.kmpPaging.FPaging
import io.modifier.core.ui.core.kmpPaging.util.commKmpPageSource
import io.modifier.core.ui.core.kmpPaging.util.toPaging
import io.modifier.kmp.chat.pb.PbTimelineAddReq

/**
 * Repository and source behaviour is delegated to a baseRepositoryImpl and a baseSourceImpl
 * instance created for each view model.
 */
class TimelineVM : ViewModel(), IRepository by baseRepositoryImpl(),
    ISource by baseSourceImpl() {

    // 邀请记录分页数据
    val inviteKmpPaging: FPaging<TimelineRespWithUser> = commKmpPageSource<TimelineRespWithUser> { page, size ->
        getTimelineList(TimelineTypes.invite, page, size)
    }.toPaging()

    // 标记记录分页数据
    val markKmpPaging: FPaging<TimelineRespWithUser> = commKmpPageSource<TimelineRespWithUser> { page, size ->
        getTimelineList(TimelineTypes.mark, page, size)
    }.toPaging()


    // 获取时间轴列表
    private suspend fun getTimelineList(
        type: Int,
        page: Int = 1,
        size: Int = 10
    ): List<TimelineRespWithUser> = DorrenexHttp.apiResource.timelineList(
        type = type,
        page = page,
        size = size,
    )

    // 添加时间轴项目
    suspend fun addTimeline(req: PbTimelineAddReq): String? = DorrenexHttp.apiResource.timelineAdd(req)
}
