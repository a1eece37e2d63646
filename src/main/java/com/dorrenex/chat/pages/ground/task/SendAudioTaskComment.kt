/*
 * Posts a recorded audio file as a task comment. The file's bytes go to FileVM.uploadAudioBytes,
 * the returned URL becomes the comment content passed to uploadComment, and the response is
 * prepended to the caller's own-comment list.
 */
package com.dorrenex.chat.pages.ground.task

import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.feature.task.TaskVM
import com.dorrenex.chat.shared.beans.TaskCommentItemWithUserInfo

import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.utils.file.PlatformFile
import io.modifier.core.ui.utils.file.delete
import io.modifier.core.ui.utils.file.name
import io.modifier.core.ui.utils.file.readBytes
import io.modifier.kmp.chat.pb.PbUserInfoResp

import kotlinx.coroutines.flow.StateFlow

suspend fun sendAudioTaskComment(
    iFileVM: FileVM,
    file: PlatformFile,
    iTaskVM: TaskVM,
    tid: String,
    taskType: Int,
    setListMineComment: ((MutableList<TaskCommentItemWithUserInfo>) -> Unit) -> Unit,
    mineInfo: StateFlow<PbUserInfoResp?>,
    setCanComment: (Boolean) -> Unit
) {
    TipNotifier.wrapLoading {
        val arr = file.readBytes()
        val name = file.name
        val uploadUrl = iFileVM.uploadAudioBytes(
            usage = "task",
            bytes = arr,
            filename = name
        )
        // With a blank URL the block returns early, so no comment is posted and the local file is
        // kept.
        if (uploadUrl.isBlank()) return@wrapLoading
        uploadComment(setCanComment, iTaskVM, uploadUrl, tid, taskType) { resp ->
            setListMineComment {
                // Index 0 puts the new comment first; mineInfo.value is read when the callback
                // runs and may be null.
                it.add(0, TaskCommentItemWithUserInfo(resp, mineInfo.value))
            }
        }
        // The local recording is no longer needed once the comment is posted
        file.delete()
    }
}
