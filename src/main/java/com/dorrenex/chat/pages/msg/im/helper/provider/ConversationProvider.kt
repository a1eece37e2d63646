/*
 * Keeps one account's chat state in memory flows: channel rows keyed by (channelId, channelType),
 * a set of pinned keys, and the sorted list the UI observes. doInit and doEnd swap the session and
 * its scopes under sessionLock and reset all three flows. Work that suspends before writing, such
 * as syncing and read-marking, first checks isCurrent so a replaced session's results are dropped.
 * refreshConversationList is the only writer of the UI list apart from the resets. Most changes to
 * the channel map are followed by it, but dbUpdateLastMsg is not.
 */
package com.dorrenex.chat.pages.msg.im.helper.provider

import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.db.RoomDb
import com.dorrenex.chat.data.local.db.chatChannel.ChatChannelEntity
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.WkMsgPayload.WkMsgContent
import com.dorrenex.chat.data.pbs.chatChannelEntity
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.pages.msg.im.helper.ChatCoroutineScope
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.WuKongHttp
import com.dorrenex.chat.pages.msg.im.helper.wukong.client.WukongClient
import io.modifier.wukong.easysdk.model.WuKongJsonRpc
import com.dorrenex.chat.pages.msg.im.models.ActionResult
import com.dorrenex.chat.pages.msg.im.models.ConversationUiBean
import com.dorrenex.chat.pages.msg.im.models.ConversationUiType
import com.dorrenex.chat.pages.msg.im.models.makeEmptyServiceConversation
import com.dorrenex.chat.pages.msg.im.models.toUiBean
import com.dorrenex.chat.pages.msg.im.models.MessageUiBean
import com.dorrenex.chat.pages.msg.im.models.toMessage
import com.dorrenex.chat.data.pbs.toWkMsgContent
import io.modifier.core.comm.async.call.result.CallResult
import io.modifier.core.comm.async.scope.UserScope
import io.modifier.core.comm.utils.JSON
import io.ktor.util.date.getTimeMillis
import io.modifier.kmp.chat.pb.PbWkChannelType
import io.modifier.kmp.chat.pb.PbWkConversationDeleteReq
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.encodeToJsonElement
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The conversations of the logged-in account and its WuKong connection: [doInit] logs in to
 * WuKong over HTTP and connects the client ([InitWkClientAction]); received messages
 * ([WkMessageCollector]) and sent ones ([com.dorrenex.chat.pages.msg.im.helper.MsgSender]) update
 * the channel rows; [doEnd] closes all of it with the session.
 */
object ConversationProvider : KoinComponent {

    /**
     * Resolved from Koin on first access, so Koin must be started before any sync or read-until
     * call.
     */
    internal val wuKongHttp by inject<WuKongHttp>()

    /**
     * Guards the account, scope and client fields inside doInit and doEnd; the other members read
     * these fields without taking it.
     */
    internal val sessionLock = Any()
    /**
     * The session these flows belong to; null before the first doInit and after doEnd.
     */
    private var account: AccountSession? = null
    internal var connectionScope: UserScope? = null
    /**
     * Every method here tolerates null: sending and observing return null, requireNowMs falls back
     * to local time, and backToFront does nothing.
     */
    internal var wkClient: WukongClient? = null
    internal var watchJob: Job? = null

    /**
     * Internal so connection code in this package can publish states. The public flow is
     * read-only, and doEnd resets it to Idle.
     */
    internal val _wkConnState = MutableStateFlow<WukongClient.LcState>(WukongClient.LcState.Idle)
    val wkConnState: StateFlow<WukongClient.LcState> = _wkConnState.asStateFlow()

    /** Channel rows of the session, keyed by channelId and channelType. */
    private val channels = MutableStateFlow<Map<Pair<String, Int>, ChatChannelEntity>>(emptyMap())
    /**
     * Holds keys in the same (channelId, channelType) form as channels, so membership tests match
     * rows directly.
     */
    private val pinned = MutableStateFlow<Set<Pair<String, Int>>>(emptySet())
    private val _conversationUiBeanList = MutableStateFlow<List<ConversationUiBean>>(emptyList())
    val conversationUiBeanList: StateFlow<List<ConversationUiBean>> = _conversationUiBeanList.asStateFlow()

    /**
     * Both this provider and KVHolder must hold this exact object. Identity, not equality, is
     * compared, so an equal but newer session object counts as stale.
     */
    internal fun isCurrent(account: AccountSession): Boolean =
        this.account === account && KVHolder.session.value === account

