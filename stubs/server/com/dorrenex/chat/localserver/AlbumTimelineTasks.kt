// Part of the local replacement of the app's backend (not the real server): albums, timelines, tasks, comments.
package com.dorrenex.chat.localserver

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import io.modifier.kmp.chat.pb.PbAddAlbumReq
import io.modifier.kmp.chat.pb.PbAlbumItemResp
import io.modifier.kmp.chat.pb.PbAlbumListResp
import io.modifier.kmp.chat.pb.PbCandyUseType
import io.modifier.kmp.chat.pb.PbDeleteAlbumReq
import io.modifier.kmp.chat.pb.PbReviewStatus
import io.modifier.kmp.chat.pb.PbTaskAddReq
import io.modifier.kmp.chat.pb.PbTaskAddResp
import io.modifier.kmp.chat.pb.PbTaskCommentAddReq
import io.modifier.kmp.chat.pb.PbTaskCommentAddResp
import io.modifier.kmp.chat.pb.PbTaskCommentCountResp
import io.modifier.kmp.chat.pb.PbTaskCommentListResp
import io.modifier.kmp.chat.pb.PbTaskCommentResp
import io.modifier.kmp.chat.pb.PbTaskCommentYetResp
import io.modifier.kmp.chat.pb.PbTaskDeleteReq
import io.modifier.kmp.chat.pb.PbTaskItem
import io.modifier.kmp.chat.pb.PbTaskListResp
import io.modifier.kmp.chat.pb.PbTimeLineItem
import io.modifier.kmp.chat.pb.PbTimeLineType
import io.modifier.kmp.chat.pb.PbTimelineAddReq
import io.modifier.kmp.chat.pb.PbTimelineAddResp
import io.modifier.kmp.chat.pb.PbTimelineListResp

private fun Store.timelinesOf(me: User, filter: (PbTimeLineItem) -> Boolean) =
    timelines.values.filter { !it.deletedYet && filter(it) && !blocked(me.uid, it.uid) && users[it.uid]?.cancelled == false }.reversed()

/** A task as [me] sees it, with its comment counts. */
private fun Store.taskView(t: PbTaskItem, me: User): PbTaskItem {
    val cs = comments.values.filter { it.tid == t.tid }
    return t.copy(
        commentNum = cs.size, commentYet = cs.any { it.uid == me.uid },
        passPeopleCount = cs.count { it.status == PbReviewStatus.approved },
    )
}

private fun Store.tasksOf(me: User, filter: (PbTaskItem) -> Boolean) =
    tasks.values.filter { !it.deleteYet && filter(it) && !blocked(me.uid, it.uid) }.reversed().map { taskView(it, me) }

/** Comments of task [tid] [me] may see: approved ones, own ones, and all of them for the task's owner. */
private fun Store.commentsOf(tid: String, me: User) = comments.values.filter {
    it.tid == tid && (it.status == PbReviewStatus.approved || it.uid == me.uid || tasks[tid]?.uid == me.uid)
}

