/*
 * Drives one chat conversation page: it keeps the full message list for a single channel, turns it
 * into Compose state for the screen, pages older history in from the network and merges live
 * incoming messages. Every send first passes ensureCanSendCurrentChat, and paid ones also go
 * through payForChatMessage. The MsgSender channel each send returns is drained by
 * handleMessageSendChannel, which inserts the sent item once and then updates it by clientMid.
 * allMessageUiBean is the shared backing list, newest at index 0, and each change to it is
 * published through updateMessageListState. Coroutines run in accountScope, which carries the
 * session captured at construction, and send and profile-refresh paths stop once KVHolder.session
 * holds a different session object.
 */
package com.dorrenex.chat.pages.msg.im.chat.logic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenex.chat.basic.ext.launchDispatcher
import com.dorrenex.chat.data.api.ktrofit.dorrenex.ChatActionResult
import com.dorrenex.chat.data.feature.candy.CandyVM
import com.dorrenex.chat.data.feature.chatmute.ChatMuteVM
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.pages.AppViewModel
import com.dorrenex.chat.pages.msg.im.chat.ui.input.InputSelector
import com.dorrenex.chat.pages.msg.im.helper.MsgSender
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.pages.msg.im.helper.provider.MessageProvider
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.WuKongReason
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.toSendFailTip
import com.dorrenex.chat.pages.msg.im.imExtFunc.SendRedPacketScreenData
import com.dorrenex.chat.pages.msg.im.models.ImageMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.LoadMessageResult
import com.dorrenex.chat.pages.msg.im.models.MessageState
import com.dorrenex.chat.pages.msg.im.models.MessageUiBean
import com.dorrenex.chat.pages.msg.im.models.SystemMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.TimeMessageUiBean
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.comm.platform.KmpLogger
import io.modifier.core.comm.platform.logd
import io.modifier.core.comm.platform.logw
import io.modifier.core.comm.utils.FEvent
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.utils.file.FileKit
import io.modifier.core.ui.utils.file.PlatformFile
import io.modifier.core.ui.utils.file.compressImage
import io.modifier.core.ui.utils.file.cacheDir
import io.modifier.core.ui.utils.file.path
import io.modifier.core.ui.utils.file.write
import io.modifier.kmp.chat.pb.PbCandyRequest
import io.modifier.kmp.chat.pb.PbCandyUseType
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbUserInfoResp
import io.modifier.kmp.chat.pb.PbWkChannelType
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * Without candyVM, every paid action (gift or red packet) returns before paying.
 */
