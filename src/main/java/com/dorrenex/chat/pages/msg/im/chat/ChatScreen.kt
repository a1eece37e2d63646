/*
 * Renders a one-to-one chat page for the channel in the route and connects its input bar, menus
 * and dialogs to a ChatViewModel scoped to that channel id. On entry, a LaunchedEffect decides
 * whether chatting is allowed. Service chats and existing conversations are allowed at once;
 * otherwise contactVM.tryChat is asked. Once that check finishes, checkedRealAuthRequirement
 * equals requiresRealAuth and the bottom bar appears. The bottom area then picks one state from
 * teenMode, canChat, the real-auth need, the connection state and the mute state. Message clicks
 * and the album, audio, gift and card actions go through the private helpers below, which forward
 * to ChatViewModel send methods.
 */
package com.dorrenex.chat.pages.msg.im.chat

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.dallazo.resaca.rememberScoped
import com.dallazo.resaca.viewModelScoped
import com.dorrenex.chat.basic.compose.mediaPreview.MediaItem
import com.dorrenex.chat.basic.compose.mediaPreview.previewMedia
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.appColor
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.InputWithBorder
import com.dorrenex.chat.basic.compose.widget.comm.V
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.emo.ui.core.TopBarIconItem
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.basic.ext.launchDispatcher
import androidx.lifecycle.repeatOnLifecycle
import com.dorrenex.chat.comm.BtnBlackSize
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.SimplePage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.showConfirmDlg
import com.dorrenex.chat.comm.dorrenexShadow
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.core.ui.components.toast.rememberToastState
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.api.ktrofit.dorrenex.ChatActionResult
import com.dorrenex.chat.data.feature.candy.CandyVM
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.feature.user.ContactVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.helper.isOppo
import com.dorrenex.chat.helper.isVivo
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.AppViewModel
import com.dorrenex.chat.pages.mine.realAuthTipDlg
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatPageAction
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatViewModel
import com.dorrenex.chat.pages.msg.im.chat.ui.MessagePanel
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.WuKongReason
import com.dorrenex.chat.pages.msg.im.helper.wukong.client.WukongClient
import com.dorrenex.chat.pages.msg.im.imExtFunc.GiftDlg
import com.dorrenex.chat.pages.msg.im.imExtFunc.GiftItemBean
import com.dorrenex.chat.pages.msg.im.models.AudioMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.GiftMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.ImageMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.MessageUiBean
import com.dorrenex.chat.pages.msg.im.models.RedPacketMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.SystemMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.TextMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.TimeMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.WechatCardMessageUiBean
import com.dorrenex.chat.pages.user.BlackMenu
import com.dorrenex.chat.pages.user.navToReportTypeScreen
import com.dorrenex.chat.pages.user.navToUserInfo
import com.dorrenex.chat.pages.vip.diamondVipTipDlg
import com.dorrenex.chat.pages.vip.feeTipDlg
import com.dorrenex.chat.pages.vip.navToDiamondVipScreen
import com.dorrenex.chat.pages.vip.navToVerifiedMembershipScreen
import com.dorrenex.chat.platform.AudioInputDlg
import com.dorrenex.chat.platform.AudioPlayPop
import com.dorrenex.chat.platform.ChannelHelper
import com.dorrenex.chat.platform.ThisPlatform
import com.dorrenex.chat.platform.recAudioPermission
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.SharedHelper
import com.dorrenex.chat.shared.nowChainTimestamp
import io.modifier.core.comm.platform.KmpLogger
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.compose.layer.LayerContainer
import io.modifier.core.ui.compose.layer.LayerTarget
import io.modifier.core.ui.compose.layer.TargetAlignmentOffset
import io.modifier.core.ui.compose.layer.TargetLayer
import io.modifier.core.ui.core.hooks.data.useImmutableList
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.utils.KmpBackHandler
import io.modifier.core.ui.utils.file.FileUtils
import io.modifier.core.ui.utils.file.PlatformFile
import io.modifier.core.ui.utils.file.rememberFileUtils
import io.modifier.kmp.chat.pb.PbWkChannelType
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * The opt-in is needed because rememberModalBottomSheetState, used for the audio input sheet, is
 * an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(route: Destinations.Msg.ChatSingleScreenRoute?) {
    // The counter is kept in scoped state so it survives recomposition. SideEffect runs after each
    // successful recomposition, so the log shows how often the whole screen recomposes.
    var recomposeCount by rememberScoped { mutableStateOf(0) }
    SideEffect {
        recomposeCount++
        KmpLogger.i("聊天 ChatScreen 更更更 重组次数: $recomposeCount")
    }
    val toastState = rememberToastState()
    val dialogState = rememberDialogState()
    val realAuthDialogState = rememberDialogState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // A null route or a missing channel id becomes an empty string, which the blank check below
    // rejects. A missing channel type falls back to PERSONAL.
    val channelId = route?.channelId ?: ""
    val channelType = route?.channelType ?: PbWkChannelType.PERSONAL
    // With no channel there is nothing to load, so the screen pops itself. Nav.back runs from an
    // effect rather than during composition, and the early return means no view model is ever
    // created for a blank id.
    if(channelId.isBlank()) {
        LaunchedEffect(Unit) {
            Nav.back()
        }
        return
    }

    val appViewModel: AppViewModel = koinInject()
    val contactVM: ContactVM = koinInject()
    val candyVM: CandyVM = koinInject()
    val fileVM: FileVM = koinInject()
    val fileUtils = rememberFileUtils()
    //初始化
    val chatVM = viewModelScoped(channelId) {
        KmpLogger.i("聊天 ChatViewModel init")
        ChatViewModel(channelId, channelType.value, candyVM, appViewModel)
    }
    val modalBottomSheetState = rememberModalBottomSheetState()
    // Holds the url of the audio message chosen for playback. It is passed to AudioPlayPop near
    // the end of the page, whose dismiss callback resets it to an empty string.
    val (recordText, setRecordText) = remember { mutableStateOf("") }
    val (showAudioInputDlg, setShowAudioInputDlg) = remember { mutableStateOf(false) }
    // The recording dialog is opened only from the checker's granted callback, so callers go
    // through doCheck instead of setting showAudioInputDlg themselves.
    val audioPermissionChecker = recAudioPermission { setShowAudioInputDlg(true) }
    val (showCamera, setShowCamera) = useState(false)
    // Remembered with no keys, so these callbacks keep the chatVM and dialogState from the first
    // composition. Message clicks are routed to chatScreenOnMessageClick.
    val uiAction = remember {
        ChatPageAction(
            onClickAvatar = {
            },
            onClickMessage = { msg ->
                chatScreenOnMessageClick(setRecordText, chatVM = chatVM, dialogState, msg)
            },
            onLongClickMessage = {
            },
            onResendMessage = { msg ->
            }
        )
    }

    //菜单弹出窗
    val (isShowChatMenuPop, setShowChatMenuPop) = remember { mutableStateOf(false)}
    val textMessageInputted = chatVM.textMessageInputted
    //底部菜单面板
    val (showMenu, setShowMenu) = remember { mutableStateOf(false) }
    // While the bottom menu panel is open, the back gesture closes the panel instead of leaving
    // the page.
    KmpBackHandler(showMenu) { setShowMenu(false) }
    // Idle is the starting value until the connection flow emits. The input bar needs Connected
    // unless real-auth is required.
    val chatConnState = ConversationProvider.wkConnState.collectAsStateWithLifecycle(WukongClient.LcState.Idle)
    // Recomputed from the stored own user info, so a profile refresh that changes it also changes
    // the key of the entry check below.
    val requiresRealAuth = chatVM.requiresRealAuth(KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle().value)
    // Null until the entry check has run; afterwards it holds the requiresRealAuth value that the
    // check used. The bottom bar stays hidden until the two match. So if requiresRealAuth flips,
    // the bar hides again until the restarted check finishes for the new value.
    var checkedRealAuthRequirement by rememberScoped { mutableStateOf<Boolean?>(null) }
    val realAuthChecked = checkedRealAuthRequirement == requiresRealAuth
    // A real-auth requirement counts as allowed here too, so such users reach the input-bar branch
    // instead of the quota banner even while canChat is false.
    val canSendForUserVip = chatVM.chatInfo.canChat || requiresRealAuth
    val realAuthPrompt = chatVM.realAuthPrompt.collectAsStateWithLifecycle().value
    // Keyed on the prompt value, so each new prompt shows the dialog once. The keyboard is hidden
    // first, and dismissing passes that same prompt back to dismissRealAuthPrompt.
    LaunchedEffect(chatVM, realAuthPrompt) {
        if(realAuthPrompt != null) {
            keyboardController?.hide()
            realAuthDialogState.realAuthTipDlg(WuKongReason.ReasonRealAuthRequired.des) { chatVM.dismissRealAuthPrompt(realAuthPrompt) }
        }
    }
    // Menu entries live in an immutable list state that is replaced as a whole by setMenuList.
    val (menuList, setMenuList) = useImmutableList<ChatMenuBean>()
    // Rebuilds the menu whenever teenMode changes; clear() first keeps earlier entries from piling
    // up. Album is always present. Red packet needs teenMode off. The card entry needs teenMode
    // off and neither the isOppo nor the isVivo channel; for example, teenMode off on an isOppo
    // channel gives two entries, album and red packet.
    useEffect(chatVM.chatInfo.teenMode){
        setMenuList {
            it.clear()
            //相册
            it.add(ChatMenuBean(KmpRes.drawable.icon_chat_album, "相册") {
                // Each send entry is gated by ensureCanSendCurrentChat. Image picking suspends, so
                // it runs in a coroutine from the screen scope.
                if (chatVM.ensureCanSendCurrentChat()) {
                    scope.launchDispatcher {
                        chatScreenAlbumSend(fileUtils = fileUtils, chatVM = chatVM, fileVM = fileVM)
                    }
                }
            })
            if(!chatVM.chatInfo.teenMode){
                //红包
                it.add(ChatMenuBean(KmpRes.drawable.icon_chat_redpackt, "红包") {
                    if (chatVM.ensureCanSendCurrentChat()) {
                        Nav.to(Destinations.Msg.SendRedPacketScreenRoute(channelId,channelType.value))
                    }
                })
            }
            if(!chatVM.chatInfo.teenMode && !ChannelHelper.isOppo() && !ChannelHelper.isVivo()) {
                //名片
                it.add(
                    ChatMenuBean(KmpRes.drawable.icon_chat_card, "微信名片") {
                        // The card flow suspends, so onWechatCardClick is started in the screen
                        // scope.
                        scope.launch { chatScreenCardSend(chatVM = chatVM, dialogState = dialogState) }
                    },
                )
            }
        }
    }

    // 校验能否与对方聊天，并同步对方资料与黑名单状态
    LaunchedEffect(chatVM,requiresRealAuth) {
        // Service chats skip the gender, quota and blacklist steps. The effect returns before user
        // and isBlack are written, but it still marks the check done.
        if(chatVM.chatInfo.isServiceChat){
            chatVM.updateChatInfo { copy(canChat = true) }
            checkedRealAuthRequirement = requiresRealAuth
            return@LaunchedEffect
        }
        val otherUserId = chatVM.chatInfo.otherUserId
        // If the other user is not in UserCache, the effect stops here with
        // checkedRealAuthRequirement unset, so the bottom bar stays hidden.
        val otherUser = UserCache.get(otherUserId) ?: return@LaunchedEffect
        // Two users of the same gender cannot chat. The 800 ms delay lets the toast show before
        // Nav.back closes the page.
        val sameGender = chatVM.chatInfo.mineInfo.isMan() == otherUser.isMan()
        if (sameGender) {
            toastState.show("不能和TA聊天")
            delay(800)
            Nav.back()
            return@LaunchedEffect
        }
        // An existing conversation is enough to allow chatting. Without one, tryChat is attempted
        // only when real-auth is not required; otherwise canChat stays as it is.
        val hasConversation = ConversationProvider.hasConversation(channelId, channelType.value)
        if (hasConversation) {
            chatVM.updateChatInfo { copy(canChat = true) }
        } else if (!requiresRealAuth) {
            // On Success, the conversation is registered, so later entries take the
            // hasConversation path. On RealAuthRequired, the own profile is refreshed, which can
            // flip requiresRealAuth; that value is a key of this effect, so the effect restarts.
            when (contactVM.tryChat(otherUserId, false)) {
                ChatActionResult.Success -> {
                    ConversationProvider.addConversation(channelId, channelType.value)
                    chatVM.updateChatInfo { copy(canChat = true) }
                }
                ChatActionResult.RealAuthRequired -> {
                    chatVM.refreshOwnProfile()
                }
                // Only male users get feedback on failure. In teenMode, or when paying with VIP,
                // they get a toast. When paying without VIP, they get the diamond VIP dialog,
                // whose callback leaves the page. When not paying, they get the fee dialog, a
                // toast and navigation to the verified membership screen. Example: isMan true,
                // teenMode false, isPayFee true, vipEnable false leads to diamondVipTipDlg.
                // canChat stays false, so the bottom bar later shows the quota banner.
                ChatActionResult.Failed -> {
                    if(chatVM.chatInfo.mineInfo.isMan()) {
                        if (chatVM.chatInfo.teenMode) {
                            toastState.show("今日搭讪太多人了，明天再来试试吧")
                        }
                        else {
                            // 不在 teenMode 中才会到这里
                            // 付费用户
                            if (chatVM.chatInfo.mineInfo.isPayFee) {
                                if (chatVM.chatInfo.mineInfo.vipEnable()) {
                                    toastState.show("今日搭讪太多人了，明天再来试试吧")
                                } else {
                                    dialogState.diamondVipTipDlg("搭讪次数不足") { Nav.back() }
                                }
                            }
                            // 非付费用户
                            else {
                                dialogState.feeTipDlg("搭讪次数不足") { Nav.back() }
                                toastState.show("搭讪次数不足,升级认证会员享更多搭讪次数")
                                navToVerifiedMembershipScreen()
                            }
                        }
                    }
                }
            }
        }
        // Reached on every path except the early returns, including Failed. The bottom bar then
        // appears and, with canChat still false and no real-auth need, shows the quota text.
        checkedRealAuthRequirement = requiresRealAuth
        // The cached user and the blacklist flag are written in one updateChatInfo call, so the
        // title and the menu's black state update together.
        val otherIsBlackListed = contactVM.isBlack(otherUserId)
        chatVM.updateChatInfo { copy(user = otherUser, isBlack = otherIsBlackListed) }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // repeatOnLifecycle starts the block each time the page reaches RESUMED and cancels it when
    // the page drops below, so the mute status is refreshed on every return to the page.
    LaunchedEffect(lifecycleOwner) { lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        chatScreenLifecycleCollect(chatVM)
    } }
    // When sending becomes disallowed, the menu panel and the keyboard are closed along with it.
    LaunchedEffect(chatVM.chatInfo.canSendMessage){
        if(!chatVM.chatInfo.canSendMessage){
            setShowMenu(false)
            keyboardController?.hide()
        }
    }

    //Page
    SimplePage(
        chatVM.chatInfo.user.nickname,
        persistentListOf(
            TopBarIconItem(KmpRes.drawable.svg_more, tag = "moreBtn") { setShowChatMenuPop(true) },
        ),
        values = PaddingValues(0.dp),
    ) {
        // A separate counter logs how often the page content recomposes, apart from the outer
        // screen.
        var pageRecomposeCount by rememberScoped { mutableStateOf(0) }
        SideEffect {
            pageRecomposeCount++
            KmpLogger.i("聊天 ChatScreen SimplePage 重组次数: $pageRecomposeCount")
        }
        Column(modifier = Modifier.fillMaxSize()) {
            // A fixed banner in a pale fill sits above the message list.
            CenterRow(Modifier.fillMaxWidth().background(Color(0xFFFFF4E6)).padding(7.dp)) {
                Text("请文明聊天，谨防诈骗", style = AppThemeHolder.textStyle.content)
            }
            // weight(1f) gives the message list all the height the banner and the bottom bar
            // leave. The trailing lambda loads older history through loadHistoryMsg.
            Box(Modifier.weight(1f)) {
                MessagePanel(
                    chatVM.chatPageViewState,
                    chatVM.loadMessageViewState,
                    uiAction,
                    photoOwnerGender(chatVM),
                ) { chatVM.loadHistoryMsg() }
            }
            //底部
            AnimatedContent(realAuthChecked) { checked ->
                if (checked) {
                    // navigationBarsPadding and imePadding keep the bottom bar above the system
                    // navigation bar and the soft keyboard.
                    Box(Modifier.navigationBarsPadding().imePadding()) {
                        // Branch order decides what shows. teenMode wins first, then the usable
                        // bar, then the quota text when canSendForUserVip is false. The last case
                        // is the connecting text. Example: canChat true, requiresRealAuth false
                        // and the state Idle skips the first two branches and fails the third
                        // test, so the connecting text shows.
                        if (chatVM.chatInfo.teenMode) {
                            CenterRow(Modifier.fillMaxWidth().padding(16.dp)) {
                                Text("青少年模式下暂不支持聊天", style = AppThemeHolder.textStyle.content)
                            }
                        } else if (canSendForUserVip && (requiresRealAuth || chatConnState.value is WukongClient.LcState.Connected)) {
                            // A muted chat shows chatMuteBannerText in red with a notice icon
                            // instead of the input row.
                            if (!chatVM.chatInfo.canSendMessage) {
                                CenterRow(Modifier.fillMaxWidth().padding(16.dp)) {
                                    ImgRes(KmpRes.drawable.icon_chat_notice, 18)
                                    H(6)
                                    Text(
                                        chatVM.chatInfo.chatMuteBannerText,
                                        style = AppThemeHolder.textStyle.content.color(Color(0xFFC93A3A))
                                    )
                                }
                            } else {
                                Column(
                                    Modifier.fillMaxWidth().shadow(2.dp).background(AppThemeHolder.colors.surface)
                                ) {
                                    CenterRow(Modifier) {
                                        val canSendMessage = chatVM.chatInfo.canSendMessage
                                        Box(Modifier.weight(1f).padding(vertical = 5.dp)) {
                                            // The field shows the view model's textMessageInputted
                                            // text and reports each change through
                                            // onUserInputChanged, so the view model holds the
                                            // draft.
                                            InputWithBorder(
                                                textMessageInputted.text,
                                                { chatVM.onUserInputChanged(TextFieldValue(it)) },
                                                height = 60,
                                                shape = RoundedCornerShape(10.dp),
                                                hint = "说点什么吧",
                                                maxLines = 10,
                                                singleLine = false,
                                            )
                                        }
                                        // A draft with visible text swaps the audio, gift and menu
                                        // icons for the send button. A draft of spaces only counts
                                        // as blank and keeps the icons.
                                        AnimatedContent(textMessageInputted.text.isNotBlank()) { hasText ->
                                            if (hasText) {
                                                BtnBlackSize(
                                                    "发送",
                                                    enable = canSendMessage,
                                                    event = if (canSendMessage) ({ chatVM.sendTextMessage() }) else null,
                                                )
                                            } else {
                                                CenterRow {
                                                    ImgRes(
                                                        KmpRes.drawable.icon_chat_audio,
                                                        24,
                                                        modifier = Modifier.padding(end = 15.dp).clickableWithoutRipple {
                                                            // Hides the keyboard, then runs the permission
                                                            // check, whose granted callback opens the recording
                                                            // dialog.
                                                            if (chatVM.ensureCanSendCurrentChat()) {
                                                                keyboardController?.hide()
                                                                audioPermissionChecker.doCheck()
                                                            }
                                                        }
                                                    )
                                                    if (!chatVM.chatInfo.teenMode) {
                                                        ImgRes(
                                                            KmpRes.drawable.icon_chat_menu_gift,
                                                            24,
                                                            modifier = Modifier.clickableWithoutRipple {
                                                                if (chatVM.ensureCanSendCurrentChat()) {
                                                                    keyboardController?.hide()
                                                                    // The gift price is converted to Float before
                                                                    // sendGift. The dialog closes through the dismiss
                                                                    // callback passed to GiftDlg.
                                                                    dialogState.showCustom(false) { modal ->
                                                                        AppTheme {
                                                                            GiftDlg({ modal.dlgDismiss() }, { gift: GiftItemBean ->
                                                                                chatVM.sendGift(gift.price.toFloat(), gift.name)
                                                                            })
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        )
                                                    }
                                                    H(20)
                                                    // The menu icon turns -45 degrees while the panel is
                                                    // closed and stands upright while it is open; each
                                                    // tap toggles showMenu.
                                                    ImgRes(
                                                        KmpRes.drawable.icon_chat_menu,
                                                        24,
                                                        modifier = Modifier.rotate(if (showMenu) 0f else -45f)
                                                            .clickableWithoutRipple { setShowMenu(!showMenu) }
                                                    )
                                                    H(16)
                                                }
                                            }
                                        }
                                    }
                                    AnimatedVisibility(showMenu) {
                                        Column(Modifier) {
                                            V(11)
                                            CenterRow(Modifier.padding(horizontal = 16.dp)) {
                                                // Items are separated by a 24 spacer placed only
                                                // before items after the first, so there is no
                                                // leading gap.
                                                menuList.value.forEachIndexed { index, bean ->
                                                    if (index > 0) {
                                                        H(24)
                                                    }
                                                    ChatMenuItem(bean)
                                                }
                                            }
                                            V(20)
                                        }
                                    }
                                }
                            }
                        } else if (!canSendForUserVip) {
                            // canSendForUserVip is false only when canChat is false and real-auth
                            // is not required. VIP users are told to come back later, while others
                            // get a tappable upgrade link to the diamond VIP screen.
                            CenterRow(Modifier.fillMaxWidth().padding(16.dp)) {
                                Text("搭讪次数不足", style = AppThemeHolder.textStyle.content)
                                if (chatVM.chatInfo.mineInfo.vipEnable()) {
                                    Text("，明天再来吧~", style = AppThemeHolder.textStyle.content)
                                } else {
                                    val style = AppThemeHolder.textStyle.content.appColor()
                                    Text(
                                        "升级会员",
                                        Modifier.clickableWithoutRipple { navToDiamondVipScreen() },
                                        style = style
                                    )
                                    Text("可获取更多次数", style = AppThemeHolder.textStyle.content)
                                }
                            }
                        } else {
                            CenterRow(Modifier.fillMaxWidth().padding(16.dp)) {
                                Text("连接中...", style = AppThemeHolder.textStyle.content)
                            }
                        }
                    }
                }
            }
        }
        //菜单
        TargetLayer(
            LayerTarget.Tag("moreBtn"),
            isShowChatMenuPop,
            { setShowChatMenuPop(false) },
            detachOnTouchBackground = true,
            alignmentOffsetX = TargetAlignmentOffset.Target(-1.3f),
            alignmentOffsetY = TargetAlignmentOffset.Target(1.3f),
        ) {
            // The popup is anchored to the top-bar icon tagged moreBtn, and that tag must match
            // the TopBarIconItem above. Each entry closes the popup before navigating.
            CenterColumn(
                Modifier.dorrenexShadow().clip(commCorner).background(AppThemeHolder.colors.surface)
            ) {
                CenterBox(
                    Modifier.defaultMinSize(150.dp, 50.dp).throttleClick {
                        setShowChatMenuPop(false)
                        navToUserInfo(chatVM.chatInfo.otherUserId)
                    }.padding(15.dp, 10.dp)
                ) {
                    Text("查看资料", style = AppThemeHolder.textStyle.content)
                }
                CenterBox(
                    Modifier.defaultMinSize(150.dp, 50.dp).throttleClick {
                        setShowChatMenuPop(false)
                        navToReportTypeScreen(chatVM.chatInfo.otherUserId)
                    }.padding(15.dp, 10.dp)
                ) {
                    Text("举报", style = AppThemeHolder.textStyle.content)
                }
                // BlackMenu reports the new blacklist flag, which is stored in chatInfo, so the
                // menu shows the current state the next time it opens.
                BlackMenu(
                    chatVM.chatInfo.otherUserId,
                    chatVM.chatInfo.isBlack,
                    { black -> chatVM.updateChatInfo { copy(isBlack = black) } },
                    { setShowChatMenuPop(false) },
                )
            }
        }
        // The recording dialog hands back a file path and a duration, and sending starts in the
        // screen scope.
        if(showAudioInputDlg){
            AudioInputDlg({ setShowAudioInputDlg(false) }, modalBottomSheetState) { filePath, duration ->
                chatScreenSendAudioFile(scope, chatVM = chatVM, fileVM = fileVM, filePath, duration)
            }
        }
        AudioPlayPop(recordText) { setRecordText("") }
    }
    // The camera overlay is drawn outside SimplePage. Each shot is named from the channel type,
    // the channel id and a timestamp, so names differ per channel and per capture.
    if (showCamera) {
        CameraScreen({ picBytes ->
            val fileName = "camera-${channelType.value}-$channelId-${nowChainTimestamp()}.png"
            chatVM.sendImageMessage(fileName, picBytes)
        }) { setShowCamera(false) }
    }
}

/**
 * Dispatches a tapped message by its concrete type. Images open the media preview, audio starts
 * playback, and card messages reveal and copy the id for VIP users. The other types do nothing.
 */
private fun chatScreenOnMessageClick(
    setRecordText: (String) -> Unit,
    chatVM: ChatViewModel,
    dialogState: DialogState,
    msg: MessageUiBean,
) {
    when (msg) {
        is ImageMessageUiBean -> {
            //预览图片
            kotlin.runCatching {
                // runCatching discards any error while the preview is built. Only image messages
                // with a non-blank url are kept, and asReversed gives a reversed view of that list
                // for the preview.
                val list = chatVM.chatPageViewState.messageUiBeanList.filterIsInstance<ImageMessageUiBean>()
                    .filter { bean -> bean.original.url.isNotBlank() }
                    .asReversed()

                // If the tapped image is not in the list, for example because its url is blank,
                // indexOfFirst returns -1 and coerceAtLeast(0) opens the preview at the first
                // image instead.
                val index = list.indexOfFirst { bean -> bean.detail.msgId == msg.detail.msgId }.coerceAtLeast(0)
                previewMedia(
                    list.map { bean -> MediaItem(url = bean.original.url, ownerGender = chatVM.photoOwnerGender(bean)) },
                    index
                )
            }
        }
        is AudioMessageUiBean -> {
            // Setting the url makes AudioPlayPop play this message; its dismiss callback clears
            // the value again.
            setRecordText(msg.original.url)
        }
        is RedPacketMessageUiBean -> {
        }
        is GiftMessageUiBean -> {
        }
        is WechatCardMessageUiBean -> {
            // A VIP user marks the card as forceShow, copies the id to the clipboard and sees a
            // tip. Anyone else gets a confirm dialog whose right button opens the diamond VIP
            // screen.
            if (chatVM.chatInfo.mineInfo.vipEnable()) {
                chatVM.updateMessage(msg.copy(forceShow = true))
                ThisPlatform.copyTextIntoClipboard(msg.wechat)
                TipNotifier.notifyTipEvent("微信号已复制")
            } else {
                dialogState.showConfirmDlg(
                    buildAnnotatedString { append("升级VIP免费查看微信号") },
                    onRightClick = { navToDiamondVipScreen() },
                )
            }
        }
        is TextMessageUiBean -> {}
        is SystemMessageUiBean -> {}
        is TimeMessageUiBean -> {}
    }
}

/**
 * A cancelled picker returns null, so nothing is sent.
 */
private suspend fun chatScreenAlbumSend(fileUtils: FileUtils, chatVM: ChatViewModel, fileVM: FileVM) {
    val file = fileUtils.selectImage() ?: return
    sendImgMessage(chatVM, fileVM, file)
}

/**
 * Suspends until the card flow in onWechatCardClick finishes.
 */
private suspend fun chatScreenCardSend(chatVM: ChatViewModel, dialogState: DialogState) {
    onWechatCardClick(chatVM, dialogState)
}

/**
 * Called on each resume from the lifecycle-bound effect to refresh the mute status.
 */
private suspend fun chatScreenLifecycleCollect(chatVM: ChatViewModel) {
    refreshMuteStatus(chatVM)
}

/**
 * Wraps the recorded path in a PlatformFile and sends it in a coroutine, so the dialog callback
 * returns at once.
 */
private fun chatScreenSendAudioFile(
    scope: CoroutineScope,
    chatVM: ChatViewModel,
    fileVM: FileVM,
    filePath: String,
    duration: Int,
) {
    val file = PlatformFile(filePath)
    scope.launch { sendAudioMessage(chatVM, fileVM, file, duration) }
}

/**
 * Forwards the picked image to ChatViewModel.sendImageMessage.
 */
fun sendImgMessage(chatVM: ChatViewModel, fileVM: FileVM, f: PlatformFile) {
    chatVM.sendImageMessage(f)
}
/**
 * Forwards the recorded file and its duration to ChatViewModel.sendAudioMessage.
 */
fun sendAudioMessage(chatVM: ChatViewModel, fileVM: FileVM, f: PlatformFile, duration:Int) {
    chatVM.sendAudioMessage(f,duration)
}

@Composable
private fun ChatMenuItem(bean: ChatMenuBean) {
    // remember(bean) keeps one click lambda per bean, so the clickable modifier gets the same
    // lambda each time the same bean recomposes.
    val onClick = remember(bean) { { bean.onClick() } }
    CenterColumn(Modifier.clickableWithoutRipple(onClick = onClick)) {
        ImgRes(bean.iconRes, 44)
        V(5)
        Text(bean.title, style = AppThemeHolder.textStyle.content.txtGray())
    }
}

/**
 * 在 AppTheme 中用 LayerContainer 包裹内容
 */
@Composable
private fun ChatWrap(content: @Composable () -> Unit) {
    AppTheme {
        LayerContainer { content() }
    }
}
