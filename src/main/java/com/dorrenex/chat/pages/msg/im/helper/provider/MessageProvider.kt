/*
 * Stores chat messages in the local Room database and loads channel history, reading it from the
 * database first and falling back to the server. Messages pulled from the server in
 * fetchNetMsgList are written to the database as read before they are returned, so later database
 * loads can serve them. getHistoryMessageByDatabase uses findMissingSeq to check the local page
 * for gaps in server sequence numbers. When the page has a gap or looks short, it hands off to
 * getHistoryByNet with the same limit.
 */
package com.dorrenex.chat.pages.msg.im.helper.provider

import com.dorrenex.chat.basic.ext.withDispatcher
import com.dorrenex.chat.data.local.db.RoomDb
import com.dorrenex.chat.data.pbs.WkMsgPayload.WkMsgContent
import com.dorrenex.chat.data.pbs.msgEntity
import com.dorrenex.chat.data.pbs.toWkMsgContent
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.WuKongHttp
import com.dorrenex.chat.pages.msg.im.models.LoadMessageResult
import com.dorrenex.chat.pages.msg.im.models.toMessage
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.comm.platform.logd
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object MessageProvider : KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so a WuKongHttp binding must be registered before
     * any network call made here.
     */
    private val wuKongHttp by inject<WuKongHttp>()

    /**
     * Builds the row with msgEntity. When asRead is set, it stamps readSMs with the current time
     * from ConversationProvider; otherwise it keeps the entity's own readSMs.
     */
    suspend fun msgDbPersistent(wkMsgContent: WkMsgContent, asRead: Boolean = false) {
        try {
            val nowMs = ConversationProvider.requireNowMs()
            val msgEntity = msgEntity(wkMsgContent)
            msgEntity.copy(
                readSMs = if (asRead) nowMs else msgEntity.readSMs,
            ).let {
                logd("插入 msg ：$it")
                RoomDb.get().msgDao.insert(it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Batch form of the single insert: one nowMs is read for the whole list, so every row marked
     * read gets the same readSMs, and all rows go to the DAO in one inserts call. An empty list
     * still reaches inserts.
     */
    suspend fun msgDbPersistent(wkMsgContent: List<WkMsgContent>, asRead: Boolean = false) {
        try {
            val nowMs = ConversationProvider.requireNowMs()
            wkMsgContent.map {
                val msgEntity = msgEntity(it)
                msgEntity.copy(
                    readSMs = if (asRead) nowMs else msgEntity.readSMs,
                )
            }.onEach {
                logd("插入 msg ：$it")
            }.let {
                RoomDb.get().msgDao.inserts(it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    suspend fun markMessageReadByMaxMs(channelId: String, channelType: Int, maxMs: Long) {
        runCatching {
            // runCatching is inline, so this return leaves the whole function, and a non-positive
            // maxMs updates nothing. Any exception in the block stays in the discarded result and
            // is not rethrown.
            if (maxMs <= 0L) return
            val nowMs = ConversationProvider.requireNowMs()
            // The returned count is only logged.
            val updatedCount = RoomDb.get().msgDao.markReadByMaxMsgMs(
                channelId = channelId,
                channelType = channelType,
                maxMs = maxMs,
                nowMs = nowMs,
            )
            logd("更新本地消息已读: $updatedCount 条, nowMs: $nowMs, maxMs: $maxMs")
        }
    }

    suspend fun fetchMaxMsgSeq(channelId: String, channelType: Int): Int {
        return wuKongHttp.getChannelMaxMsgSeq(channelId = channelId, channelType = channelType)
    }

    /**
     * Pulls one page from the server and persists it. It returns the page together with a flag
     * that is true when the page came back shorter than limit. With pullMode 0 the list is
     * reversed before it is returned; other modes keep the server order.
     */
    private suspend fun fetchNetMsgList(
        channelId: String,
        channelType: Int,
        startMsgSeq: Int,
        limit: Int = 20,
        pullMode: Int = 0,
    ): Pair<List<WkMsgContent>, Boolean> {
        return withDispatcher {
            logd("网络同步消息 start startMsgSeq:${startMsgSeq}, pullMode:${pullMode}")
            val dataMessage =
                wuKongHttp.channelMessageSync(
                    channelId = channelId,
                    channelType = channelType,
                    startMsgSeq = startMsgSeq,
                    limit = limit,
                    pullMode = pullMode,
                ).takeIf {
                    it.isNotEmpty()
                }?.map {
                    it.toWkMsgContent()
                } ?: emptyList()
            dataMessage.let {
                // Network messages are stored with asRead, so their read time becomes the current
                // time.
                msgDbPersistent(wkMsgContent = it, asRead = true)
                // Example: limit 20 with 12 messages returned gives isLoadAll true, and an empty
                // response also counts as all loaded.
                val isLoadAll = it.size < limit
                (if (pullMode == 0) it.reversed() else it) to isLoadAll
            }
        }
    }

    /**
     * Uses the default pullMode 0, so the page comes back reversed, and loadFinish is the
     * short-page flag.
     */
    suspend fun getHistoryByNet(
        channelId: String,
        channelType: Int,
        startMsgSeq: Int,
        limit: Int,
    ): LoadMessageResult {
        return withDispatcher {
            val (list, isLoadAll) = fetchNetMsgList(
                channelId = channelId,
                channelType = channelType,
                startMsgSeq = startMsgSeq,
                limit = limit,
            )
            LoadMessageResult.Success(
                list.map { it.toMessage() },
                loadFinish = isLoadAll
            )
        }
    }

    /**
     * Lists every sequence number absent between the smallest and largest values given. Example:
     * [8, 3, 5] sorts to [3, 5, 8] and yields [4, 6, 7]. Repeated values differ by zero and add
     * nothing, and fewer than two values give an empty list.
     */
    private fun findMissingSeq(seqList: List<Int>): List<Int> {
        if (seqList.size <= 1) return emptyList()

        val missingSeqList = mutableListOf<Int>()
        val sortedSeqs = seqList.sorted()

        for (i in 1..<sortedSeqs.size) {
            val currentSeq = sortedSeqs[i]
            val prevSeq = sortedSeqs[i - 1]
            if (currentSeq - prevSeq > 1) {
                for (missingSeq in (prevSeq + 1)..<currentSeq) {
                    missingSeqList.add(missingSeq)
                }
            }
        }
        return missingSeqList
    }

    suspend fun getHistoryMessageByDatabase(
        channelId: String,
        channelType: Int,
        lastMsgSeq: Int,
    ): LoadMessageResult {
        // Takes 20 rows up to the last seq when one is known, and the newest 30 otherwise, as the
        // network's pull down does from startMsgSeq. The same limit is passed to the network
        // fallback.
        val limit = if (lastMsgSeq > 0) 20 else 30
        // A lastMsgSeq of zero or less means no upper bound on the sequence.
        val msgList = withDispatcher {
            RoomDb.get().msgDao.getMsgListByChannelUpToSeq(
                channelId = channelId,
                channelType = channelType,
                maxSeq = if (lastMsgSeq > 0) lastMsgSeq else Int.MAX_VALUE,
                limit = limit
            )
        }.distinctBy {
            it.msgId
        }.filter {
            !SharedHelper.isClientMid(it.msgId)
        }
        val seqList = msgList.map { it.serverSeq }.distinct().sorted()

        logd("消息 db maxSeq: $lastMsgSeq, seq列表: $seqList")
        val missingSeqList = findMissingSeq(seqList)
        val isContinuous = missingSeqList.isEmpty()
        logd("消息 db 是否连续: $isContinuous, missingSeqList: $missingSeqList")

        // The local page is used only when it has no gaps and either fills the limit or its lowest
        // seq is zero or less. Example: limit 20 with seqs 95 to 100 is continuous but short with
        // a positive start, so it goes to the network. An empty list falls back to 1 and also goes
        // to the network.
        if (isContinuous && !(seqList.size < limit && (seqList.firstOrNull() ?: 1) > 0)) {
            println(
                "我的 channelId:${channelId} 消息列表:${
                    msgList.size
                }"
            )
            return LoadMessageResult.Success(
                messageUiBeanList = msgList.map { it.toWkMsgContent().toMessage() },
                loadFinish = msgList.isEmpty(),
            )
        }

        logd("发现缺失的seq: $missingSeqList")

        // The fallback starts at lastMsgSeq, which is zero or less when no seq was known.
        return getHistoryByNet(
            channelId = channelId,
            channelType = channelType,
            startMsgSeq = lastMsgSeq,
            limit = limit,
        )
    }

}
