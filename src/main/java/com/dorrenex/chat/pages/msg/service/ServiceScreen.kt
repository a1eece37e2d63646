/*
 * Opens and draws a customer-service chat screen. toServiceScreen derives a chat id from the
 * stored uid and navigates with it as the chat_id argument, and ServiceScreen reads that argument
 * back, leaving at once when it is blank. A ChatViewModel keyed by the chat id supplies the
 * message list, the draft text and the send actions. The conversation's unread count is cleared on
 * mount and again on unmount, using the newest message timestamp. The input bar appears only after
 * the mount step finishes and only while LongConnHelper reports Connected; its menu's album entry
 * asks for permission, opens a one-image picker, uploads the image and sends it as an image
 * message.
 */
package com.dorrenex.chat.pages.msg.service

import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.hooks.useMountIo
import com.dorrenex.chat.basic.compose.hooks.useUnmount
import com.dorrenex.chat.basic.compose.hooks.data.useImmutableList
import com.dorrenex.chat.basic.compose.hooks.data.useState
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.InputWithBorder
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.BtnBlackSize
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.MatisseImageEngine
import com.dorrenex.chat.comm.SimplePage
import com.dorrenex.chat.core.ui.components.mediapreview.previewImg
import com.dorrenex.chat.core.ui.components.toast.rememberToastState
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.helper.pickImgPermission
import com.dorrenex.chat.nav.Nav
import com.dorrenex.chat.nav.navBuilder
import com.dorrenex.chat.nav.navStringArg
import com.dorrenex.chat.nav.runQuietly
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatPageAction
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatViewModel
import com.dorrenex.chat.pages.msg.im.chat.ui.MessagePanel
import com.dorrenex.chat.pages.msg.im.core.LongConnHelper
import com.dorrenex.chat.pages.msg.im.helper.ConversationProvider
import com.dorrenex.chat.pages.msg.im.models.ImageElement
import com.dorrenex.chat.pages.msg.im.models.ImageMessage
import com.dorrenex.chat.shared.SharedHelper
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaType
import io.modifier.basic.nav.NavMark
import kotlinx.collections.immutable.persistentListOf
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.compose.koinInject

/**
 * The fixed "service" key is combined with the current uid, and the result is passed as the
 * chat_id argument that ServiceScreen reads back.
 */
fun toServiceScreen() {
    val chatId = SharedHelper.calcChatId(KVHolder.uid, "service")
    runQuietly(navBuilder("msg_service").arg("chat_id", chatId))
}

