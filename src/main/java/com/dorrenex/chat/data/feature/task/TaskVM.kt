/*
 * Exposes the task feature's network calls to the UI: paged task lists, task creation, deletion
 * and detail, and listing, adding and deleting task comments. Every call forwards straight to
 * DorrenexHttp.apiResource; the delegated repository and source are not used here. Paged data
 * comes from commKmpPaging or commKmpPageSource, whose lambdas pass the current page and size into
 * private fetchers. taskPaging and myTaskKmpSource are built once with the view model, while user
 * and comment sources are built anew on each call.
 */
package com.dorrenex.chat.data.feature.task

import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.dorrenex.chat.shared.beans.TaskItemWithUserInfo
import io.modifier.core.comm.platform.logd
import io.modifier.core.ui.core.kmpPaging.FPaging
import io.modifier.core.ui.core.kmpPaging.KeyIntPagingSource
import io.modifier.core.ui.core.kmpPaging.util.commKmpPageSource
import io.modifier.core.ui.core.kmpPaging.util.commKmpPaging
import io.modifier.kmp.chat.pb.PbTaskAddReq
import io.modifier.kmp.chat.pb.PbTaskCommentAddReq
import io.modifier.kmp.chat.pb.PbTaskCommentResp
import io.modifier.kmp.chat.pb.PbTaskItem

class TaskVM : ViewModel(), IRepository by baseRepositoryImpl(),
    ISource by baseSourceImpl() {

    // 任务列表loader
    val taskPaging: FPaging<TaskItemWithUserInfo> = commKmpPaging { currentPage, size ->
        this.getTaskList(currentPage, size)
    }

    /**
     * Built once per view model, so every reader shares the same page state for the current user's
     * own tasks.
     */
    val myTaskKmpSource: KeyIntPagingSource<TaskItemWithUserInfo> = commKmpPageSource { currentPage, size ->
        this.getMyTaskList(currentPage, size)
    }

    /**
     * Each call makes a new source bound to uid, so different users never share page state.
     */
    fun getUserTaskPaging(uid: String) = commKmpPageSource { currentPage, size ->
        this.getUserTaskList(uid, currentPage, size)
    }

    /**
     * Returns early when taskPaging already holds items; otherwise it only logs.
     */
    suspend fun prepareTaskFirstPageCache() {
        // 如果Paging有数据就不处理
        if(taskPaging.state.items.isNotEmpty()) {
            return
        }
        logd("prepareTaskFirstPageCache")
    }

    // 任务列表
    private suspend fun getUserTaskList(uid: String, page: Int = 1, size: Int = 10) =
        DorrenexHttp.apiResource.taskUserList(uid, page, size)

    /**
     * The page and size defaults apply only to direct calls, because the paging lambdas always
     * pass both values.
     */
    private suspend fun getMyTaskList(page: Int = 1, size: Int = 10): List<TaskItemWithUserInfo> =
        DorrenexHttp.apiResource.myTaskList(page, size)
    private suspend fun getTaskList(page: Int = 1, size: Int = 10): List<TaskItemWithUserInfo> =
        DorrenexHttp.apiResource.taskList(page, size)

    //任务添加
    suspend fun addTask(req: PbTaskAddReq): String? {
        return DorrenexHttp.apiResource.taskAdd(req)
    }

    //任务删除
    suspend fun taskDelete(taskId: String): Boolean {
        return DorrenexHttp.apiResource.taskDelete(taskId)
    }

    //任务详情
    suspend fun getTaskDetail(taskId: String): PbTaskItem? {
        return DorrenexHttp.apiResource.taskDetail(taskId)
    }

    //任务评论列表
    fun genTaskCommentPaging(taskId: String) = commKmpPageSource { currentPage, size ->
        this.getTaskCommentList(taskId, currentPage, size)
    }
    /**
     * The comment list is keyed by tid, which is passed first, ahead of page and size.
     */
    private suspend fun getTaskCommentList(tid: String, page: Int = 1, size: Int = 10) =
        DorrenexHttp.apiResource.taskCommentList(tid, page, size)

    //任务待回复
    suspend fun getMineUnderReviewList(tid: String): List<PbTaskCommentResp> {
        return DorrenexHttp.apiResource.getMineUnderReviewList(tid)
    }
    suspend fun commentYet(tid: String): Boolean {
        return DorrenexHttp.apiResource.commentYet(tid)
    }

    //任务评论添加
    suspend fun addTaskComment(req: PbTaskCommentAddReq): String? {
        return DorrenexHttp.apiResource.addTaskComment(req)
    }

    //任务评论删除
    suspend fun taskCommentDelete(taskCommentId: String): Boolean {
        return DorrenexHttp.apiResource.taskCommentDelete(taskCommentId)
    }
}
