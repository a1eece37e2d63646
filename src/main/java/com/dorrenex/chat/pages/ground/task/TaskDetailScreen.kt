/*
 * Shows one task in full with its comments and lets the user add a comment of the task's own type.
 * toTaskDetail passes the task in the route as an encoded protobuf string; the screen decodes it
 * only to get the id, then fetches the fresh detail, the user's own under-review comments and
 * whether they may still comment. Paged comments appear below a collapsible task card, with the
 * user's local comments as a header above them. Every submit path (text, picked image or video,
 * recorded audio) ends in uploadComment, which on success turns commenting off and hands back a
 * locally built comment to append.
 */
package com.dorrenex.chat.pages.ground.task

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.theme.txtColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.InputWithBorder
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.BtnBlackSize
import com.dorrenex.chat.comm.HeaderByPb
import com.dorrenex.chat.comm.ImgData
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.pickImgAndUpload
import com.dorrenex.chat.comm.pickVideoAndUpload
import com.dorrenex.chat.comm.ui.UserNickWithTag
import io.modifier.core.ui.core.coordinatorlayout.CoordinatorLayout
import io.modifier.core.ui.core.coordinatorlayout.rememberCoordinatorState
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.core.utils.toIntOffset
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.feature.file.imgUrl
import com.dorrenex.chat.data.feature.task.TaskVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.ground.TaskItem
import com.dorrenex.chat.pages.user.navToUserInfo
import com.dorrenex.chat.platform.AudioInputDlg
import com.dorrenex.chat.platform.AudioPlayPop
import com.dorrenex.chat.platform.pickImgPermission
import com.dorrenex.chat.platform.pickVideoPermission
import com.dorrenex.chat.platform.recAudioPermission
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.ReviewStatus
import com.dorrenex.chat.shared.beans.TaskCommentItemWithUserInfo
import com.dorrenex.chat.shared.beans.TaskItemWithUserInfo
import com.dorrenex.chat.shared.niceFmt
import com.dorrenex.chat.shared.nowChainTimestamp
import com.dorrenex.chat.shared.resp.toNetBytes
import com.dorrenex.chat.shared.resp.toNetString
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.data.useImmutableList
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.core.hooks.useMountIo
import io.modifier.core.ui.core.kmpPaging.util.WithKMP
import io.modifier.core.ui.core.kmpPaging.util.toPaging
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.utils.file.PlatformFile
import io.modifier.core.ui.utils.file.name
import io.modifier.core.ui.utils.file.readBytes
import io.modifier.core.ui.utils.file.rememberFileUtils
import io.modifier.kmp.chat.pb.PbReviewStatus
import io.modifier.kmp.chat.pb.PbTaskCommentAddReq
import io.modifier.kmp.chat.pb.PbTaskCommentResp
import io.modifier.kmp.chat.pb.PbTaskItem
import io.modifier.kmp.chat.pb.PbTaskType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject

/**
 * Does nothing for a null receiver. Otherwise it serialises the task with its protobuf encoder and
 * turns the bytes into a string via toNetString so they can travel in the route; TaskDetailScreen
 * decodes them back with toNetBytes.
 */
fun PbTaskItem?.toTaskDetail() {
    if (this == null) return
    Nav.to(Destinations.Ground.TaskDetailScreenRoute(taskPbNetString = encode().toNetString()))
}