@NavMark(route = "msg_service")
@Composable
fun ServiceScreen(bundle: Bundle? = null) {
    val context = LocalContext.current
    val view = LocalView.current
    val toastState = rememberToastState()
    val kc = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()

    val chatId = bundle.navStringArg("chat_id")
    // A blank id means no conversation can be loaded. Nav.back runs from a LaunchedEffect keyed on
    // Unit, so it fires once and not on every recomposition. The early return skips building the
    // view model and the rest of the screen.
    if (chatId.isBlank()) {
        LaunchedEffect(Unit) {
            Nav.back()
        }
        return
    }

    // Keyed on chatId, so recompositions reuse the same view model and a different chat id builds
    // a fresh one.
    val viewModel = remember(chatId) { ChatViewModel(chatId) }
    val fileVM = koinInject<FileVM>()

    // A null or empty result means nothing was picked, so nothing is sent. Only list[0] is used,
    // which matches maxSelectable = 1 below. The lambda passed to sendImageMessage rewrites the
    // outgoing message's content as a JSON ImageElement with the width and height from i and the
    // url returned by uploadImg. The upload file name is built from the sender's fromUid.
    val pickImgLauncher =
        rememberLauncherForActivityResult(MatisseContract()) { list ->
            if (list.isNullOrEmpty()) {
                return@rememberLauncherForActivityResult
            }
            // Upload the picked image first, then send the message with the remote url
            viewModel.sendImageMessage(list[0].uri) { i, img ->
                img.copy(
                    content = Json.encodeToString(
                        ImageElement(
                            width = i.width,
                            height = i.height,
                            fileVM.uploadImg("chat", i.url, "${img.fromUid}_img.png")
                        )
                    )
                )
            }
        }
    // The picker is launched from the callback handed to pickImgPermission. The album menu item
    // calls launchMultiplePermissionRequest on this object, not the launcher directly. The picker
    // is limited to one image, so the callback above only ever needs the first entry.
    val pickImgPermission = pickImgPermission {
        pickImgLauncher.launch(
            Matisse(
                maxSelectable = 1,
                imageEngine = MatisseImageEngine(),
                mediaTypeExclusive = false,
                mediaType = MediaType.ImageOnly
            )
        )
    }

    // Remembered without keys, so the click handlers keep the view and toastState captured in the
    // first composition. Only ImageMessage clicks open a preview, of the original url; any other
    // message type only shows a toast.
    val pageAction = remember {
        ChatPageAction(
            onTxtMsgClick = {},
            onImgMsgClick = {
                if (it is ImageMessage)
                    previewImg(view.context, listOf(it.original.url))
                else
                    toastState.show("暂不支持查看该类型消息")
            },
            onVideoMsgClick = {})
    }

    // showMenu drives both the menu panel and the rotation of the menu icon. loadingFinish stays
    // false until the mount block ends, which keeps the input area hidden until then.
    val (showMenu, setShowMenu) = useState(false)
    val (loadingFinish, setLoadingFinish) = useState(false)

    val textMessageInputted = viewModel.textMessageInputted
    // Collected with the lifecycle, so a change in connection status recomposes the screen and
    // swaps the input bar for the empty row below.
    val longConnHelperState = LongConnHelper.state.collectAsStateWithLifecycle().value
    // The setter is discarded, so the menu stays this single album entry for the life of the
    // screen.
    val (menuBeans, _) = useImmutableList(
        ChatMenuBean(com.dorrenex.chat.R.drawable.icon_chat_album, "相册", { pickImgPermission.launchMultiplePermissionRequest() })
    )

    // newest is the largest detail.timestamp in the current list, or null when the list is empty.
    // Clearing happens before setLoadingFinish, so the input bar appears only after the count is
    // reset.
    useMountIo {
        ConversationProvider.cleanConversationUnreadMessageCount(
            chatId,
            viewModel.chatPageViewState.messageList.maxByOrNull { it.detail.timestamp }?.detail?.timestamp
        )
        setLoadingFinish(true)
    }

    // Runs the same clearing again on leave, so messages that arrived while the screen was open
    // are also marked read, up to the newest timestamp at that point.
    useUnmount {
        ConversationProvider.cleanConversationUnreadMessageCount(
            chatId,
            viewModel.chatPageViewState.messageList.maxByOrNull { it.detail.timestamp }?.detail?.timestamp
        )
    }

    SimplePage(
        title = "客服",
        actions = persistentListOf(),
        contentPadding = PaddingValues(0.dp)
    ) {
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .imePadding()
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty row with a tinted background and 7dp padding on every side, drawn as a
            // coloured band above the messages.
            CenterRow(modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFFFF4E6))
                .padding(7.dp)) {
            }
            // weight(1f) gives the message panel all the height left after the band and the input
            // area. Because the column uses imePadding, the panel shrinks when the keyboard opens.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                MessagePanel(viewModel.chatPageViewState, pageAction)
            }

            AnimatedVisibility(visible = loadingFinish) {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The input bar and menu appear only while connected. In any other state, the
                    // padded empty row in the else branch takes their place.
                    if (longConnHelperState == LongConnHelper.Status.Connected) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .shadow(2.dp)
                                .background(AppThemeHolder.colors.surface),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            CenterRow(modifier = Modifier) {
                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    InputWithBorder(
                                        textFieldValue = textMessageInputted.text,
                                        onValueChange = {
                                            viewModel.onUserInputChanged(TextFieldValue(it))
                                        },
                                        preferHeight = 60, radius = 10.dp,
                                        placeholder = "说点什么吧",
                                        maxLines = 10,
                                        singleLine = false
                                    )
                                }
                                // The send button is shown only when the draft holds non-blank
                                // text, so whitespace alone cannot be sent from here.
                                AnimatedVisibility(visible = textMessageInputted.text.isNotBlank()) {
                                    BtnBlackSize(text = "发送", onClick = viewModel::sendTextMessage)
                                }
                                // The icon sits at -45 degrees while the menu is closed and at 0
                                // while it is open. Tapping it flips showMenu, which also opens or
                                // closes the panel below.
                                ImgRes(
                                    icon = com.dorrenex.chat.R.drawable.icon_chat_menu,
                                    modifier = Modifier
                                        .rotate(if (showMenu) 0f else -45f)
                                        .clickableWithoutRipple {
                                            setShowMenu(!showMenu)
                                        },
                                    size = 24
                                )
                                16.H()
                            }

                            AnimatedVisibility(visible = showMenu) {
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    11.V()
                                    CenterRow(modifier = Modifier.padding(
                                        horizontal = 16.dp
                                    )) {
                                        // A 24-unit gap goes before every entry except the first,
                                        // so there is no gap at the leading edge.
                                        menuBeans.value.forEachIndexed { index, chatMenuBean ->
                                            if (index > 0) 24.H()
                                            ChatMenuItem(chatMenuBean)
                                        }
                                    }
                                    20.V()
                                }
                            }
                        }
                    } else {
                        CenterRow(modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)) {

                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one menu entry as a 44-size icon above its grey title. A tap anywhere on the column runs
 * the bean's onClick, which for the album entry starts the permission request.
 */
@Composable
private fun ChatMenuItem(chatMenuBean: ChatMenuBean) {
    CenterColumn(modifier = Modifier.clickableWithoutRipple {
        chatMenuBean.onClick()
    }) {
        ImgRes(icon = chatMenuBean.iconRes, size = 44)
        5.V()
        Text(text = chatMenuBean.title, style = txtGray(AppThemeHolder.textStyle.content))
    }
}
