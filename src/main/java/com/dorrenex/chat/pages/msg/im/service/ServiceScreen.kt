/*
 * Builds the customer-service chat page: a fixed header of tip rows, a message list, and a bottom
 * input panel that appears only while the IM connection is in the Connected state. A ChatViewModel
 * keyed by the route's channel id holds the message and input state. The screen forwards list
 * clicks, text input, image picking and sending to that view model. A lifecycle effect re-runs on
 * every resume to restore the connection, refresh mute status and reveal the input panel.
 * toServiceScreen is the entry point and opens this page for the shared service account.
 */
package com.dorrenex.chat.pages.msg.im.service

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.dallazo.resaca.viewModelScoped
import com.dorrenex.chat.basic.compose.mediaPreview.MediaItem
import com.dorrenex.chat.basic.compose.mediaPreview.previewMedia
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.InputWithBorder
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.basic.ext.launchDispatcher
import androidx.lifecycle.repeatOnLifecycle
import com.dorrenex.chat.comm.BtnBlackSize
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.SimplePage
import com.dorrenex.chat.core.ui.components.toast.rememberToastState
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.feature.candy.CandyVM
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.AppViewModel
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatPageAction
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatViewModel
import com.dorrenex.chat.pages.msg.im.chat.sendImgMessage
import com.dorrenex.chat.pages.msg.im.chat.ui.MessagePanel
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.pages.msg.im.helper.wukong.client.WukongClient
import com.dorrenex.chat.pages.msg.im.models.ImageMessageUiBean
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.ui.core.hooks.data.useImmutableList
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.utils.file.rememberFileUtils
import io.modifier.kmp.chat.pb.PbWkChannelType
import kotlinx.collections.immutable.persistentListOf
import org.koin.compose.koinInject

/**
 * Opens the page using SharedHelper.serviceWukongId as the channel id, always with the personal
 * channel type; if that id is blank, ServiceScreen navigates straight back.
 */
fun toServiceScreen() {
    Nav.to(Destinations.Msg.ServiceScreenRoute(SharedHelper.serviceWukongId, PbWkChannelType.PERSONAL))
}

