/*
 * Shows the current user's album as a paged grid, loaded from albumVm.albumMyPagingSource, and
 * lets the user add and delete photos or videos. MyAlbumScreen keeps one FPaging and edits its
 * loaded list in place instead of reloading it. An upload appends the item returned by
 * albumVm.addOne, and a confirmed delete removes an item only after albumVm.deleteAlbum reports
 * success. AlbumItem draws one cell, puts a swipe action in front of the delete callback with a
 * confirmation step, and overlays a video tag and a review-status mask. The gender from the stored
 * user info is passed down to image loading and to the preview.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import com.dallazo.resaca.rememberScoped
import com.dorrenex.chat.basic.compose.mediaPreview.previewMediaPb
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.theme.txtColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.ImgData
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.RightTextPage
import com.dorrenex.chat.comm.pickImageOrVideoAndUpload
import com.dorrenex.chat.comm.showConfirmDlg
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.core.ui.components.swipeaction.SwipeActionItem
import com.dorrenex.chat.core.ui.components.swipeaction.SwipeActionType
import com.dorrenex.chat.core.ui.components.swipeaction.WeSwipeAction
import com.dorrenex.chat.data.feature.album.AlbumVM
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.feature.file.imgUrl
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.ReviewStatus

import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.kmpPaging.FPaging
import io.modifier.core.ui.core.kmpPaging.util.WithKMPGridRef
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.utils.file.rememberFileUtils
import io.modifier.kmp.chat.pb.PbAddAlbumReq
import io.modifier.kmp.chat.pb.PbAlbumItemResp
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbReviewStatus

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Pushes this screen's route through Nav.to with no arguments, so the screen reads everything it
 * needs from injected view models and KVHolder.
 */
fun navToMyAlbumScreen() {
    Nav.to(Destinations.Mine.MyAlbumScreenRoute)
}

@Composable
fun MyAlbumScreen() {
    val scope = rememberCoroutineScope()
    val dialogState = rememberDialogState()

    val albumVm: AlbumVM = koinInject()
    val fileVm: FileVM = koinInject()
    val fileUtils = rememberFileUtils()

    // Collected with lifecycle awareness, so gender below follows updates to the stored user info
    // while the screen is visible.
    val mine by KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle()
    // Gender is null while the stored user info has a blank uid, so images and previews then get
    // no gender hint.
    val gender = mine.takeIf { it.uid.isNotBlank() }?.gender
    // rememberScoped keeps a single FPaging across recompositions, so the loaded pages and the
    // local edits made through modify are not lost when the screen redraws.
    val paging = rememberScoped { FPaging(1, albumVm.albumMyPagingSource) }

    RightTextPage(
        title = "我的相册",
        text = "立即上传",
        textColor = AppThemeHolder.colors.secondaryColor,
        onBack = {
            pickImageOrVideoAndUpload(fileVm, fileUtils, scope) { video, fileUrl ->
                if (fileUrl.isBlank()) return@pickImageOrVideoAndUpload
                // A blank upload URL has already returned above, so only a completed upload
                // reaches the server request; addOne yields null when no item comes back.
                val new = albumVm.addOne(PbAddAlbumReq(KVHolder.uid, isVideo = video, url = fileUrl))
                if (new != null) {
                    // The new item is added at the end of the loaded list, not the front, and
                    // nothing is reloaded from the server.
                    paging.modify { it + new }
                }
            }
        },
        values = PaddingValues(vertical = 10.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppThemeHolder.config.gap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("请勿上传非法裸露低俗的照片和视频，严重者将封号", style = AppThemeHolder.textStyle.content.bold())
            V(24)
            ImgRes(
                KmpRes.drawable.bg_album_life,
                Modifier.fillMaxWidth(),
                scale = ContentScale.FillWidth
            )
            V(24)
            // The grid hands each cell its index, so a click opens the preview on the whole loaded
            // list starting at that item.
            WithKMPGridRef(paging) { i, it ->
                AlbumItem(
                    item = it,
                    onClick = {
                        previewMediaPb(paging.state.items, i, ownerGender = gender)
                    },
                    gender = gender,
                    onDelete = {
                        scope.launch {
                            // wrapLoading shows loading while the request runs and passes on its
                            // Boolean result.
                            val delOk = TipNotifier.wrapLoading {
                                albumVm.deleteAlbum(it.id)
                            }
                            if (delOk) {
                                // Removal happens only on success, so a failed delete leaves the
                                // cell visible; the minus operator drops the first element equal
                                // to the item.
                                paging.modify { l -> l - it }
                            }
                        }
                    },
                )
            }
        }
    }
}

@Composable
fun AlbumItem(
    item: PbAlbumItemResp,
    onClick: (PbAlbumItemResp) -> Unit,
    gender: PbGender? = null,
    onDelete: ((PbAlbumItemResp) -> Unit)? = null
) {
    // Each cell owns its own dialog state, so a confirmation opened from one cell belongs to that
    // cell.
    val state = rememberDialogState()

    // Without onDelete the swipe gets no actions, so the cell cannot be deleted; with it, the
    // single danger action only opens a confirmation, and onDelete runs on the confirming button.
    WeSwipeAction(
        items = if (onDelete != null) listOf(SwipeActionItem(SwipeActionType.DANGER, "删除")) else null,
        onClick = {
            state.showConfirmDlg(
                content = buildAnnotatedString {
                    append("确定删除该媒体吗？")
                },
                rightText = "删除",
                onRightClick = {
                    onDelete?.invoke(item)
                },
            )
        }
    ) {
        Box(
            Modifier
                .clip(RoundedCornerShape(5.dp))
                .aspectRatio(0.7407407F)
        ) {
            // Crop fills the fixed-ratio box without leaving gaps; the click on the image, not on
            // the swipe row, opens the preview.
            ImgData(
                model = item.url.imgUrl(),
                modifier = Modifier.fillMaxSize(),
                scale = ContentScale.Crop,
                gender = gender,
                onClick = { onClick(item) }
            )
            // Video items get a small tag pinned to the bottom-end corner over the thumbnail.
            if (item.isVideo) {
                Box(
                    Modifier.padding(5.dp)
                        .align(Alignment.BottomEnd)
                        .clip(RoundedCornerShape(5.dp))
                        .background(AppThemeHolder.colors.surface)
                        .padding(horizontal = 5.dp, vertical = 2.dp)
                ) {
                    Text(
                        text = "视频",
                        style = AppThemeHolder.textStyle.tag.txtColor()
                    )
                }
            }
            // Any status other than approved dims the whole cell with 40 percent black and shows
            // the status text from ReviewStatus.
            if (item.status != PbReviewStatus.approved) {
                CenterBox(Modifier.fillMaxSize().background(Color.Black.copy(0.4F))) {
                    Text(
                        text = ReviewStatus.statusStr(item.status.value),
                        style = AppThemeHolder.textStyle.tag.surfaceColor()
                    )
                }
            }
        }
    }
}
