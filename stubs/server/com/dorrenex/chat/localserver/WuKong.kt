// Part of the local replacement of the app's backend (not the real server): the WuKong IM server, wk/* over HTTP and JSON-RPC over a WebSocket.
package com.dorrenex.chat.localserver

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import io.ktor.server.routing.Routing
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import io.modifier.kmp.chat.pb.PbWkChannelMaxMsgSeqReq
import io.modifier.kmp.chat.pb.PbWkChannelMaxMsgSeqResp
import io.modifier.kmp.chat.pb.PbWkChannelMessageSyncReq
import io.modifier.kmp.chat.pb.PbWkChannelMessageSyncResp
import io.modifier.kmp.chat.pb.PbWkConvSyncReq
import io.modifier.kmp.chat.pb.PbWkConvSyncResp
import io.modifier.kmp.chat.pb.PbWkConvSyncRespItem
import io.modifier.kmp.chat.pb.PbWkConversationClearUnreadReq
import io.modifier.kmp.chat.pb.PbWkConversationDeleteReq
import io.modifier.kmp.chat.pb.PbWkConversationSetUnreadReq
import io.modifier.kmp.chat.pb.PbWkLoginReq
import io.modifier.kmp.chat.pb.PbWkMessage
import io.modifier.kmp.chat.pb.PbWkMsgHeader
import io.modifier.kmp.chat.pb.PbWkUrlResp
import java.util.Base64
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.Json

private const val PREFIX = "dorrenex_"
private const val SERVICE = "dorrenex_service"
private const val REASON_SUCCESS = 1

class WkMsg(
    val messageId: Long, val seq: Int, val clientMsgNo: String, val from: String, val to: String, val channelType: Int,
    val timestamp: Long, val payload: String, val redDot: Boolean,
)

class Conv(var unread: Int = 0, var version: Long = 0, var deleted: Boolean = false)

/** One live WebSocket: its WuKong uid once connected, and the frames waiting to go out. */
class Peer(var uid: String? = null, val outbox: Channel<String> = Channel(Channel.UNLIMITED))

/** Channels are between two parties (a person channel, or a user and the service); state is under the store's lock. */
class WuKong(private val server: LocalServer) {
    private val messages = HashMap<String, MutableList<WkMsg>>()
    /** (owner, other party, channel type) -> conversation. */
    private val convs = HashMap<Triple<String, String, Int>, Conv>()
    private val peers = HashMap<String, MutableList<Peer>>()
    /** Pushed as recv and not yet acknowledged by recvack, per receiver. */
    private val unacked = HashMap<String, LinkedHashMap<Long, WkMsg>>()
    private var nextId = 1L
    private var version = 0L

    private fun key(a: String, b: String, type: Int) = listOf(a, b).sorted().joinToString("@") + "#$type"
    private fun msgs(a: String, b: String, type: Int) = messages.getOrPut(key(a, b, type)) { mutableListOf() }
    fun isOnline(wkUid: String) = synchronized(server.store) { !peers[wkUid].isNullOrEmpty() }

    private fun toPb(m: WkMsg, viewer: String) = PbWkMessage(
        channelId = if (m.from == viewer) m.to else m.from, channelType = m.channelType,
        header_ = PbWkMsgHeader(redDot = if (m.redDot) 1 else 0), messageId = m.messageId, clientMsgNo = m.clientMsgNo,
        messageSeq = m.seq, fromUid = m.from, timestamp = m.timestamp, payload = m.payload,
    )

    private fun recv(m: WkMsg) = buildJsonObject {
        put("jsonrpc", "2.0"); put("method", "recv")
        put("params", buildJsonObject {
            put("messageId", m.messageId.toString()); put("messageSeq", m.seq); put("timestamp", m.timestamp)
            put("channelId", m.from); put("channelType", m.channelType); put("fromUid", m.from)
            put("payload", m.payload); put("clientMsgNo", m.clientMsgNo)
            put("header", buildJsonObject { put("redDot", m.redDot) })
        })
    }.toString()

    private fun deliver(m: WkMsg) {
        unacked.getOrPut(m.to) { LinkedHashMap() }[m.messageId] = m
        peers[m.to].orEmpty().forEach { it.outbox.trySend(recv(m)) }
    }