@Composable
fun ServiceScreen(
    route: Destinations.Msg.ServiceScreenRoute
) {
    // Only used by onClickMessage, to report message types that cannot be previewed.
    val toastState = rememberToastState()
    val keyboard = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    val friendWukongId = route.channelId
    val channelType = route.channelType

    // Nav.back is run inside LaunchedEffect(Unit) so it happens once, as a side effect rather than
    // during composition. The early return keeps every view model below from being created for a
    // blank channel id.
    if (friendWukongId.isBlank()) {
        LaunchedEffect(Unit) {
            Nav.back()
        }
        return
    }

    val appVM = koinInject<AppViewModel>()

    val vm = koinInject<CandyVM>()
    // Keyed by the channel id, so this conversation gets its own ChatViewModel. It shares the
    // Koin-provided CandyVM and AppViewModel.
    val viewModel = viewModelScoped(key = friendWukongId) {
        ChatViewModel(channelId = friendWukongId, channelType = channelType.value, candyVM = vm, appVM = appVM)
    }

    val fileVM = koinInject<FileVM>()
    val fileUtils = rememberFileUtils()

    // Built once with no remember keys, so the lambdas keep the viewModel and toastState from the
    // first composition. An image message opens a one-item preview of its original URL, with the
    // gender from photoOwnerGender. Any other message type shows a toast. Avatar taps and long
    // presses do nothing.
    val pageAction = remember {
        ChatPageAction(
            onClickAvatar = {},
            onClickMessage = { msg ->
                if (msg is ImageMessageUiBean) {
                    val picItem = MediaItem(
                        url = msg.original.url,
                        ownerGender = viewModel.photoOwnerGender(msg)
                    )
                    previewMedia(listOf(picItem))
                } else {
                    toastState.show("暂不支持查看该类型消息")
                }
            },
            onLongClickMessage = {},
            onResendMessage = { msg -> viewModel.resendMessage(msg) }
        )
    }

    // The input's text feeds both the text field and the decision to show the send button.
    val messageInput = viewModel.textMessageInputted

    // panelVisibility hides the whole bottom panel until the first resume sets it true.
    // panelExtendVisibility only toggles the menu row under the input.
    val (panelExtendVisibility, onPanelExtendVisibilityChangedState) = useState(false)
    val (panelVisibility, onPanelVisibilityChangedState) = useState(false)

    // Starts as Idle until the provider's flow emits. Until the state becomes Connected, the
    // bottom panel shows the connecting tip instead of the input.
    val connState by ConversationProvider.wkConnState.collectAsStateWithLifecycle(WukongClient.LcState.Idle)

    // Holds a single album entry. Tapping it launches on the composition scope. If selectImage
    // returns null, for example when the picker is cancelled, nothing is sent. Otherwise the file
    // goes through sendImgMessage with this view model and the FileVM.
    val (chatMenuBeans, setChatMenuBeans) = useImmutableList(
        ChatMenuBean(KmpRes.drawable.icon_chat_album, "相册") {
            scope.launchDispatcher {
                fileUtils.selectImage()?.let { f ->
                    println("媒体选择 ：pickImgAndUpload fileUtils: f:$f")
                    sendImgMessage(
                        viewModel,
                        fileVM,
                        f
                    )
                }
            }
        },
    )

    val owner = LocalLifecycleOwner.current
    // Each time the page resumes, bring the IM connection to the foreground, then show the input panel
    LaunchedEffect(owner) {
        // The block starts each time the owner reaches RESUMED and is cancelled when it drops
        // below. So the mute status is also refreshed on every return to the page, and the effect
        // restarts if the lifecycle owner changes.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ConversationProvider.backToFront()
            viewModel.refreshMineChatMuteStatus()
            onPanelVisibilityChangedState(true)
        }
    }

    SimplePage(title = "客服", persistentListOf(), values = PaddingValues(0.dp)) {
        Column(Modifier.fillMaxSize()) {
            CenterRow(Modifier.fillMaxWidth().background(Color(0xfffff4e6)).padding(7.dp), content = serviceHoursTip)
            CenterRow(Modifier.fillMaxWidth().background(Color(0xfffff4e6)).padding(7.dp), content = chatNoticeTip)
            // weight(1f) gives the message list all the height left after the tip rows and the
            // bottom panel, which keeps the input pinned to the bottom.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                // The list draws from the view model's page and load states. It calls
                // loadHistoryMsg when older messages are needed.
                MessagePanel(
                    chatState = viewModel.chatPageViewState,
                    loadState = viewModel.loadMessageViewState,
                    chatPageAction = pageAction,
                    photoOwnerGender = viewModel::photoOwnerGender,
                    loadHistoryMsgList = { viewModel.loadHistoryMsg() },
                )
            }

            AnimatedVisibility(panelVisibility) {
                Box(Modifier.navigationBarsPadding()) {
                    // Every state other than Connected falls through to the connecting tip, so the
                    // user cannot type or send while disconnected.
                    if (connState is WukongClient.LcState.Connected) {
                        Column(
                            Modifier.fillMaxWidth()
                                .shadow(2.dp)
                                .background(AppThemeHolder.colors.surface)
                        ) {
                            CenterRow(Modifier) {
                                Box(Modifier.weight(1f)) {
                                    // Input is capped at 60 characters and grows to at most 10
                                    // lines. Each edit is wrapped in a new TextFieldValue before
                                    // it reaches the view model.
                                    InputWithBorder(
                                        value = messageInput.text,
                                        onValueChange = { viewModel.onUserInputChanged(TextFieldValue(it)) },
                                        maxLength = 60,
                                        hint = "说点什么吧",
                                        shape = RoundedCornerShape(10.dp),
                                        maxLines = 10,
                                        singleLine = false
                                    )
                                }

                                // isBlank treats whitespace-only input as empty. For example, "
                                // " keeps the send button hidden.
                                val showSend = !messageInput.text.isBlank()
                                AnimatedVisibility(showSend) {
                                    BtnBlackSize("发送", event = {
                                        viewModel.sendTextMessage()
                                    })
                                }

                                // The menu icon sits rotated by -45 degrees while the menu is
                                // collapsed and turns to 0 degrees when it expands. Each tap flips
                                // panelExtendVisibility.
                                ImgRes(
                                    KmpRes.drawable.icon_chat_menu,
                                    24,
                                    modifier = Modifier.rotate(if (panelExtendVisibility) 0f else -45f)
                                        .clickableWithoutRipple {
                                            onPanelExtendVisibilityChangedState(!panelExtendVisibility)
                                        }
                                )
                                H(16)
                            }

                            AnimatedVisibility(panelExtendVisibility) {
                                Column(Modifier) {
                                    V(11)
                                    CenterRow(Modifier.padding(horizontal = 16.dp)) {
                                        // A 24-unit spacer is added before every item except the
                                        // first, so gaps fall only between items. With the single
                                        // album entry, no spacer is drawn.
                                        chatMenuBeans.value.forEachIndexed { index, bean ->
                                            if (index > 0)
                                                H(24)
                                            ChatMenuItem(bean)
                                        }
                                    }
                                    V(20)
                                }
                            }
                        }
                    } else {
                        CenterRow(Modifier.fillMaxWidth().padding(16.dp), content = connectingTip)
                    }
                }
            }
        }
    }
}

@Composable
private fun ChatMenuItem(bean: ChatMenuBean) {
    // The whole column is the tap target: a 44-size icon above the gray title, 5 units apart, and
    // it invokes bean.onClick without a ripple.
    CenterColumn(
        Modifier.clickableWithoutRipple { bean.onClick() }
    ) {
        ImgRes(bean.iconRes, 44)
        V(5)
        Text(bean.title, style = AppThemeHolder.textStyle.content.txtGray())
    }
}
