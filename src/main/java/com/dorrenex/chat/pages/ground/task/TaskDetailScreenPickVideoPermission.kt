/*
 * Sends a picked video path as a comment on the loaded task through uploadComment. It builds the
 * success callback first, and that callback puts the returned comment first in the user's own
 * list. Blank paths and a missing task return early with no upload.
 */
package com.dorrenex.chat.pages.ground.task

import androidx.compose.runtime.MutableState
import com.dorrenex.chat.data.feature.task.TaskVM
import com.dorrenex.chat.shared.beans.TaskCommentItemWithUserInfo
import com.dorrenex.chat.shared.beans.TaskItemWithUserInfo
import io.modifier.kmp.chat.pb.PbTaskCommentResp
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.flow.StateFlow

internal suspend fun uploadPickedVideoComment(
    taskRespState: MutableState<TaskItemWithUserInfo?>,
    taskVM: TaskVM,
    setListMineComment: ((MutableList<TaskCommentItemWithUserInfo>) -> Unit) -> Unit,
    mineInfo: StateFlow<PbUserInfoResp>,
    setCanComment: (Boolean) -> Unit,
    videoPath: String,
) {
    if (videoPath.isBlank()) {
        return
    }
    // Both null checks must pass, since tid and type.value are read from the nested task.
    val taskItem = taskRespState.value ?: return
    val taskDetail = taskItem.task ?: return
    // Inserting at index 0 puts the new comment above the existing ones, and mineInfo is read only
    // when the callback runs.
    val sendCommentCallback: (PbTaskCommentResp) -> Unit = { comment ->
        setListMineComment { list ->
            list.add(0, TaskCommentItemWithUserInfo(comment, mineInfo.value))
        }
    }
    uploadComment(
        setCanComment = setCanComment,
        taskVM = taskVM,
        comment = videoPath,
        taskId = taskDetail.tid,
        taskTypeIndex = taskDetail.type.value,
        afterSuccess = sendCommentCallback,
    )
}