    /** The JSON-RPC send: stores the message and pushes it to the other party; answers messageId, messageSeq, reasonCode. */
    private fun send(from: String, p: JsonObject): JsonObject {
        fun answer(id: String, seq: Int, reason: Int) = buildJsonObject { put("messageId", id); put("messageSeq", seq); put("reasonCode", reason) }
        val to = p.str("channelId")
        val type = p["channelType"]?.jsonPrimitive?.intOrNull ?: 1
        val payload = p.str("payload")
        if (runCatching { Base64.getDecoder().decode(payload) }.isFailure || payload.isEmpty()) return answer("", 0, 9)
        val store = server.store
        val sender = store.users[from.removePrefix(PREFIX)] ?: return answer("", 0, 2)
        if (sender.mute.muted && (sender.mute.untilMs == 0L || sender.mute.untilMs > now())) return answer("", 0, 25)
        if (to != SERVICE) {
            val other = store.users[to.removePrefix(PREFIX)]?.takeIf { to.startsWith(PREFIX) && !it.cancelled } ?: return answer("", 0, 5)
            val (code, _) = store.chatGate(sender, other)
            when {
                code == 460 -> return answer("", 0, 100)
                code != 200 -> return answer("", 0, if (store.blocked(sender.uid, other.uid)) 4 else 11)
            }
            store.contacts[sender.uid to other.uid]?.updatedMs = now()
            store.contacts[other.uid to sender.uid]?.updatedMs = now()
        }
        val list = msgs(from, to, type)
        val clientMsgNo = p.str("clientMsgNo")
        list.firstOrNull { it.from == from && clientMsgNo.isNotEmpty() && it.clientMsgNo == clientMsgNo }
            ?.let { return answer(it.messageId.toString(), it.seq, REASON_SUCCESS) }
        val redDot = p["header"]?.let { (it as? JsonObject)?.get("redDot")?.jsonPrimitive?.booleanOrNull } ?: true
        val m = store(from, to, type, clientMsgNo, payload, redDot)
        return answer(m.messageId.toString(), m.seq, REASON_SUCCESS)
    }

    /** Stores a message of [from] to [to], updates both parties' conversations and pushes it to [to]. */
    private fun store(from: String, to: String, type: Int, clientMsgNo: String, payload: String, redDot: Boolean): WkMsg {
        val list = msgs(from, to, type)
        val m = WkMsg(nextId++, list.size + 1, clientMsgNo, from, to, type, now() / 1000, payload, redDot)
        list += m
        version++
        convs.getOrPut(Triple(from, to, type)) { Conv() }.apply { version = this@WuKong.version; deleted = false }
        convs.getOrPut(Triple(to, from, type)) { Conv() }.apply { version = this@WuKong.version; deleted = false; if (redDot) unread++ }
        deliver(m)
        return m
    }

    /** The customer service (an operator, not an app user) writes [text] to user [uid] on the service's personal channel. */
    internal fun serviceWrites(uid: String, text: String) {
        val content = buildJsonObject { put("type", 1); put("content", buildJsonObject { put("msgType", 1); put("content", text) }) }
        store(SERVICE, PREFIX + uid, 1, "service_$nextId", Base64.getEncoder().encodeToString(content.toString().toByteArray()), true)
    }

    /** Handles one JSON-RPC frame of [peer]; answers go to its outbox. Returns false to close. */
    private fun handle(peer: Peer, text: String): Boolean = synchronized(server.store) {
        val o = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return true
        val id = o["id"]?.jsonPrimitive?.content
        val method = o["method"]?.jsonPrimitive?.content
        val params = (o["params"] as? JsonObject) ?: JsonObject(emptyMap())
        fun reply(result: JsonElement) {
            if (id != null) peer.outbox.trySend(buildJsonObject { put("jsonrpc", "2.0"); put("id", id); put("result", result) }.toString())
        }
        fun error(code: Int, msg: String) {
            if (id != null) peer.outbox.trySend(buildJsonObject {
                put("jsonrpc", "2.0"); put("id", id); put("error", buildJsonObject { put("code", code); put("message", msg) })
            }.toString())
        }
        val uid = peer.uid
        when {
            method == "connect" -> {
                val wkUid = params.str("uid")
                val user = server.store.session(params.str("token"))?.takeIf { it.wkUid == wkUid }
                val clientMs = params["clientTimestamp"]?.jsonPrimitive?.longOrNull ?: now()
                reply(buildJsonObject { put("timeDiff", now() - clientMs); put("reasonCode", if (user != null) REASON_SUCCESS else 2); put("serverVersion", 4) })
                if (user == null) return false
                peer.uid = wkUid
                peers.getOrPut(wkUid) { mutableListOf() } += peer
                unacked[wkUid]?.values?.forEach { peer.outbox.trySend(recv(it)) }
            }
            uid == null -> { error(-32000, "not connected"); return false }
            method == "ping" -> reply(JsonObject(emptyMap()))
            method == "send" -> reply(send(uid, params))
            method == "recvack" -> params["messageId"]?.jsonPrimitive?.content?.toLongOrNull()?.let { unacked[uid]?.remove(it) }
            method == "disconnect" -> { reply(JsonObject(emptyMap())); return false }
            else -> error(-32601, "Method not found")
        }
        true
    }