    fun doInit(account: AccountSession) {
        val scope: UserScope
        val messageScope: UserScope
        synchronized(sessionLock) {
            // A repeated init for the same session object returns while its scope is live, so the
            // client is not connected twice. After doEnd clears the scope, the same session can
            // init again.
            if (this.account === account && connectionScope != null) return
            this.account = account
            // Message work gets its own per-account scope from ChatCoroutineScope, separate from
            // the connection scope made next.
            messageScope = ChatCoroutineScope.updateUserScope(account)
            scope = UserScope(ParentClientScope(account))
            // Cancels work launched in the previous connection scope before the new account's
            // flows are emptied.
            connectionScope?.cancel()
            connectionScope = scope
            channels.value = emptyMap()
            pinned.value = emptySet()
            _conversationUiBeanList.value = emptyList()
        }
        // Launched after the lock is released, inside the new scope, so a later doInit or doEnd
        // cancels it.
        scope.launch { InitWkClientAction(account, scope, messageScope).invoke() }
    }

    fun doEnd(account: AccountSession) {
        synchronized(sessionLock) {
            // Only the session that doInit last stored can end anything. A call with an older
            // session returns without touching the newer state.
            if (this.account !== account) return
            this.account = null
            watchJob?.cancel()
            watchJob = null
            // The client is shut down before its scope is cancelled, and the state is set back to
            // Idle only after the flows are cleared.
            wkClient?.shutdown()
            wkClient = null
            connectionScope?.cancel()
            connectionScope = null
            ChatCoroutineScope.userScope.cancel()
            channels.value = emptyMap()
            pinned.value = emptySet()
            _conversationUiBeanList.value = emptyList()
            _wkConnState.value = WukongClient.LcState.Idle
        }
    }

    fun backToFront() {
        wkClient?.backToFront()
    }

    /** Server-adjusted time of the connected client, local time before it connects. */
    fun requireNowMs(): Long = wkClient?.requireNowMs() ?: getTimeMillis()

    /**
     * A null result means no client was connected and nothing was sent. The content is encoded
     * with the shared JSON instance before sending.
     */
    suspend fun sendMsg(
        channelId: String,
        channelType: Int,
        clientMid: String,
        content: WkMsgContent,
    ): CallResult<WuKongJsonRpc.Send.SendResult>? =
        wkClient?.sendMsg(channelId, channelType, clientMid, JSON.encodeToJsonElement(content))

    /** Messages received in the session, one list per arrival. */
    fun observeMsg(): Flow<List<MessageUiBean>>? =
        wkClient?.observeMsg()?.map { listOf(it.toWkMsgContent().toMessage()) }

    /**
     * Checks only the in-memory map, not the database, so it returns false for every channel until
     * a sync or add fills the map.
     */
    fun hasConversation(channelId: String, channelType: Int): Boolean =
        channels.value.containsKey(channelId to channelType)

    fun addConversation(channelId: String, channelType: Int) {
        // A duplicate add returns early. A new channel gets a default row that is kept only in
        // memory, and the list is rebuilt later in the user scope.
        if (hasConversation(channelId, channelType)) return
        channels.value += (channelId to channelType) to ChatChannelEntity(channelId, channelType)
        ChatCoroutineScope.userScope.launch { refreshConversationList() }
    }

    /** Fetches the server's conversations (with their last message) and stores them. */
    internal fun syncConversationList(account: AccountSession, messageScope: UserScope) {
        messageScope.launch {
            // Each known channel is sent as "id:type:lastMsgSeq", for example "u1:1:42", taken
            // before the request. With no rows, an empty array is sent.
            val lastSeqs = channels.value.values.map { "${it.channelId}:${it.channelType}:${it.lastMsgSeq}" }
            val resp = wuKongHttp.conversationSync(onlyUnRead = false, lastMsgSeq = lastSeqs.toTypedArray())
            // The session may have ended or changed while the request was in flight; in that case
            // the response is dropped and nothing is stored.
            if (!isCurrent(account)) return@launch
            val synced = resp.recents.map { chatChannelEntity(it) }
            RoomDb.get().chatDao.inserts(synced)
            // Server rows replace local rows with the same key, and rows the server did not return
            // stay.
            channels.value += synced.associateBy { it.channelId to it.channelType }
            refreshConversationList()
        }
    }

