/*
 * Singleton client that keeps one WebSocket session to the IM server, exchanges JSON-RPC through a
 * shared JsonRpcManager, and reports to callers through a shared flow of WuKongEvent plus a
 * StateFlow of connection state. init stores the config; connect, under a mutex, opens a session
 * in this order: socket, frame collector, connect request, then ping loop; send issues requests on
 * the current engine. An engine close or a failed ping goes through onEngineClosed, which tears
 * the session down and, while autoReconnect is set, schedules delayed connect calls. disconnect
 * and a server DISCONNECT notification clear that flag, and closeSession is the shared teardown
 * for every path.
 */
package io.modifier.wukong.easysdk

import io.modifier.wukong.easysdk.enums.WuKongChannelType
import io.modifier.wukong.easysdk.enums.WuKongErrorCode
import io.modifier.wukong.easysdk.enums.WuKongMethod
import io.modifier.wukong.easysdk.exception.WuKongAuthenticationException
import io.modifier.wukong.easysdk.exception.WuKongConfigurationException
import io.modifier.wukong.easysdk.exception.WuKongNetworkException
import io.modifier.wukong.easysdk.exception.WuKongNotConnectedException
import io.modifier.wukong.easysdk.exception.WuKongServerException
import io.modifier.wukong.easysdk.internal.EasySdkLogger
import io.modifier.wukong.easysdk.internal.JsonRpcManager
import io.modifier.wukong.easysdk.internal.WebSocketEngine
import io.modifier.wukong.easysdk.listener.WuKongEvent
import io.modifier.wukong.easysdk.model.WkMessagePayload
import io.modifier.wukong.easysdk.model.WuKongError
import io.modifier.wukong.easysdk.model.WuKongJsonRpc
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonObject
import kotlin.io.encoding.Base64

/**
 * Client of a WuKong IM server over a WebSocket that carries JSON-RPC 2.0: connect and
 * authenticate, send messages, receive pushed messages (acknowledged at once) and keep the link
 * alive with pings. A link lost without [disconnect] is reopened up to
 * [WuKongConfig.maxReconnectAttempts] times, waiting 1 s, 2 s, 4 s … before each try.
 */
class WuKongEasySDK private constructor() {

    /**
     * Idle holds only before the first connect; after a close, a failed connect or any teardown
     * the state is Disconnected.
     */
    sealed class ConnState {
        data object Idle : ConnState()
        data object Connecting : ConnState()
        data object Connected : ConnState()
        data object Disconnected : ConnState()
    }

    /**
     * SupervisorJob keeps one failed child, such as an ack write or a reconnect job, from
     * cancelling the whole scope; the IO dispatcher runs engine teardown, acks and reconnects.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jsonHandler = WuKongCommon.jsonHandler
    private val rpc = JsonRpcManager()
    /**
     * Serializes connect so that a user call and a reconnect job cannot open two sessions at once;
     * the second caller finds Connected and returns.
     */
    private val connectLock = Mutex()

    @Volatile
    private var config: WuKongConfig? = null

    @Volatile
    private var engine: WebSocketEngine? = null
    /**
     * Parent job of the current session's frame collector and ping loop; cancelling it stops both.
     */
    private var sessionJob: Job? = null
    private var reconnectJob: Job? = null

    @Volatile
    private var autoReconnect = false
    /**
     * Counts consecutive reconnects and is reset only after a successful authentication, so with
     * maxReconnectAttempts 5 no sixth attempt is scheduled until some connect succeeds.
     */
    private var reconnectAttempts = 0

    private val _connState = MutableStateFlow<ConnState>(ConnState.Idle)
    val connStateFlow: StateFlow<ConnState> = _connState.asStateFlow()

    /**
     * tryEmit never suspends: with all 64 extra slots full behind a slow subscriber the event is
     * dropped, and events emitted while nobody collects are not kept.
     */
    private val events = MutableSharedFlow<WuKongEvent>(extraBufferCapacity = 64)

    fun observeEvent(): Flow<WuKongEvent> = events.asSharedFlow()

