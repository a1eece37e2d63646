/*
 * Manages one Ktor WebSocket connection to the configured server. start opens a session, marks the
 * engine connected and launches a receiver coroutine that turns each incoming text frame into a
 * successful Result on packetResults. send writes text frames through the stored session and
 * returns failures as Result values instead of throwing them. If the incoming channel ends or is
 * cancelled while still connected, the receiver calls disconnect, which reports onClose(-1). close
 * shuts down the HttpClient and reports onClose(-99).
 */
package io.modifier.wukong.easysdk.internal

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.pluginOrNull
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.serialization.kotlinx.KotlinxWebsocketSerializationConverter
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import io.modifier.core.net.platform.webSocketHttpClient
import io.modifier.wukong.easysdk.WuKongConfig
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

@PublishedApi
internal class WebSocketEngine(
    private val config: WuKongConfig,
    private val onClose: (Int, String) -> Unit,
    private val onError: (Throwable) -> Unit,
) {

    private val client = HttpClient(webSocketHttpClient) {
        // 安装HttpTimeout插件支持自定义超时配置
        install(HttpTimeout) {
            requestTimeoutMillis = config.requestTimeoutMs
            connectTimeoutMillis = config.connectionTimeoutMs
            socketTimeoutMillis = null
        }
        install(WebSockets) {
            pingIntervalMillis = config.pingIntervalMs
            contentConverter = KotlinxWebsocketSerializationConverter(Json)
        }
    }

    private var wsSession: DefaultClientWebSocketSession? = null

    /**
     * Has no replay or buffer, so emit suspends until every current collector takes the value, and
     * values emitted with no collectors are dropped.
     */
    private val _packetResults = MutableSharedFlow<Result<WsPacket>>()

    /**
     * 包含结果或异常的流
     */
    val packetResults: SharedFlow<Result<WsPacket>>
        get() = _packetResults

    private val _connected = MutableStateFlow(false)

    /**
     * 连接状态流
     */
    val connected: StateFlow<Boolean>
        get() = _connected

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 手动检查 WebSockets 插件是否已安装
     */
    init {
        // Throws IllegalStateException during construction if the WebSockets plugin is missing
        // from the client.
        client.pluginOrNull(WebSockets)
            ?: error("No WebSockets plugin installed in ${client.engine::class.simpleName}, consider using 'install(WebSockets)'")
    }

    private var receiverJob: Job? = null

    suspend fun start(): Result<Unit> {
        return try {
            val socket = client.webSocketSession(config.serverUrl)
            // Set to true before the receiver starts, so the loop's later checks of
            // _connected.value see an open connection.
            _connected.emit(true)
            // Started once assigned: the loop reads only while receiverJob is active.
            receiverJob = scope.launch(start = CoroutineStart.LAZY) {
                socket.incomingMessagesLoop()
            }
            receiverJob?.start()
            // Assigned only after a successful handshake, so a send before this point fails with
            // "Not connected".
            wsSession = socket
            Result.success(Unit)
        } catch (e: Exception) {
            // Any failure, including a connect timeout from HttpTimeout, is wrapped with the
            // server URL, passed to onError and also returned.
            val error = IllegalStateException("Cannot connect to ${config.serverUrl}", e)
            onError(error)
            Result.failure(error)
        }
    }

    suspend fun send(packet: WsPacket): Result<Unit> {
        val socket = wsSession ?: return Result.failure(IllegalStateException("Not connected to ${config.serverUrl}"))
        return doSend(socket, packet)
    }

    /**
     * send 简化版, 直接发送string
     */
    suspend fun send(msg: String): Result<Unit> {
        val packet = WsPacket(msg)
        return send(packet)
    }

    /**
     * 断开连接
     */
    suspend fun disconnect() {
        EasySdkLogger.w { "WS 主动 disconnect Disconnected from ${config.serverUrl}" }
        // Cleared first so that the receiver's handlers, which run when the job is cancelled
        // below, see false and do not call disconnect again.
        _connected.emit(false)
        wsSession?.close()
        receiverJob?.cancel() // cancel receiver
        onClose(-1, "主动 disconnect Disconnected from ${config.serverUrl}")
    }

    /**
     * 仅关闭连接 并关闭HttpClient
     */
    @Throws(IOException::class)
    fun close() {
        EasySdkLogger.w { "WS 主动 close Disconnected from ${config.serverUrl}" }
        // Only the client is shut down here, and the onClose code -99 tells this path apart from
        // disconnect's -1.
        client.close()
        // onClose
        onClose(-99, "主动 close Disconnected from ${config.serverUrl}")

    }

    override fun toString(): String {
        return "WebSocketEngine[${config.serverUrl}]"
    }

    private suspend fun DefaultClientWebSocketSession.incomingMessagesLoop() {
        try {
            if (receiverJob?.isActive != true) return // return if this loop has already been stopped

            // consumeEach cancels the incoming channel when the loop exits, whether it ends
            // normally or by exception.
            incoming.consumeEach { frame ->
                when (frame) {
                    is Frame.Text -> {
                        val receivedText = frame.readText()
                        // Suspends until the packetResults collectors accept the packet, so a slow
                        // collector slows down frame reading.
                        _packetResults.emit(Result.success(WsPacket(receivedText)))
                    }
                    else -> {
                        EasySdkLogger.e { "WS Received unexpected frame type: $frame" }
                    }
                }
            }
            EasySdkLogger.d { "WS Incoming message loop terminated (no more web socket frames available)" }
            // Runs only while still connected, so a close from the server leads to a single
            // disconnect and onClose(-1). A loop stopped by disconnect finds the flag already
            // false.
            if (_connected.value) disconnect()
        } catch (e: CancellationException) {
            EasySdkLogger.v { "WS Incoming message queue of ${this@WebSocketEngine} has been cancelled" }
            if (_connected.value) disconnect()
        } catch (e: Exception) {
            EasySdkLogger.e(e) { "WS Error while receiving messages: ${e::class}" }
            // Equivalent to Result.failure(e), which lets collectors receive the receive error as
            // an ordinary failed result.
            val result = runCatching {
                throw e
            }
            _packetResults.emit(result)
            // Only timeouts reach onError. Other receive errors go only to packetResults, and the
            // connected flag is left unchanged.
            if (e is SocketTimeoutException) {
                EasySdkLogger.e { "WS Connection timeout detected, consider increasing socketTimeoutMillis" }
                onError(e)
            }
        }

    }

    private suspend fun doSend(session: DefaultClientWebSocketSession, packet: WsPacket): Result<Unit> {
        return try {
            // Suspends while the outgoing buffer is full. If the channel is already closed, the
            // exception is caught below and returned as a failure.
            session.outgoing.send(
                Frame.Text(packet.msg)
            )
            Result.success(Unit)
        } catch (e: Exception) {
            EasySdkLogger.w(e) { "WS Write socket error detected" }
            Result.failure(e)
        }
    }

}