    /** Makes [msg] its channel's last message and recounts the channel's unread messages. */
    suspend fun dbUpdateLastMsg(msg: WkMsgContent) {
        val key = msg.channelId to msg.channelType
        val detail = msg.toMessage().detail
        // The unread count is recounted from the message table rather than incremented, so
        // applying the same message twice gives the same count.
        val unread = RoomDb.get().msgDao.countUnread(msg.channelId, msg.channelType)
        // An unknown channel starts from a default row, so the first message of a new chat creates
        // its channel.
        val entity = (channels.value[key] ?: ChatChannelEntity(msg.channelId, msg.channelType)).copy(
            unreadCount = unread,
            lastMid = msg.mid,
            lastMsgSeq = msg.serverSeq,
            lastMsgType = msg.msgType,
            lastMsgContent = msg.content,
            lastMsgTime = detail.showMs,
        )
        // Written to the database and then to the map; the UI list changes only on the next
        // refreshConversationList.
        RoomDb.get().chatDao.insert(entity)
        channels.value += key to entity
    }

    /**
     * Rebuilds the list: pinned first, then by last message time, with each peer's profile; the
     * customer service conversation is always in it, preset until the server has its channel.
     */
    suspend fun refreshConversationList() {
        // Profiles are loaded only for a non-blank uid. A failing lookup leaves the user null
        // instead of failing the whole rebuild. isPinned is always recomputed from the pinned set,
        // overriding whatever toUiBean produced.
        val list = channels.value.values.map { c ->
            c.toUiBean(user = c.uid.takeIf { it.isNotBlank() }?.let { runCatching { UserCache.get(it) }.getOrNull() })
        }.let { if (it.any { b -> b.type == ConversationUiType.Service }) it else it + makeEmptyServiceConversation() }
            .map { it.copy(isPinned = (it.channel to it.channelType.value) in pinned.value) }
            .sortedWith(compareByDescending<ConversationUiBean> { it.isPinned }.thenByDescending { it.lastMsgTime })
        // Assigned once, after sorting, so observers never see a partly built list.
        _conversationUiBeanList.value = list
    }

    /** Marks the channel read up to [maxSeq] locally and on the server. */
    fun cleanConversationUnreadMessageCount(
        session: AccountSession,
        channelId: String,
        channelType: PbWkChannelType,
        maxSeq: Int,
        showMs: Long,
    ) {
        ChatCoroutineScope.launch(session) {
            // Checked inside the coroutine, so a call made just before logout does nothing once
            // the session is no longer current.
            if (!isCurrent(session)) return@launch
            // One timestamp serves both the messages' readMs and the channel's readMaxMs.
            val nowMs = requireNowMs()
            val db = RoomDb.get(session)
            db.msgDao.updateReadMs(channelId, channelType.value, nowMs)
            MessageProvider.markMessageReadByMaxMs(channelId, channelType.value, showMs)
            // A maxSeq of 0 or less skips the server call, but local read state is still updated.
            if (maxSeq > 0) wuKongHttp.conversationSetReadUntil(channelId, channelType.value, maxSeq)
            val key = channelId to channelType.value
            channels.value[key]?.let {
                // readMaxSeq never moves backwards; a stored 40 with a maxSeq of 25 stays 40. A
                // channel that is not in the map is not created here.
                val entity = it.copy(unreadCount = 0, readMaxSeq = maxOf(it.readMaxSeq, maxSeq), readMaxMs = nowMs)
                db.chatDao.insert(entity)
                channels.value += key to entity
            }
            refreshConversationList()
        }
    }

    suspend fun deleteC2CConversation(bean: ConversationUiBean): ActionResult {
        val key = bean.channel to bean.channelType.value
        return runCatching {
            // check throws when the server reports false. That failure, or any other thrown error
            // in this block, becomes Failed with its message, falling back to 删除失败. Local
            // messages, the row and any pin are removed only after a server success.
            check(DorrenexHttp.wukongApiResource.conversationDelete(PbWkConversationDeleteReq(bean.channel, bean.channelType.value))) { "删除失败" }
            RoomDb.get().msgDao.deleteMsgByChannel(bean.channel, bean.channelType.value)
            channels.value[key]?.let { RoomDb.get().chatDao.delete(it) }
            channels.value -= key
            pinned.value -= key
            refreshConversationList()
            ActionResult.Success
        }.getOrElse { ActionResult.Failed(it.message ?: "删除失败") }
    }

    suspend fun pinConversation(bean: ConversationUiBean, isPin: Boolean) {
        val key = bean.channel to bean.channelType.value
        // Pins live only in this flow and are written to neither the database nor the server, so
        // doInit and doEnd clear them.
        pinned.value = if (isPin) pinned.value + key else pinned.value - key
        refreshConversationList()
    }
}