@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalMaterial3Api::class)
@Composable
fun TaskDetailScreen(
    taskDetail: Destinations.Ground.TaskDetailScreenRoute,
    sharedScope: SharedTransitionScope? = null,
    visibilityScope: AnimatedVisibilityScope? = null,
) {
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // Decoded once and remembered. If the route string cannot be decoded, the stack trace is
    // printed, navigation goes back and task stays null, so idStr falls back to its empty default.
    val task = remember {
        try {
            PbTaskItem.ADAPTER.decode(taskDetail.taskPbNetString.toNetBytes())
        } catch (e: Exception) {
            e.printStackTrace()
            Nav.back()
            null
        }
    }
    val idStr = task?.tid ?: ""
    val taskVM = koinInject<TaskVM>()
    val fileVm = koinInject<FileVM>()
    val fileUtils = rememberFileUtils()

    // Created once with the id from the first composition; the paging source is not rebuilt if
    // idStr changes later.
    val paging = remember { taskVM.genTaskCommentPaging(idStr).toPaging() }
    // Comments by the current user that are kept on the client: those still under review, loaded
    // on mount, plus each one posted during this visit. They are drawn in a header above the paged
    // list.
    val (listMineComment, setListMineComment) = useImmutableList<TaskCommentItemWithUserInfo>()
    // Stays null until getTaskDetail returns a task. The page body below is only composed once
    // this is set, so a failed fetch leaves just the titled back page.
    var taskRespState = remember { mutableStateOf<TaskItemWithUserInfo?>(null) }
    // Guards the text send button so that a second tap is ignored while a request is in flight.
    val commenting = remember { mutableStateOf(false) }
    var (showAudioInput, setShowAudioInput) = useState(false)
    val sheetState = rememberModalBottomSheetState()
    var (inputText, setInputText) = useState("")
    var (audioPath, setAudioPath) = useState("")
    var (canComment, setCanComment) = useState(false)
    val mineInfo = KVHolder.myUserinfo.asStateFlow()

    // The block given to the checker picks a video, uploads it and receives its URL, which is then
    // posted as the comment content. If the task detail has not loaded yet, the URL is discarded.
    val pickVideoChecker = pickVideoPermission {
        pickVideoAndUpload(fileVm, fileUtils, scope) { url ->
            val taskResp = taskRespState.value ?: return@pickVideoAndUpload
            uploadComment(setCanComment, taskVM, url, taskResp.task.tid, taskResp.task.type.value) { resp ->
                setListMineComment { it.add(TaskCommentItemWithUserInfo(resp, mineInfo.value)) }
            }
        }
    }
    // Same flow as the video picker, but for images. Both append the returned comment, paired with
    // the current user's info, to the local list.
    val pickImgChecker = pickImgPermission {
        pickImgAndUpload(fileVm, fileUtils, scope) { url ->
            val taskResp = taskRespState.value ?: return@pickImgAndUpload
            uploadComment(setCanComment, taskVM, url, taskResp.task.tid, taskResp.task.type.value) { resp ->
                setListMineComment { it.add(TaskCommentItemWithUserInfo(resp, mineInfo.value)) }
            }
        }
    }

    // Audio comments are recorded, not picked. This block only opens the recording dialog; the
    // upload happens in that dialog's callback further down.
    val recAudioChecker = recAudioPermission {
        setShowAudioInput(true)
    }


    // 加载任务详情、自己审核中的评论以及能否评论
    useMountIo {
        val taskItem = taskVM.getTaskDetail(idStr)
        if (taskItem != null) {
            taskRespState.value = TaskItemWithUserInfo(taskItem, UserCache.get(taskItem.uid))
        }

        val comments = taskVM.getMineUnderReviewList(idStr)
        setListMineComment { list ->
            list.addAll(comments.map { TaskCommentItemWithUserInfo(it, mineInfo.value) })
        }
        // canComment starts false and is changed only here, and only for users where isMan() is
        // false, so for other users the bottom bar never shows. For the rest it is true only when
        // commentYet reports no earlier comment on this task.
        if (!mineInfo.value.isMan())
            setCanComment(!taskVM.commentYet(idStr))
    }

    val lazyListState = rememberLazyListState()
    val coordinatorState = rememberCoordinatorState()
    val isFullyCollapsed = remember { derivedStateOf { coordinatorState.isFullyCollapsed }  }
    // Bottom edge of the comment bar within its parent, passed to CoordinatorLayout as the
    // non-collapsable height. It stays 0 while the bar is not shown.
    val coordinatorOffset = remember { mutableIntStateOf(0) }

    val bottomBarHeightPx = remember { mutableIntStateOf(0) } // 底部栏高度
    // The measured bar height in dp. It is applied as bottom padding to the list so the last rows
    // are not hidden under the overlaid bar.
    var bottomBarHeight = remember { mutableStateOf(0.dp) } // 底部栏高度

    OnlyBackPage("任务详情") {
        Box(Modifier.navigationBarsPadding().imePadding().fillMaxSize()) {
            // Shadows the state holder with its non-null value, so the content below always works
            // with a loaded task.
            taskRespState.value?.let { taskRespState ->
                Box {
                    // The task card is the collapsable content. The comment list, which shares
                    // lazyListState, scrolls beneath it.
                    CoordinatorLayout(
                        collapsableContent = {
                            Column {
                                TaskItem(taskRespState, isFullScreen = true, sharedScope, visibilityScope,)
                                V(20)
                            }
                        },
                        state = coordinatorState,
                        nonCollapsableHeight = coordinatorOffset.intValue,
                        nestedScrollableState = { lazyListState },
                    ) {
                        Box(Modifier.padding(bottom = bottomBarHeight.value)) {
                            // Server comments come from the paging source. The user's local
                            // comments sit in a single header item, so they appear above the first
                            // page.
                            WithKMP(
                                paging = paging,
                                state = lazyListState,
                                header = {
                                    item {
                                        Column {
                                            listMineComment.value.forEach {
                                                CommentItem(it) {
                                                    // For audio comments, the content string is handed
                                                    // to AudioPlayPop below. For other types,
                                                    // CommentItem never calls this callback.
                                                    setAudioPath(it.comment.content)
                                                }
                                            }
                                        }
                                    }
                                },
                                itemContent = { index, item ->
                                    CommentItem(item) {
                                        setAudioPath(item.comment.content)
                                    }
                                },
                            )
                        }
                    }

                    // The bar disappears after a successful post, because uploadComment sets
                    // canComment to false.
                    if (canComment) {
                        CenterRow(Modifier
                            .align(Alignment.BottomCenter)
                            .background(Color.White)
                            .onGloballyPositioned {
                                // Measured on every layout pass. The height feeds the list
                                // padding, and y plus height gives the bar's bottom edge: for
                                // example, a bar placed at y = 1800 px with height 120 px gives a
                                // coordinator offset of 1920 px.
                                val offset = it.positionInParent()
                                val height = it.size.height
                                bottomBarHeightPx.intValue = height
                                bottomBarHeight.value = with(density) { height.toDp() }
                                coordinatorOffset.intValue = offset.toIntOffset().y + height
                            }
                        ) {
                            Box(Modifier.weight(1f)) {
                                // The kind of input depends on the task type. Text tasks get a
                                // text field; the other types get a button that first requests the
                                // matching permission. Any other type value leaves the slot empty.
                                when (taskRespState.task.type.value) {
                                    PbTaskType.taskText.value -> InputWithBorder(
                                        inputText,
                                        { setInputText(it) },
                                        height = 60,
                                        shape = RoundedCornerShape(10.dp),
                                        hint = "说点什么吧",
                                        maxLines = 10,
                                        singleLine = false,
                                    )
                                    PbTaskType.taskImage.value -> BtnBlack("图片评论") { pickImgChecker.launchMultiplePermissionRequest() }
                                    PbTaskType.taskAudio.value -> BtnBlack("语音评论") { recAudioChecker.launchPermissionRequest() }
                                    PbTaskType.taskVideo.value -> BtnBlack("视频评论") { pickVideoChecker.launchMultiplePermissionRequest() }
                                }
                            }
                            // 文字
                            if (taskRespState.task.type.value == PbTaskType.taskText.value) {
                                // The send button only appears once the field holds non-blank
                                // text.
                                AnimatedVisibility(
                                    visible = inputText.isNotBlank(),
                                ) {
                                    BtnBlackSize("评论") {
                                        // The flag is reset in finally, so an error thrown during
                                        // the upload does not leave the button permanently
                                        // ignored.
                                        if (!commenting.value) {
                                            commenting.value = true
                                            scope.launch {
                                                try {
                                                    // Posts the text as it was at tap time. On success
                                                    // the field is cleared and the new comment is
                                                    // appended locally.
                                                    uploadComment(
                                                        setCanComment,
                                                        taskVM,
                                                        inputText,
                                                        taskRespState.task.tid,
                                                        taskRespState.task.type.value,
                                                    ) { resp ->
                                                        setInputText("")
                                                        setListMineComment { it.add(TaskCommentItemWithUserInfo(resp, mineInfo.value)) }
                                                    }
                                                } finally {
                                                    commenting.value = false
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            H(16)
                        }
                    }
                }
            }

            // The dialog returns the recorded file path. The task id and type are read before
            // launching, and the file bytes are uploaded as audio under the "task" category.
            if (showAudioInput) {
                AudioInputDlg(
                    { setShowAudioInput( false) },
                    sheetState,
                ) { filePath, _ ->
                    val taskResp = taskRespState.value ?: return@AudioInputDlg
                    val taskId = taskResp.task.tid
                    val taskType = taskResp.task.type.value
                    val file = PlatformFile(filePath)
                    scope.launch {
                        // A blank upload result ends the coroutine without posting a comment or
                        // showing a tip.
                        val url = fileVm.uploadAudioBytes("task", file.readBytes(), file.name).ifBlank { return@launch }
                        uploadComment(setCanComment, taskVM, url, taskId, taskType) { resp ->
                            setListMineComment { it.add(TaskCommentItemWithUserInfo(resp, mineInfo.value)) }
                        }
                    }
                }
            }

            // Plays the audio comment that was last tapped; its dismiss callback clears the path.
            AudioPlayPop(audioPath) { setAudioPath("") }
        }
    }
}

/**
 * Posts one comment and mirrors it locally. The request and all callbacks run on Dispatchers.IO,
 * using the stored uid and the task type converted back from its numeric value. A non-null comment
 * id means success: commenting is turned off, and afterSuccess receives a response built on the
 * client from the same fields plus nowChainTimestamp(), so the list can show it without a reload.
 * A null id shows a failure tip and leaves canComment unchanged.
 */
internal suspend fun uploadComment(
    setCanComment: ((Boolean) -> Unit),
    taskVM: TaskVM,
    comment: String,
    taskId: String,
    taskTypeIndex: Int,
    afterSuccess: (PbTaskCommentResp) -> Unit,
) {
    withContext(Dispatchers.IO) {
        val uid = KVHolder.uid
        val req = PbTaskCommentAddReq(
            uid = uid,
            tid = taskId,
            content = comment,
            type = PbTaskType.fromValue(taskTypeIndex)!!,
        )

        val cid = taskVM.addTaskComment(req)
        if (cid != null) {
            setCanComment(false)
            afterSuccess(
                PbTaskCommentResp(tid = taskId, uid = uid, cid = cid, content = comment, type = PbTaskType.fromValue(taskTypeIndex)!!, createdMs = nowChainTimestamp()),
            )
        } else {
            TipNotifier.notifyTipEvent("评论失败")
        }
    }
}

/**
 * Draws one comment row: the avatar, then a column with the nickname, the formatted time and
 * type-specific content. Both the avatar and the nickname open the author's profile.
 */
@Composable
private fun CommentItem(
    it: TaskCommentItemWithUserInfo,
    onClickContent: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.Top,
    ) {
        H(15)
        HeaderByPb(it.userInfo, onClick = { navToUserInfo(it.userInfo?.uid) })
        H(15)
        Column(Modifier.weight(1f)) {
            CenterRow(Modifier.clickableWithoutRipple { navToUserInfo(it.userInfo?.uid) }) {
                UserNickWithTag(it.userInfo)
            }
            V(8)
            Text(it.comment.createdMs.niceFmt(), style = AppThemeHolder.textStyle.des)
            V(10)
            when (it.comment.type.value) {
                // Text comments get a suffix while their status is pending.
                PbTaskType.taskText.value ->
                    Text(it.comment.content + if (it.comment.status == PbReviewStatus.pending) "（审核中）" else "", style = AppThemeHolder.textStyle.content)
                // Images and videos share one thumbnail 110 dp wide. aspectRatio is width over
                // height, so the box is about 110 / 0.7407407 ≈ 148.5 dp tall. For both types the
                // content string is loaded through imgUrl().
                PbTaskType.taskImage.value, PbTaskType.taskVideo.value ->
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(5.dp))
                            .width(110.dp)
                            .aspectRatio(0.7407407f)
                    ) {
                        ImgData(
                            model = it.comment.content.imgUrl(),
                            modifier = Modifier.fillMaxSize(),
                            scale = ContentScale.Crop,
                            gender = it.userInfo?.gender,
                        )
                        // Videos get a small label in the bottom-right corner, drawn over the
                        // thumbnail.
                        if (it.comment.type == PbTaskType.taskVideo) {
                            Box(
                                Modifier
                                    .padding(5.dp)
                                    .align(Alignment.BottomEnd)
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(AppThemeHolder.colors.surface)
                                    .padding(horizontal = 5.dp, vertical = 2.dp)
                            ) {
                                Text(text = "视频", style = AppThemeHolder.textStyle.tag.txtColor())
                            }
                        }
                        // Any status other than approved darkens the thumbnail and shows the
                        // status text, so pending and other states are both marked.
                        if (it.comment.status != PbReviewStatus.approved) {
                            CenterBox(
                                Modifier
                                    .fillMaxSize()
                                    .background(Color.Black.copy(alpha = 0.4f))
                            ) {
                                Text(ReviewStatus.statusStr(it.comment.status.value), style = AppThemeHolder.textStyle.tag.surfaceColor())
                            }
                        }
                    }

                // Audio is shown as a tappable icon that calls onClickContent. Its label is empty
                // unless the comment is pending.
                PbTaskType.taskAudio.value -> CenterRow(Modifier.clickableWithoutRipple { onClickContent() }) {
                    ImgRes(KmpRes.drawable.icon_task_type_audio, 26)
                    H(5)
                    Text(if (it.comment.status == PbReviewStatus.pending) "（审核中）" else "", style = AppThemeHolder.textStyle.des)
                }
            }
            V(10)
        }
        H(15)
    }
}