internal fun Route.albumTimelineTaskRoutes(s: LocalServer) {
    pb(s, HttpMethod.Post, "album/add") {
        val r = body(PbAddAlbumReq.ADAPTER)
        if (r.url.isBlank()) fail("请先上传文件")
        val item = PbAlbumItemResp(id = store.newId(), uid = me.uid, url = r.url, isVideo = r.isVideo, status = PbReviewStatus.approved)
        store.albums[item.id] = item
        ok(item)
    }
    pb(s, HttpMethod.Post, "album/delete") {
        val id = body(PbDeleteAlbumReq.ADAPTER).id
        if (store.albums[id]?.uid != me.uid) fail("相册不存在", 404)
        store.albums -= id
        ok()
    }
    pb(s, HttpMethod.Get, "album/userList") {
        val u = store.user(q("strId"))
        if (store.blocked(me.uid, u.uid)) fail("无法查看TA的相册")
        ok(PbAlbumListResp(items = store.albums.values.filter { it.uid == u.uid && it.status == PbReviewStatus.approved }.reversed().paged()))
    }
    pb(s, HttpMethod.Get, "album/myList") { ok(PbAlbumListResp(items = store.albums.values.filter { it.uid == me.uid }.reversed().paged())) }

    pb(s, HttpMethod.Get, "timeline/list") {
        val type = q("type").toIntOrNull() ?: 0
        ok(PbTimelineListResp(list = store.timelinesOf(me) { it.type.value == type }.paged()))
    }
    pb(s, HttpMethod.Post, "timeline/add") {
        val r = body(PbTimelineAddReq.ADAPTER)
        if (r.content.isBlank()) fail("内容不能为空")
        val loc = r.location
        val item = PbTimeLineItem(
            uid = me.uid, timelineId = store.newId(), type = r.type, content = r.content,
            contentMs = r.contentMs.takeIf { it > 0 } ?: now(), budget = r.budget, location = loc,
            locationDesc = listOfNotNull(loc?.city, loc?.name).filter { it.isNotBlank() }.joinToString(" "),
        )
        store.timelines[item.timelineId] = item
        ok(PbTimelineAddResp(uid = me.uid, timelineId = item.timelineId))
    }
    pb(s, HttpMethod.Post, "timeline/delete") {
        val t = store.timelines[q("strId")]?.takeIf { it.uid == me.uid && !it.deletedYet } ?: fail("动态不存在", 404)
        store.timelines[t.timelineId] = t.copy(deletedYet = true)
        ok()
    }
    pb(s, HttpMethod.Get, "timeline/userTypeList") {
        val uid = q("strId")
        val type = q("type").toIntOrNull() ?: 0
        ok(PbTimelineListResp(list = store.timelinesOf(me) { it.uid == uid && it.type.value == type }.paged()))
    }
    pb(s, HttpMethod.Get, "timeline/userList") {
        val uid = q("strId")
        ok(PbTimelineListResp(list = store.timelinesOf(me) { it.uid == uid }.paged()))
    }

    pb(s, HttpMethod.Get, "task/list") { ok(PbTaskListResp(tasks = store.tasksOf(me) { true }.paged())) }
    pb(s, HttpMethod.Get, "task/myList") { ok(PbTaskListResp(tasks = store.tasksOf(me) { it.uid == me.uid }.paged())) }
    pb(s, HttpMethod.Get, "task/userList") {
        val uid = q("strId")
        ok(PbTaskListResp(tasks = store.tasksOf(me) { it.uid == uid }.paged()))
    }
    pb(s, HttpMethod.Post, "task/add") {
        val r = body(PbTaskAddReq.ADAPTER)
        if (r.taskDescription.isBlank() || r.peopleCount < 1 || r.singleCandyNum <= 0) fail("任务信息不完整")
        val tid = store.newId()
        store.candy(me, -(r.peopleCount * r.singleCandyNum).toFloat(), PbCandyUseType.candyUseTaskAdd, "发布任务", candyId = tid)
        store.tasks[tid] = PbTaskItem(
            tid = tid, uid = me.uid, type = r.type, taskDescription = r.taskDescription, peopleCount = r.peopleCount,
            singleCandyNum = r.singleCandyNum, createdMs = now(), status = PbReviewStatus.approved,
        )
        ok(PbTaskAddResp(uid = me.uid, tid = tid))
    }
    pb(s, HttpMethod.Post, "task/delete") {
        val t = store.tasks[body(PbTaskDeleteReq.ADAPTER).tid]?.takeIf { it.uid == me.uid && !it.deleteYet } ?: fail("任务不存在", 404)
        val left = t.peopleCount - store.taskView(t, me).passPeopleCount
        store.tasks[t.tid] = t.copy(deleteYet = true)
        if (left > 0) store.candy(me, (left * t.singleCandyNum).toFloat(), PbCandyUseType.candyUseTaskAdd, "任务删除退回", candyId = t.tid)
        ok()
    }
    pb(s, HttpMethod.Get, "task/{taskId}") {
        val t = store.tasks[call.parameters["taskId"].orEmpty()]?.takeIf { !it.deleteYet } ?: fail("任务不存在", 404)
        ok(store.taskView(t, me))
    }

    pb(s, HttpMethod.Get, "taskComment/list") { ok(PbTaskCommentListResp(comments = store.commentsOf(q("strId"), me).paged())) }
    pb(s, HttpMethod.Get, "taskComment/myUnderReviewList") {
        val tid = q("strId")
        ok(PbTaskCommentListResp(comments = store.comments.values.filter { it.tid == tid && it.uid == me.uid && it.status == PbReviewStatus.pending }))
    }
    pb(s, HttpMethod.Get, "taskComment/commentYet") {
        val tid = q("strId")
        ok(PbTaskCommentYetResp(commentYet = store.comments.values.any { it.tid == tid && it.uid == me.uid }))
    }
    pb(s, HttpMethod.Post, "taskComment/add") {
        val r = body(PbTaskCommentAddReq.ADAPTER)
        val t = store.tasks[r.tid]?.takeIf { !it.deleteYet } ?: fail("任务不存在", 404)
        if (t.uid == me.uid) fail("不能参与自己的任务")
        if (r.content.isBlank()) fail("内容不能为空")
        if (store.comments.values.any { it.tid == t.tid && it.uid == me.uid }) fail("已参与过该任务")
        val c = PbTaskCommentResp(
            tid = t.tid, uid = me.uid, cid = store.newId(), content = r.content, type = r.type,
            createdMs = now(), status = PbReviewStatus.pending,
        )
        store.comments[c.cid] = c
        ok(PbTaskCommentAddResp(cid = c.cid))
    }
    pb(s, HttpMethod.Post, "taskComment/delete") {
        val c = store.comments[q("strId")]?.takeIf { it.uid == me.uid } ?: fail("评论不存在", 404)
        store.comments -= c.cid
        ok()
    }
    pb(s, HttpMethod.Get, "taskComment/count") {
        ok(PbTaskCommentCountResp(commentNum = store.comments.values.count { it.tid == q("strId") }))
    }
}

internal val PbTimeLineItem.isInvite get() = type == PbTimeLineType.invite
