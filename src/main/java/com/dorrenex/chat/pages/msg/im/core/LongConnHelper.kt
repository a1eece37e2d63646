/*
 * Keeps a single chat WebSocket session alive and sends incoming message notices to subscribers.
 * start launches one coroutine that opens the socket, sends a login frame and reads frames until
 * the socket closes. It then marks the state Disconnected and reconnects after a pause. The
 * outgoing channel is kept in mOutcome so that login, logout and sendMessage can write to the open
 * session. release, stop, pause and resume share wsJob, mOutcome and the status flow, and resume
 * is always release followed by start.
 */
package com.dorrenex.chat.pages.msg.im.core

import com.dorrenex.chat.basic.compose.TipNotifier
import com.dorrenex.chat.basic.utils.network.FNetwork
import com.dorrenex.chat.data.local.DbHolder
import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.shared.Const
import com.dorrenex.chat.shared.beans.MessageType
import com.dorrenex.chat.shared.beans.MsgResp
import com.dorrenex.chat.shared.beans.MsgRespItem
import com.dorrenex.chat.shared.beans.MsgSendStatus
import com.dorrenex.chat.shared.beans.RespType
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.http.HttpMethod
import io.ktor.serialization.kotlinx.KotlinxWebsocketSerializationConverter
import io.ktor.websocket.Frame
import io.ktor.websocket.readReason
import io.ktor.websocket.readText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.concurrent.CopyOnWriteArrayList

object LongConnHelper {

    /**
     * Connection phases published through state. The state only becomes Connected once the server
     * answers the login, not as soon as the socket opens.
     */
    sealed class Status {

        data object Connecting : Status()

        data object Connected : Status()

        data object Disconnected : Status()
    }

    /**
     * The coroutine that owns the current session. Cancelling it ends the socket loop and the
     * network watcher launched inside it.
     */
    private var wsJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Outgoing frame channel of the open session. It is null before the first connect and after
     * release, and while it is null the send helpers do nothing.
     */
    private var mOutcome: SendChannel<Frame>? = null

    /**
     * Read-only view of the stored teen-mode flag, created on first access.
     */
    internal val teenModeState: StateFlow<Boolean> by lazy { KVHolder.teenMode.asStateFlow() }

    private val _stateFlow = MutableStateFlow<Status>(Status.Disconnected)

    val state: StateFlow<Status> = _stateFlow

    /**
     * Copy-on-write so that the read loop can iterate while collectors add or remove listeners
     * from other threads.
     */
    private val msgListenerList = CopyOnWriteArrayList<(msg: MsgRespItem) -> Unit>()

    // 客户端只创建一次，后续访问复用
    private val client: HttpClient by lazy {
        HttpClient(CIO) {
            install(WebSockets) {
                // The plugin pings every 20 seconds to keep the idle connection alive.
                pingIntervalMillis = 20_000
                contentConverter = KotlinxWebsocketSerializationConverter(Json)
            }
        }
    }

