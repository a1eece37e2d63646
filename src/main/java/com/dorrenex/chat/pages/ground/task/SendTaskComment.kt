/*
 * Posts typed text as a task comment using the task's tid and type value. In the callback it
 * prepends the response, with the current user info, to the own-comment list and clears the input.
 */
package com.dorrenex.chat.pages.ground.task

import com.dorrenex.chat.data.feature.task.TaskVM
import com.dorrenex.chat.shared.beans.TaskCommentItemWithUserInfo
import com.dorrenex.chat.shared.beans.TaskItemWithUserInfo

import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbUserInfoResp

import kotlinx.coroutines.flow.StateFlow

suspend fun sendTaskComment(
    task: TaskItemWithUserInfo,
    iTaskVM: TaskVM,
    inputStr: String,
    setListMineComment: ((MutableList<TaskCommentItemWithUserInfo>) -> Unit) -> Unit,
    setInputStr: (String) -> Unit,
    mineInfo: StateFlow<PbUserInfoResp?>,
    setCanComment: (Boolean) -> Unit
) {
    TipNotifier.wrapLoading {
        uploadComment(setCanComment, iTaskVM, inputStr, task.task.tid, task.task.type.value) { resp ->
            setListMineComment {
                it.add(0, TaskCommentItemWithUserInfo(resp, mineInfo.value))
            }
            // The input is cleared only inside this callback, so the typed text stays if the
            // callback never runs.
            setInputStr("")
        }
    }
}