    fun socketRoute(routing: Routing) = routing.webSocket("/wk/ws") {
        val peer = Peer()
        val writer = launch { for (text in peer.outbox) outgoing.send(Frame.Text(text)) }
        try {
            for (frame in incoming) {
                if (frame is Frame.Text && !handle(peer, frame.readText())) break
            }
        } finally {
            synchronized(server.store) { peer.uid?.let { peers[it]?.remove(peer) } }
            peer.outbox.close()
            writer.join()
            close()
        }
    }

    internal fun routes(route: Route) = with(route) {
        val s = server
        pb(s, HttpMethod.Get, "wk/getConnUrl") { ok(PbWkUrlResp(wsUrl = "ws://127.0.0.1:${s.port}/wk/ws")) }
        pb(s, HttpMethod.Post, "wk/login") {
            val r = body(PbWkLoginReq.ADAPTER)
            if (store.session(r.token)?.uid != me.uid || r.uid.removePrefix(PREFIX) != me.uid) fail("悟空登录失败", 401)
            ok()
        }
        pb(s, HttpMethod.Post, "wk/conversation/sync") {
            val r = body(PbWkConvSyncReq.ADAPTER)
            val items = convs.filter { (k, c) ->
                k.first == me.wkUid && !c.deleted && c.version > r.version && (r.onlyUnread != 1 || c.unread > 0) &&
                    k.third !in r.exclude_channel_types
            }.entries.sortedByDescending { it.value.version }.map { (k, c) ->
                val list = msgs(k.first, k.second, k.third)
                PbWkConvSyncRespItem(
                    channelId = k.second, channelType = k.third, unread = c.unread, timestamp = list.lastOrNull()?.timestamp ?: 0,
                    lastMsgSeq = list.size, lastClientMsgNo = list.lastOrNull()?.clientMsgNo.orEmpty(), version = c.version,
                    recents = list.takeLast(r.msgCount.coerceIn(0, 100)).map { toPb(it, me.wkUid) },
                )
            }
            ok(PbWkConvSyncResp(recents = items))
        }
        pb(s, HttpMethod.Post, "wk/conversation/setUnread") {
            val r = body(PbWkConversationSetUnreadReq.ADAPTER)
            conv(me, r.channel_id, r.channel_type).unread = r.unread.coerceAtLeast(0)
            ok()
        }
        pb(s, HttpMethod.Post, "wk/conversation/clearUnread") {
            val r = body(PbWkConversationClearUnreadReq.ADAPTER)
            conv(me, r.channel_id, r.channel_type).unread = if (r.message_seq <= 0) 0
            else msgs(me.wkUid, r.channel_id, r.channel_type).count { it.seq > r.message_seq && it.from != me.wkUid }
            ok()
        }
        pb(s, HttpMethod.Post, "wk/conversation/delete") {
            val r = body(PbWkConversationDeleteReq.ADAPTER)
            conv(me, r.channel_id, r.channel_type).apply { deleted = true; unread = 0 }
            ok()
        }
        pb(s, HttpMethod.Get, "wk/channel/maxMessageSeq") {
            val r = body(PbWkChannelMaxMsgSeqReq.ADAPTER)
            ok(PbWkChannelMaxMsgSeqResp(maxMessageSeq = msgs(me.wkUid, r.channelId, r.channelType).size))
        }
        pb(s, HttpMethod.Post, "wk/channel/messageSync") {
            val r = body(PbWkChannelMessageSyncReq.ADAPTER)
            val all = msgs(me.wkUid, r.channelId, r.channelType)
            val limit = r.limit.takeIf { it > 0 }?.coerceAtMost(100) ?: 20
            val picked = if (r.pullMode == 0) {
                all.filter { (r.startMessageSeq <= 0 || it.seq <= r.startMessageSeq) && it.seq > r.endMessageSeq }.takeLast(limit)
            } else {
                all.filter { it.seq >= r.startMessageSeq && (r.endMessageSeq <= 0 || it.seq <= r.endMessageSeq) }.take(limit)
            }
            ok(PbWkChannelMessageSyncResp(msgList = picked.map { toPb(it, me.wkUid) }))
        }
    }

    private fun conv(me: User, channelId: String, type: Int): Conv {
        version++
        return convs.getOrPut(Triple(me.wkUid, channelId, type)) { Conv() }.also { it.version = version }
    }
}

private fun JsonObject.str(name: String) = (this[name] as? JsonPrimitive)?.content.orEmpty()

internal fun Route.wukongRoutes(s: LocalServer) = s.wukong.routes(this)