    /**
     * Any earlier session job is cancelled first, so at most one session coroutine is started per
     * call.
     */
    fun start() {
        wsJob?.cancel()
        wsJob = null
        wsJob = scope.launch {

            // Child watcher that starts a reconnect whenever the network reports connected while
            // the status is Disconnected.
            launch {
                FNetwork.currentNetworkFlow.collect {
                    if (it.isConnected) {
                        if (state.value is Status.Disconnected) {
                            println(" ws 聊天 网络状态变化")
                            resume()
                        }

                    }
                }
            }
            runCatching {
                KVHolder.uid

                _stateFlow.value = Status.Connecting
                client.webSocket(method = HttpMethod.Get, host = "203.0.113.10", port = 2027, path = "/ws") {
                    // The channel is stored before login, because login writes through mOutcome.
                    mOutcome = outgoing
                    login()
                    runCatching {
                        while (isActive) {
                            // receive throws once the socket closes, and the surrounding
                            // runCatching turns that into the normal end of the loop.
                            when (val frame = incoming.receive()) {
                                is Frame.Binary -> {
                                    println("binary msg")
                                }

                                is Frame.Close -> {
                                    println("close msg:${frame.readReason()}")
                                    break
                                }

                                is Frame.Ping -> {
                                }

                                is Frame.Pong -> {
                                }

                                is Frame.Text -> {
                                    // A frame that cannot be read or decoded becomes null and
                                    // falls through to the null branch instead of ending the loop.
                                    val resp = runCatching {
                                        val respStr = frame.readText()
                                        Json.decodeFromString<MsgResp>(respStr)
                                    }.onFailure {
                                        println("decode fail ${it.printStackTrace()}")
                                    }.getOrNull()

                                    // For example, a loginResp moves the state to Connected and
                                    // then resends every stored user message still marked Sending.
                                    // Collection items are skipped.
                                    when (resp?.respType) {
                                        RespType.loginResp -> {
                                            _stateFlow.value = Status.Connected
//                                        发送未发送成功的消息
                                            DbHolder.msgImpl.selectMsgByState(MsgSendStatus.Sending, MessageType.UserMsg).getOrNull()?.forEach { msg ->
                                                if (!msg.isCollection) {
                                                    // The peer is whichever side is not the local user,
                                                    // so the frame is addressed to the other party and
                                                    // built as uid##content.
                                                    val targetUid =
                                                        if (msg.senderUid == KVHolder.uid) msg.receiverUid else msg.senderUid
                                                    sendMessage("${targetUid}##${msg.content}")
                                                }
                                            }


                                        }

                                        // A logout reply leaves the read loop, which closes the
                                        // socket and leads to the reconnect path below.
                                        RespType.logoutResp -> {

                                            break
                                        }

                                        // Each registered observer receives the decoded payload,
                                        // in the order it registered.
                                        RespType.msgNotice -> {
                                            println("recv：${resp.data}")
                                            msgListenerList.forEach { listener -> listener(resp.data) }
                                        }

                                        // Reached when decoding failed or the response carried no
                                        // type.
                                        null -> {
                                            println("解析失败")
                                        }
                                    }
                                }
                            }
                        }
                    }.onFailure {
                        println("ws in fail:${it}")
                    }
                }
            }
            // Runs after the socket ends for any reason, including a connection failure swallowed
            // by the outer runCatching.
            _stateFlow.value = Status.Disconnected
            println("ws 聊天 ws关闭")
//            2、断开连接 唤醒重连
            if (isActive) {
                // The pause keeps a refused or unreachable server from being retried in a tight loop.
                delay(3_000)
                resume()
            }
        }
    }


    /**
     * Each collector adds its own listener and removes it when collection stops. If the flow
     * buffer is full, trySend fails and that message is dropped.
     */
    fun observeMsg(): Flow<MsgRespItem> = callbackFlow {
        val listener: (msg: MsgRespItem) -> Unit = {
            trySend(it)
        }
        msgListenerList += listener
        awaitClose {
            msgListenerList.remove(listener)
        }
    }

    /**
     * Connecting and Disconnected both count as not connected.
     */
    fun isConnected(): Boolean {
        return state.value == Status.Connected
    }


    /**
     * trySend does not suspend, so a full or closed channel drops the login without an error.
     */
    private fun login() {
        mOutcome?.trySend(Frame.Text(Const.makeWsLoginMsg(KVHolder.uid, KVHolder.token)))
    }

    fun logout() {
        mOutcome?.trySend(Frame.Text(Const.makeWsLogoutMsg(KVHolder.uid, KVHolder.token)))
    }

    /**
     * The logout is sent while the channel is still set, and only then is the channel cleared and
     * the job cancelled. runCatching swallows any failure in these steps.
     */
    private fun release() {
        runCatching {
            logout()
            mOutcome = null
            wsJob?.cancel()
            wsJob = null
            _stateFlow.value = Status.Disconnected
        }
    }

    /**
     * Clearing the listeners stops delivery to existing observeMsg collectors, but it does not
     * complete their flows.
     */
    fun stop() {
        println("ws 聊天 stop")
        release()
        msgListenerList.clear()
    }

    fun resume() {
        println("ws 聊天 resume state:${state.value}, mOutcome:$mOutcome, closeForSend:${mOutcome?.isClosedForSend}")
        release()
        start()
    }

    fun pause() {
        release()
    }


    /**
     * Returns false without sending when the device is offline. When the session is not yet logged
     * in, it also returns false and starts a reconnect. Otherwise it returns true only if the
     * frame was accepted by the outgoing channel.
     */
    fun sendMessage(msgContent: String): Boolean {
        if (!FNetwork.currentNetwork.isConnected) {
            TipNotifier.notifyTipEvent("网络未连接")
            return false
        }
        if (!isConnected()) {
            resume()
            TipNotifier.notifyTipEvent("与服务器断开，稍后再试")
            return false
        }
        val result = mOutcome?.trySend(Frame.Text(msgContent))?.isSuccess == true
        return result
    }
}
