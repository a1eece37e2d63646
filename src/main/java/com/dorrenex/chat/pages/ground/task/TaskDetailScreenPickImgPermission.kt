/*
 * Sends a picked image path as a comment on the task held in the screen state. It then puts the
 * returned comment first in the user's own comment list, paired with the value mineInfo holds at
 * that moment.
 */
package com.dorrenex.chat.pages.ground.task

import androidx.compose.runtime.MutableState
import com.dorrenex.chat.data.feature.task.TaskVM
import com.dorrenex.chat.shared.beans.TaskCommentItemWithUserInfo
import com.dorrenex.chat.shared.beans.TaskItemWithUserInfo
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.flow.StateFlow

internal suspend fun uploadPickedImgComment(
    taskRespState: MutableState<TaskItemWithUserInfo?>,
    taskVM: TaskVM,
    setListMineComment: ((MutableList<TaskCommentItemWithUserInfo>) -> Unit) -> Unit,
    mineInfo: StateFlow<PbUserInfoResp>,
    setCanComment: (Boolean) -> Unit,
    imgPath: String,
) {
    // A path that is empty or only whitespace ends the call before any task state is read.
    if (imgPath.isBlank()) {
        return
    }
    // Both the loaded item and its nested task must be present, because the id and type index come
    // from the nested task.
    val taskItem = taskRespState.value ?: return
    val taskDetail = taskItem.task ?: return
    uploadComment(
        setCanComment = setCanComment,
        taskVM = taskVM,
        comment = imgPath,
        taskId = taskDetail.tid,
        taskTypeIndex = taskDetail.type.value,
        afterSuccess = { comment ->
            setListMineComment { list ->
                list.add(0, TaskCommentItemWithUserInfo(comment, mineInfo.value))
            }
        },
    )
}