    /**
     * Sets the configuration. A configured SDK keeps it unless [force] is true, which first closes
     * the current connection.
     */
    fun init(config: WuKongConfig, force: Boolean = false) {
        // A second init without force is ignored and the first config stays; with force the old
        // session is closed and reconnecting stopped before the new config replaces it.
        if (this.config != null) {
            if (!force) return
            disconnect("init")
        }
        this.config = config
        EasySdkLogger.setDebugLogging(config.debugLogging)
    }

    fun isConnected(): Boolean = _connState.value == ConnState.Connected

    /**
     * Opens the WebSocket and authenticates with the configured uid and token; returns at once when
     * already connected and throws when the connection or the authentication fails.
     */
    suspend fun connect() {
        connectLock.withLock {
            // Checked inside the lock, so a caller that waited behind another connect returns once
            // that one has succeeded.
            if (isConnected()) return
            val config = config ?: throw WuKongConfigurationException("init must run before connect")
            // Set before opening, so a user connect turns reconnecting back on after an earlier
            // disconnect.
            autoReconnect = true
            _connState.value = ConnState.Connecting
            try {
                openSession(config)
            } catch (e: Exception) {
                closeSession()
                _connState.value = ConnState.Disconnected
                if (e is WuKongAuthenticationException) {
                    events.tryEmit(WuKongEvent.Error(WuKongError(WuKongErrorCode.AUTH_FAILED, e.message.orEmpty(), cause = e)))
                }
                throw e
            }
        }
    }

    /**
     * Closes the connection and stops reconnecting until the next [connect].
     */
    fun disconnect(reason: String) {
        EasySdkLogger.i { "disconnect: $reason" }
        // The flag is cleared and the pending reconnect cancelled before teardown, so nothing
        // reopens the link afterwards.
        autoReconnect = false
        reconnectJob?.cancel()
        // A Disconnect event is emitted only if a session existed, so calling disconnect twice
        // reports once.
        val wasOpen = engine != null
        closeSession()
        _connState.value = ConnState.Disconnected
        if (wasOpen) {
            events.tryEmit(WuKongEvent.Disconnect(WuKongJsonRpc.Disconnect(reasonCode = 0, reason = reason)))
        }
    }

    /**
     * Sends [payload] to the channel. The payload travels as base64 of its JSON; the result is the
     * server's answer, or null when the answer carries none.
     */
    suspend fun send(
        channelId: String,
        channelType: WuKongChannelType,
        clientMsgNo: String,
        payload: WkMessagePayload,
    ): WuKongJsonRpc.Send.SendResult? {
        // Fails at once when there is no engine or the state is not Connected, e.g. during
        // Connecting or after a close; the request is not queued for later.
        val engine = engine?.takeIf { isConnected() } ?: throw WuKongNotConnectedException()
        val config = config ?: throw WuKongNotConnectedException()
        // The payload is serialized to JSON, the JSON string to UTF-8 bytes, and the bytes to
        // standard base64 text before going into params.
        val request = WuKongJsonRpc.Send.SendReq(
            clientMsgNo = clientMsgNo,
            channelId = channelId,
            channelType = channelType.value,
            payload = Base64.encode(jsonHandler.encodeToString(WkMessagePayload.serializer(), payload).encodeToByteArray()),
        )
        val response = rpc.sendRequest(
            method = WuKongMethod.SEND.methodName,
            params = jsonHandler.encodeToJsonElement(WuKongJsonRpc.Send.SendReq.serializer(), request),
            timeoutMs = config.requestTimeoutMs,
            sendMessage = sender(engine),
        )
        // Returns null when response.result is null; otherwise the result element is decoded as
        // SendResult.
        return response.result?.let { jsonHandler.decodeFromJsonElement(WuKongJsonRpc.Send.SendResult.serializer(), it) }
    }