class ChatViewModel(
    internal val channelId: String,
    internal val channelType: Int,
    private val candyVM: CandyVM? = null,
    private val appVM: AppViewModel,
) : ViewModel() {

    /**
     * For personal channels the peer uid is derived from the channel id. Other channel types get
     * an empty string, which is also what payForChatMessage pays to.
     */
    internal val otherUid = if (channelType == PbWkChannelType.PERSONAL.value) {
        SharedHelper.getUidFromWuKongId(channelId)
    } else {
        ""
    }

    /**
     * The session is captured once. Later checks compare KVHolder.session against this exact
     * object with !==, so a re-login that produces another instance blocks sending from this
     * model.
     */
    private val account: AccountSession? = KVHolder.session.value
    private val ownerUid = account?.uid.orEmpty()
    /**
     * Adds the session as a coroutine context element when present, so coroutines launched here
     * carry it. With no session the scope is plain viewModelScope.
     */
    private val accountScope = viewModelScope + (account ?: EmptyCoroutineContext)
    /**
     * Holds at most one pending prompt. Callers set it only when it is empty, so a prompt already
     * shown keeps its identity.
     */
    private val _realAuthPrompt = MutableStateFlow<RealAuthPrompt?>(null)
    val realAuthPrompt: StateFlow<RealAuthPrompt?> = _realAuthPrompt.asStateFlow()

    /**
     * The single state object the page renders. listState lives here so attachNewMessage can
     * scroll it.
     */
    var chatPageViewState by mutableStateOf(
        ChatPageViewState(
            channelId = channelId,
            otherUser = PbUserInfoResp(uid = otherUid),
            listState = LazyListState(),
            messageUiBeanList = persistentListOf()
        )
    )
        internal set

    /**
     * refreshing is true while a history request runs. loadFinish stops loadHistoryMsg from
     * issuing further requests.
     */
    var loadMessageViewState by mutableStateOf(LoadMessageViewState(
        refreshing = false,
        loadFinish = false
    ))
        private set

    /**
     * Highest serverSeq among loaded items, recomputed on every publish; 0 for an empty list.
     */
    private var maxSeq = 0

    var textMessageInputted by mutableStateOf(TextFieldValue(""))
        private set

    /**
     * teenMode and mineInfo are read once from KVHolder at construction. Later changes arrive only
     * through updateChatInfo.
     */
    var chatInfo by mutableStateOf(
        ChatInfo(
            channelId = channelId,
            channelType = channelType,
            teenMode = KVHolder.teenMode.asStateFlow().value,
            mineInfo = KVHolder.myUserinfo.asStateFlow().value
        )
    )
        private set

    fun updateChatInfo(block: ChatInfo.() -> ChatInfo) {
        chatInfo = chatInfo.block()
    }

    /**
     * Returns a gender only when the resolved profile's uid equals the sender uid parsed from
     * fromWkUid. An own message yields mineInfo.gender, while a blank parsed uid or a uid mismatch
     * yields null.
     */
    fun photoOwnerGender(message: ImageMessageUiBean): PbGender? {
        val fromWkUid = SharedHelper.getUidFromWuKongId(message.detail.fromWkUid)
        val owner = when {
            message.detail.isOwnMessage -> chatInfo.mineInfo
            // 服务会话或对方资料尚未加载时不判断性别
            chatInfo.isServiceChat || chatPageViewState.otherUser.nickname.isBlank() -> null
            else -> chatPageViewState.otherUser
        }
        return owner?.takeIf { fromWkUid.isNotBlank() && it.uid == fromWkUid }?.gender
    }

    /**
     * A null status from the fetch leaves chatInfo unchanged.
     */
    fun refreshMineChatMuteStatus() {
        accountScope.launchDispatcher {
            ChatMuteVM.fetchMineStatus()?.let { status ->
                updateChatInfo { copy(mineChatMuteStatus = status) }
            }
        }
    }

    // 完整的消息列表，下标 0 为最新消息
    private val allMessageUiBean = mutableListOf<MessageUiBean>()
    var currentInputSelector by mutableStateOf(InputSelector.NONE)
        private set

    companion object {
        private const val TEXT_MSG_MAX_LENGTH = 200
    }

    /**
     * Reads from the end of the newest-first list, so this is the oldest real message, skipping
     * time and system items. It is null when none are loaded.
     */
    private val lastMessageUiBean: MessageUiBean?
        get() = allMessageUiBean
            .asReversed()
            .firstOrNull {
                it !is TimeMessageUiBean &&
                        it !is SystemMessageUiBean
            }

    /**
     * distinctBy keeps the first occurrence of each msgId, which is the entry nearest index 0. A
     * message that arrives twice is shown once, while the backing list still holds both copies.
     */
    private fun updateMessageListState() {
        chatPageViewState = chatPageViewState.copy(
            messageUiBeanList = allMessageUiBean
                .distinctBy { it.detail.msgId }
                .toPersistentList()
        )
        maxSeq = allMessageUiBean.maxOfOrNull { it.detail.serverSeq } ?: 0
    }

    /**
     * RealAuthPrompt has no equals override, so the comparison is by identity. Dismissing a stale
     * instance does not clear a newer prompt.
     */
    fun dismissRealAuthPrompt(prompt: RealAuthPrompt) {
        _realAuthPrompt.compareAndSet(prompt, null)
    }

    /**
     * True only for the logged-in owner's own profile when it is female, not yet real-auth
     * verified, and outside a service chat. Any other uid returns false.
     */
    fun requiresRealAuth(mine: PbUserInfoResp): Boolean {
        // 服务会话不做实名认证拦截
        return !chatInfo.isServiceChat &&
            mine.uid == ownerUid &&
            mine.gender == PbGender.female &&
            !mine.isRealAuth
    }

    /**
     * Checks run in order and stop at the first failure. A missing or replaced session returns
     * false silently. A send ban shows the ban tip. An unloaded or mismatched owner profile shows
     * a retry tip (skipped in service chats). A missing real-auth raises the prompt.
     */
    fun ensureCanSendCurrentChat(): Boolean {
        val currentAccount = account ?: return false
        if (KVHolder.session.value !== currentAccount) {
            return false
        }
        if (!chatInfo.canSendMessage) {
            TipNotifier.notifyTipEvent(WuKongReason.ReasonSendBan.toSendFailTip())
            return false
        }
        val mine = KVHolder.myUserinfo.asStateFlow().value
        // 非服务会话需确认当前登录用户的资料已加载完成
        if (!chatInfo.isServiceChat) {
            // Any disagreement among the three uids, for example KVHolder.uid already switched to
            // another account, is treated as the profile still loading.
            if (ownerUid.isBlank() ||
                KVHolder.uid != ownerUid ||
                mine.uid != ownerUid
            ) {
                TipNotifier.notifyTipEvent("用户资料加载中，请稍后重试")
                return false
            }
        }
        if (requiresRealAuth(mine)) {
            // Creates a new prompt only if none is pending.
            _realAuthPrompt.update { current -> current ?: RealAuthPrompt() }
            return false
        }
        return true
    }

    /**
     * Reached when the server rejects a send or a payment for missing real-auth. It shows the
     * prompt, then reloads the own profile.
     */
    private suspend fun handleRealAuthRejection() {
        _realAuthPrompt.update { current -> current ?: RealAuthPrompt() }
        refreshOwnProfile()
    }

    /**
     * Does nothing when there is no session or it has been replaced. Otherwise it runs the refresh
     * with the session in the coroutine context.
     */
    suspend fun refreshOwnProfile() {
        val currentAccount = account ?: return
        if (KVHolder.session.value !== currentAccount) {
            return
        }
        withContext(currentAccount) {
            RefreshOwnProfileAction()()
        }
    }

    // 发送消息并更新消息列表发送状态
    private suspend fun handleMessageSendChannel(
        messageUiBeanChannel: Channel<MessageUiBean>,
        onRealAuthRejected: () -> Unit = {},
    ) {
        // Matches by clientMid, which is present from the first Sending state. An update whose
        // clientMid is not in the list is dropped without republishing.
        fun updateUiMsg(newMessage: MessageUiBean) {
            val index = allMessageUiBean.indexOfFirst { it.detail.clientMid == newMessage.detail.clientMid }
            if (index >= 0) {
                allMessageUiBean[index] = newMessage
                updateMessageListState()
            }
        }

        var count = 0
        var sendingMessage: MessageUiBean? = null

        // Loops until the sender closes the channel. The caller suspends meanwhile, so each send's
        // coroutine lives for the whole send.
        for (message in messageUiBeanChannel) {
            count++
            when (val messageState = message.detail.state) {
                MessageState.Sending -> {
                    logd("发送消息 发送中 ：${message.formatMessage}")
                    // 只有第一次发送中状态插入新消息，之后只更新已插入的消息
                    if (sendingMessage == null) {
                        // attachNewMessage also adds a time item when needed and scrolls to the
                        // newest message.
                        attachNewMessage(message)
                        sendingMessage = message
                    } else {
                        updateUiMsg(message)
                    }
                }

                MessageState.Completed -> {
                    logd("发送消息 Completed ：${message.formatMessage}")
                    // Replaces the Sending item in place, so its list position is kept.
                    updateUiMsg(message)
                }

                is MessageState.SendFailed -> {
                    logd("发送消息 SendFailed ：${message.formatMessage}")
                    updateUiMsg(message)
                    // Real-auth failures only restore input and raise the prompt. The generic
                    // reason tip is not shown for them.
                    if (messageState.reasonCode == WuKongReason.ReasonRealAuthRequired.value) {
                        // 先回退已清空的输入内容，再提示实名认证
                        onRealAuthRejected()
                        handleRealAuthRejection()
                    } else {
                        val reason = messageState.reason
                        // A chat-mute ban refreshes the owner's mute status. The reason tip still
                        // shows if it is non-blank.
                        if (messageState.isChatMuteBan) {
                            refreshMineChatMuteStatus()
                        }
                        if (reason.isNotBlank()) {
                            TipNotifier.notifyTipEvent(reason)
                        }
                    }
                }
            }
        }
        // count includes every state received, not distinct messages.
        logw("发送消息 通道关闭 count: $count")
    }

    /**
     * The gap is measured against the current index-0 item. For example, newest showMs 1_000_000
     * and new showMs 1_070_000 differ by 70_000, which is over 60_000, so a time item is added.
     */
    internal fun attachNewMessage(newMessageUiBean: MessageUiBean) {
        val first = allMessageUiBean.getOrNull(0)
        // A time item is added only for an empty list or when the new showMs exceeds the current
        // newest item's by more than 60_000. It goes in at index 0 first, so the message ends up at 0
        // with its time item at 1.
        if (first == null ||
            newMessageUiBean.detail.showMs - first.detail.showMs > 60_000L
        ) {
            allMessageUiBean.add(0, TimeMessageUiBean(newMessageUiBean))
        }
        allMessageUiBean.add(0, newMessageUiBean)
        updateMessageListState()

        accountScope.launch {
            // 延迟 80ms 后滚动到最新消息
            delay(80)
            chatPageViewState.listState.scrollToItem(0)
        }
    }

    /**
     * Older messages are appended at the end, where older items sit in the newest-first order. The
     * input is read newest first, since each gap is computed as message minus next.
     */
    private fun addOldMsgList(oldMessageUiBeanList: List<MessageUiBean>) {

        if (oldMessageUiBeanList.isEmpty()) {
            return
        }

        // Adds a time item for the current oldest item when it is more than 180_000 ms newer than
        // the first incoming message. For example, 600_000 minus 400_000 is 200_000, so one is
        // added.
        if (allMessageUiBean.isEmpty().not() && (allMessageUiBean[allMessageUiBean.size - 1].detail.showMs - oldMessageUiBeanList[0].detail.showMs) > 180_000) {
            // 需要新增一个 时间的项目
            allMessageUiBean.add(
                TimeMessageUiBean(
                    allMessageUiBean[allMessageUiBean.size - 1]
                )
            )
        }


        // Counts messages since the last time item, so a time item also appears at least every 10
        // messages. For example, 12 messages within three minutes get a time item after the 10th
        // and after the 12th.
        var messagesSinceTimeItem = 1
        for ((i, message) in oldMessageUiBeanList.withIndex()) {

            val nextMessage = oldMessageUiBeanList.getOrNull(i + 1)
            allMessageUiBean.add(message)

            // The last message of the page always gets a time item after it, because nextMessage
            // is null.
            if (nextMessage == null || ((message.detail.showMs - nextMessage.detail.showMs > 180_000) || messagesSinceTimeItem >= 10)) {

                // 需要新增一个 时间的项目
                allMessageUiBean.add(
                    TimeMessageUiBean(
                        message
                    )
                )
                messagesSinceTimeItem = 1
            } else {
                messagesSinceTimeItem++
            }
        }
        updateMessageListState()
    }

    /**
     * msgSeq is the oldest loaded seq, and one is subtracted so the page starts before it, clamped
     * at 0. For example, 40 gives 39, while 0 or 1 gives 0.
     */
    internal fun loadBeforeMsg(msgSeq: Int) {
        val realStartSeq = (msgSeq - 1).coerceAtLeast(0)

        // 分页查询 realStartSeq 之前的 15 条消息
        accountScope.launchDispatcher {
            loadMessageViewState = loadMessageViewState.copy(refreshing = true)
            // 第一次查询 0
            var isLoadFinish = false

            // A network request is made for an empty list (start 0) or for a positive start. A
            // non-empty list with start 0 finishes locally with loadFinish true.
            val res = if (allMessageUiBean.isEmpty() || realStartSeq > 0) {
                MessageProvider.getHistoryByNet(
                    channelId = channelId,
                    channelType = channelType,
                    startMsgSeq = realStartSeq,
                    limit = 15
                )
            } else {
                LoadMessageResult.Success(emptyList(), true)
            }
            when (res) {
                is LoadMessageResult.Success -> {
                    addOldMsgList(res.messageUiBeanList)
                    isLoadFinish = res.loadFinish
                }

                is LoadMessageResult.Failed -> {}
            }
            // On failure loadFinish is written false, so later calls can retry.
            loadMessageViewState =
                loadMessageViewState.copy(
                    refreshing = false,
                    loadFinish = isLoadFinish,
                )
        }
    }

    /**
     * Starts three independent coroutines: the red-packet event collector, the initial load on
     * Main, and the live-message observer.
     */
    init {
        KmpLogger.i("初始化聊天页面数据 chatViewModel")

        accountScope.launchDispatcher {
            // Each SendRedPacketScreenData event goes to a new RedPacketSubscriber bound to this
            // model.
            FEvent.collect<SendRedPacketScreenData> { data ->
                RedPacketSubscriber(this@ChatViewModel)(data)
            }
        }

        // 首轮加载：历史消息与对方资料
        // Posted, not immediate: the page builds this model while composing, and what the load
        // writes before that composition is applied would be lost (the history spinner then spins
        // for good).
        accountScope.launch(Dispatchers.Main) { InitialLoadAction(this@ChatViewModel)(this) }

        // 加载消息列表
        accountScope.launchDispatcher {
            // A null from observeMsg means no live updates are collected.
            ConversationProvider.observeMsg()
                ?.collect { messages ->
                    messages.filter { it.detail.channelId == channelId && it.detail.channelType == channelType }.forEach {
                        // Only this channel's messages are attached, one at a time, each possibly
                        // adding a time item and a scroll.
                        attachNewMessage(it)
                    }
                    // Checks the whole batch rather than only this channel's messages, so an own
                    // message in another chat also refreshes the mute status.
                    if (messages.any { it.detail.isOwnMessage }) {
                        refreshMineChatMuteStatus()
                    }

                    // An empty list skips this. Otherwise, when the oldest entry is not the
                    // conversation's first message, older history is requested from the oldest
                    // real message's seq, or from 0 if there is none.
                    if (allMessageUiBean.lastOrNull()?.detail?.isFirstMessage == false) {
                        loadBeforeMsg(
                            lastMessageUiBean?.detail?.serverSeq ?: 0
                        )
                    }
                }
        }
    }

    /**
     * Marks the conversation read up to the highest serverSeq shown, along with that message's
     * showMs. An empty list reports 0 and 0L, and an unknown channelType or a missing session
     * skips the call.
     */
    override fun onCleared() {

        val maxMessage =
            chatPageViewState.messageUiBeanList.maxByOrNull { it.detail.serverSeq }  //表示的最底部的消息

        KmpLogger.i("清理聊天页面数据 chatViewModel maxReadUiBean: $maxMessage")
        account?.let { session ->
            val type = PbWkChannelType.fromValue(channelType) ?: return@let
            ConversationProvider.cleanConversationUnreadMessageCount(
                session = session,
                channelId = channelId,
                channelType = type,
                maxSeq = maxMessage?.detail?.serverSeq ?: 0,
                showMs = maxMessage?.detail?.showMs ?: 0L,
            )
        }
        super.onCleared()
    }

    /**
     * Matches by msgId, unlike the send path, which uses clientMid. The list is republished even
     * when nothing matched.
     */
    fun updateMessage(messageUiBean: MessageUiBean) {
        val index = allMessageUiBean.indexOfFirst { it.detail.msgId == messageUiBean.detail.msgId }
        if (index >= 0) {
            allMessageUiBean[index] = messageUiBean
        }
        updateMessageListState()
    }

    /**
     * Pages only while loadFinish is false and the oldest real message has a positive serverSeq.
     */
    fun loadHistoryMsg() {
        if (loadMessageViewState.loadFinish) {
            return
        }
        val bottomMessage =
            lastMessageUiBean  //列表中最早的一条消息
        val lastSeq =
            lastMessageUiBean?.detail?.serverSeq ?: 0
        val realStartSeq = bottomMessage?.detail?.serverSeq ?: 0

        if (realStartSeq <= 0) {
            logd("loadHistoryMsg 没有更多消息了")
            return
        }
        loadBeforeMsg(lastSeq)
    }

    fun onInputSelectorChanged(newSelector: InputSelector) {
        currentInputSelector = newSelector
    }


    /**
     * At or above the limit, longer input is ignored and equal or shorter input is accepted. Below
     * the limit, input over 200 is cut to its first 200 characters and the previous selection is
     * kept. For example, 195 characters plus a 10-character paste keeps the first 200 characters
     * of the pasted result.
     */
    fun onUserInputChanged(input: TextFieldValue) {
        val current = textMessageInputted.text
        if (current.length >= TEXT_MSG_MAX_LENGTH) {
            if (input.text.length > TEXT_MSG_MAX_LENGTH) return
        } else if (input.text.length > TEXT_MSG_MAX_LENGTH){
            textMessageInputted = textMessageInputted.copy(text = input.text.substring(0, TEXT_MSG_MAX_LENGTH))
            return
        }

        textMessageInputted = input

    }

    fun appendEmoji(emoji: String) {
        // Length counts UTF-16 units, so a surrogate-pair emoji counts as 2 and a 199-unit text
        // rejects it.
        if (textMessageInputted.text.length + emoji.length > TEXT_MSG_MAX_LENGTH) return

        // 构建新的文本，将 emoji 插入到当前光标位置
        val current = textMessageInputted.text
        // Inserts at selection.end, so selected text is kept rather than replaced. For example,
        // "hello" with the cursor at 5 and a 2-unit emoji leaves the cursor at 7.
        val cursorPosition = textMessageInputted.selection.end
        val newText = buildString {
            append(current.substring(0, cursorPosition))
            append(emoji)
            append(current.substring(cursorPosition, current.length))
        }

        // 更新文本输入状态
        textMessageInputted = TextFieldValue(
            text = newText,
            selection = TextRange(cursorPosition + emoji.length),
        )
    }

    fun resendMessage(msg: MessageUiBean) {
        accountScope.launch {
        }
    }

    fun sendTextMessage() {
        accountScope.launchDispatcher {
            // The input is snapshotted before the checks. Empty input or a failed check leaves the
            // field untouched; otherwise the field is cleared before sending.
            val inputSnapshot = textMessageInputted
            if (inputSnapshot.text.isEmpty()) return@launchDispatcher
            if (!ensureCanSendCurrentChat()) return@launchDispatcher
            // 发送之前先清空输入框
            textMessageInputted = TextFieldValue("")
            val messageSendChannel =
                MsgSender.sendText(channelId, channelType, inputSnapshot.text)
            System.out.println("ws 消息 获取到 消息发送通道")
            handleMessageSendChannel(messageSendChannel) {
                // Restores the snapshot only if the field is still empty, so text typed during the
                // send is not overwritten.
                if (textMessageInputted.text.isEmpty()) {
                    textMessageInputted = inputSnapshot
                }
            }
        }
    }

    /**
     * Compresses to quality 60 within 720×1280 and keeps only the last segment of the name after
     * '/' or '\\'. For example, "a/b\\c.jpg" becomes "c.jpg", so the file is written directly in
     * the cache directory.
     */
    fun sendImageMessage(fileName: String, oriImgBytes: ByteArray) {
        accountScope.launchDispatcher {
            if (!ensureCanSendCurrentChat()) return@launchDispatcher

            if (oriImgBytes.isEmpty()) {
                TipNotifier.notifyTipEvent("图片获取失败")
                return@launchDispatcher
            }

            // 压缩图片后写入缓存目录再发送
            val bs =
                FileKit.compressImage(
                    oriImgBytes,
                    quality = 60,
                    maxWidth = 720,
                    maxHeight = 1280
                )
            val imgFile = PlatformFile(
                FileKit.cacheDir,
                fileName.substringAfterLast('/').substringAfterLast('\\')
            )

            imgFile.write(bs)
            // Hands off to the file overload, which launches its own coroutine and repeats the
            // send check.
            sendImageMessage(imgFile)
        }
    }

    fun sendImageMessage(imageFile: PlatformFile) {
        accountScope.launchDispatcher {
            if (!ensureCanSendCurrentChat()) return@launchDispatcher

            val messageSendChannel =
                MsgSender.sendImage(channelId, channelType, imageFile)
            handleMessageSendChannel(messageSendChannel)
        }
    }

    fun sendAudioMessage(
        audioLocalFile: PlatformFile,
        duration: Int,
    ) {
        accountScope.launchDispatcher {
            if (!ensureCanSendCurrentChat()) return@launchDispatcher

            // A blank path stops the send with a tip. duration is passed through unchecked.
            if (audioLocalFile.path.isBlank()) {
                TipNotifier.notifyTipEvent("音频获取失败")
                return@launchDispatcher
            }

            val messageSendChannel =
                MsgSender.sendAudio(channelId, channelType, audioLocalFile, duration)
            handleMessageSendChannel(messageSendChannel)
        }
    }

    /**
     * Runs in the caller's coroutine: it pays, then drains the send channel until it closes.
     */
    internal suspend fun sendRedPacket(candyNum: Float, content: String) {
        if (!payForChatMessage(candyNum, "发红包", PbCandyUseType.candyUseRedPacket)) return
        val messageSendChannel = MsgSender.sendRedPacket(channelId, channelType, candyNum, content)
        handleMessageSendChannel(messageSendChannel)
    }

    fun sendWechatCardMessage(wechatId: String) {
        accountScope.launchDispatcher {
            if (!ensureCanSendCurrentChat()) return@launchDispatcher

            val messageSendChannel =
                MsgSender.sendWechatCard(channelId, channelType, wechatId)
            System.out.println("ws 消息 获取到 消息发送通道")
            handleMessageSendChannel(messageSendChannel)
        }
    }

    fun sendGift(candyNum: Float, name: String) {
        accountScope.launchDispatcher {
            if (!payForChatMessage(candyNum, "送礼物:$name", PbCandyUseType.candyUseGift)) return@launchDispatcher
            val messageSendChannel =
                MsgSender.sendGift(channelId, channelType, candyNum, name)
            System.out.println("ws 消息 获取到 消息发送通道")
            handleMessageSendChannel(messageSendChannel)
        }
    }

    /**
     * Returns false without paying when candyVM is absent or the send check fails. Payment goes to
     * otherUid, which is empty outside personal chats. Only Success returns true; RealAuthRequired
     * also raises the prompt and refreshes the profile.
     */
    private suspend fun payForChatMessage(
        candyNum: Float,
        title: String,
        type: PbCandyUseType,
    ): Boolean {
        val vm = candyVM ?: return false
        if (!ensureCanSendCurrentChat()) return false
        val result = vm.pay(
            req = PbCandyRequest(
                title = title,
                candyNum = candyNum,
                payToUserId = otherUid,
                candyUseType = type,
            )
        )
        if (result == ChatActionResult.RealAuthRequired) {
            handleRealAuthRejection()
        }
        return result == ChatActionResult.Success
    }


    /**
     * Equality is by identity, so each raised prompt is a distinct instance that
     * dismissRealAuthPrompt compares against.
     */
    class RealAuthPrompt
}