    private suspend fun openSession(config: WuKongConfig) {
        // lateinit lets onClose capture the engine it belongs to, so onEngineClosed can tell this
        // engine's close from the close of a later one.
        lateinit var newEngine: WebSocketEngine
        newEngine = WebSocketEngine(
            config,
            onClose = { code, reason -> onEngineClosed(newEngine, code, reason) },
            onError = { error ->
                events.tryEmit(WuKongEvent.Error(WuKongError(WuKongErrorCode.NETWORK_ERROR, error.message.orEmpty(), cause = error)))
            },
        )
        // The session job is a child of the SDK scope's job, so cancelling sessionJob stops only
        // this session's coroutines.
        val session = CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]))
        // Published before start, so the identity check in onEngineClosed already matches this
        // engine; isConnected stays false until authentication succeeds.
        engine = newEngine
        sessionJob = session.coroutineContext[Job]
        // Subscribed before the socket opens, so no frame is missed.
        session.launch(start = CoroutineStart.UNDISPATCHED) {
            // Each frame goes to rpc.handleMessage, which passes notifications to onNotification;
            // a failed receive is logged and collection goes on.
            newEngine.packetResults.collect { result ->
                result.onSuccess { packet -> rpc.handleMessage(packet.msg, ::onNotification) }
                    .onFailure { EasySdkLogger.w(it) { "receive failed" } }
            }
        }
        // A failed start is rethrown as a network exception, which connect catches in order to
        // tear the session down.
        newEngine.start().onFailure { throw WuKongNetworkException("Cannot connect to ${config.serverUrl}", it) }

        val request = WuKongJsonRpc.Conn.ConnectReq(
            uid = config.uid,
            token = config.token,
            deviceId = config.deviceId,
            deviceFlag = config.deviceFlag.value,
            clientTimestamp = WuKongCommon.requireNowMs(),
        )
        // Cancellation is rethrown unchanged so coroutine cancellation keeps working; every other
        // failure, timeouts included, is wrapped as a network error.
        val response = try {
            rpc.sendRequest(
                method = WuKongMethod.CONNECT.methodName,
                params = jsonHandler.encodeToJsonElement(WuKongJsonRpc.Conn.ConnectReq.serializer(), request),
                timeoutMs = config.connectionTimeoutMs,
                sendMessage = sender(newEngine),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw WuKongNetworkException("connect request failed: ${e.message}", e)
        }
        // The connect answer must carry a result whose reasonCode equals REASON_SUCCESS; a missing
        // result is raised as a server error, and any other code as an authentication error.
        val result = response.result?.let { jsonHandler.decodeFromJsonElement(WuKongJsonRpc.Conn.ConnectResult.serializer(), it) }
            ?: throw WuKongServerException("connect answered without a result")
        if (result.reasonCode != REASON_SUCCESS) {
            throw WuKongAuthenticationException("Authentication failed, reasonCode ${result.reasonCode}")
        }

        // Reset only here, after authentication succeeds, so the count spans a whole run of failed
        // reconnects.
        reconnectAttempts = 0
        _connState.value = ConnState.Connected
        events.tryEmit(WuKongEvent.Connect(result))
        // The ping loop starts only after authentication and belongs to the session, so cancelling
        // sessionJob in closeSession stops it.
        session.launch { pingLoop(newEngine, config) }
    }

    /**
     * The first ping waits a full interval after connecting, 25 s by default; a failed ping is
     * treated as a lost link, passed to onEngineClosed for this engine (ignored if it is no longer
     * current), and ends the loop.
     */
    private suspend fun pingLoop(pingEngine: WebSocketEngine, config: WuKongConfig) {
        while (true) {
            delay(config.pingIntervalMs)
            try {
                rpc.sendRequest(
                    method = WuKongMethod.PING.methodName,
                    params = null,
                    timeoutMs = config.requestTimeoutMs,
                    sendMessage = sender(pingEngine),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                EasySdkLogger.w(e) { "ping failed" }
                onEngineClosed(pingEngine, -2, "ping failed: ${e.message}")
                return
            }
        }
    }

    /**
     * RECV is acknowledged and emitted, DISCONNECT ends the session without reconnecting, and any
     * other method is only logged.
     */
    private fun onNotification(method: String, params: JsonObject) {
        when (WuKongMethod.fromMethodName(method)) {
            WuKongMethod.RECV -> {
                val recv = jsonHandler.decodeFromJsonElement(WuKongJsonRpc.Recv.serializer(), params)
                // The ack goes to the engine current when the push arrives and is written on the
                // SDK scope, so this handler does not wait for it; with no engine the ack is
                // skipped, but the message is still emitted.
                engine?.let { ackEngine ->
                    rpc.sendNotification(
                        WuKongMethod.RECVACK.methodName,
                        WuKongJsonRpc.RecvAckReq(recv.messageId, recv.messageSeq),
                    ) { message -> scope.launch { ackEngine.send(message) } }
                }
                events.tryEmit(WuKongEvent.Message(recv))
            }

            WuKongMethod.DISCONNECT -> {
                // Sent by the server, e.g. when the account signs in elsewhere: no reconnect.
                val data = jsonHandler.decodeFromJsonElement(WuKongJsonRpc.Disconnect.serializer(), params)
                autoReconnect = false
                reconnectJob?.cancel()
                closeSession()
                _connState.value = ConnState.Disconnected
                events.tryEmit(WuKongEvent.Disconnect(data))
            }

            else -> EasySdkLogger.d { "notification $method" }
        }
    }

    /**
     * A close of an engine that is no longer current (already dropped) is ignored.
     */
    private fun onEngineClosed(closed: WebSocketEngine, code: Int, reason: String) {
        // Compared by identity; since closeSession sets engine to null before closing the socket,
        // the close that follows a disconnect or teardown is ignored here and starts no reconnect.
        if (closed !== engine) return
        closeSession()
        _connState.value = ConnState.Disconnected
        events.tryEmit(WuKongEvent.Disconnect(WuKongJsonRpc.Disconnect(reasonCode = code, reason = reason)))
        if (autoReconnect) scheduleReconnect()
    }

    private fun scheduleReconnect() {
        val config = config ?: return
        // With maxReconnectAttempts 5, attempts run after 1, 2, 4, 8 and 16 s (1000 shl 4 =
        // 16000); after the fifth failure nothing more is scheduled.
        if (reconnectAttempts >= config.maxReconnectAttempts) return
        val attempt = ++reconnectAttempts
        val delayMs = RECONNECT_BASE_DELAY_MS shl (attempt - 1)
        events.tryEmit(WuKongEvent.Reconnecting(attempt, delayMs))
        reconnectJob = scope.launch {
            delay(delayMs)
            try {
                // connect takes the lock and returns at once if already connected; a failure
                // schedules the next attempt, unless disconnect has cleared autoReconnect in the
                // meantime.
                connect()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                EasySdkLogger.w(e) { "reconnect $attempt failed" }
                if (autoReconnect) scheduleReconnect()
            }
        }
    }

    /**
     * The engine is nulled first so that its own close callback fails the identity check, and
     * pending requests are cancelled so their callers stop waiting; socket shutdown runs on the
     * SDK scope with each step's exception swallowed, and the call does nothing harmful when no
     * session exists.
     */
    private fun closeSession() {
        val closing = engine
        engine = null
        sessionJob?.cancel()
        sessionJob = null
        rpc.cancelAllRequests()
        if (closing != null) {
            scope.launch {
                runCatching { closing.disconnect() }
                runCatching { closing.close() }
            }
        }
    }

    /**
     * Writes a JSON-RPC frame; a failed write throws, so the request fails at once.
     */
    private fun sender(engine: WebSocketEngine): (String) -> Unit = { message ->
        runBlocking { engine.send(message).getOrThrow() }
    }

    companion object {
        /**
         * The reasonCode that a connect result must carry for authentication to count as
         * successful.
         */
        private const val REASON_SUCCESS = 1
        private const val RECONNECT_BASE_DELAY_MS = 1_000L

        /**
         * lazy, synchronized by default, creates the single instance on the first getInstance
         * call.
         */
        private val sdk by lazy { WuKongEasySDK() }

        fun getInstance(): WuKongEasySDK = sdk
    }
}
