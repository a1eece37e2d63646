/*
 * Keeps one long-lived chat connection for the current user on a shared WuKongEasySDK instance,
 * and feeds incoming messages to subscribers as PbWkMessage values. A connection attempt goes
 * through checkConn, which wraps conn in a retrying call and updates the state flow at start and
 * on result. After the first successful connect, a watcher job follows the SDK's connection state
 * and event stream, reconnecting when the state is not Connected and passing each message to the
 * registered listeners. A lazy network watcher, started by backToFront, reconnects when internet
 * returns and disconnects when it is lost. HealthMonitor callbacks add heartbeat checks and
 * reconnects, and all coroutines run in userScope until shutdown cancels it.
 */
package com.dorrenex.chat.pages.msg.im.helper.wukong.client

import co.touchlab.stately.collections.ConcurrentMutableList
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.WuKongReason
import io.ktor.util.date.getTimeMillis
import io.modifier.core.comm.async.call.Call
import io.modifier.core.comm.async.call.CoroutineCall
import io.modifier.core.comm.async.call.doOnResult
import io.modifier.core.comm.async.call.doOnStart
import io.modifier.core.comm.async.call.retry
import io.modifier.core.comm.async.call.result.CallError
import io.modifier.core.comm.async.call.result.CallResult
import io.modifier.core.comm.async.call.retry.RetryPolicy
import io.modifier.core.comm.async.call.share
import io.modifier.core.comm.async.call.withPrecondition
import io.modifier.core.comm.async.scope.UserScope
import io.modifier.core.comm.taggedLogger
import io.modifier.core.comm.utils.TimeProvider
import io.modifier.core.net.utils.network.FNetwork
import io.modifier.kmp.chat.pb.PbWkMessage
import io.modifier.wukong.easysdk.WuKongConfig
import io.modifier.wukong.easysdk.WuKongEasySDK
import io.modifier.wukong.easysdk.enums.WuKongChannelType
import io.modifier.wukong.easysdk.enums.WuKongDeviceFlag
import io.modifier.wukong.easysdk.listener.WuKongEvent
import io.modifier.wukong.easysdk.model.WkMessagePayload
import io.modifier.wukong.easysdk.model.WuKongJsonRpc
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonElement

/**
 * Each constructor timing value goes to both the SDK config and the HealthMonitor, so one setting
 * such as mHeartbeatIntervalMillis drives the SDK ping and the monitor's timeout.
 */
class WukongClient(
    val wsUrl: String,
    val wkUid: String,
    val wkToken: String,
    val clientId: String,
    val userScope: UserScope,
    val maxRetryCount: Int = 6,
    val mConnectTimeOutMillis: Long = 10 * 1000L,
    val mHeartbeatIntervalMillis: Long = 25 * 1000L,
    val mAckMessageTimeout: Long = 7 * 1000L,
    val mRetryInterval: HealthMonitor.RetryInterval = HealthMonitor.ExponentialRetryInterval
) {

    private var clientWatchJob: Job? = null

    internal val logger by taggedLogger("长链接", "WukongClient")



    private val mutex: Mutex = Mutex()

    internal val healthMonitor = HealthMonitor(

        retryInterval = mRetryInterval,
        heartbeatIntervalMillis = mHeartbeatIntervalMillis,
        heartbeatTimeoutMillis = (mHeartbeatIntervalMillis * 1.5).toLong(),
        userScope = userScope,
        checkCallback = {
            logger.i { "NET healthMonitor checkCallback 心跳 调用 netOk:${netOk}, sdk.isConnected:${sdk.isConnected()}" }
            runCatching {
                // If the SDK reports it is not connected, the SDK is disconnected outright. Other
                // exceptions are printed and dropped, but cancellation is rethrown so the
                // monitor's coroutine can still be cancelled.
                if (!sdk.isConnected()) {
                    sdk.disconnect("onNeedSendHeartBeat 检查时，未连接")
                }
            }.exceptionOrNull()?.let {
                it.printStackTrace()
                if (it is CancellationException) throw it
            }

        },
        reconnectCallback = {
            logger.i { "NET healthMonitor reconnectCallback 重连 调用 netOk:${netOk}" }
            checkConn(true)?.enqueue()
        })


    /**
     * This is a getter, so every use calls getInstance; any WukongClient built in the process
     * configures and drives that same SDK object.
     */
    internal val sdk: WuKongEasySDK get() = WuKongEasySDK.Companion.getInstance()

    init {
        val config = WuKongConfig.Builder()
            .serverUrl(wsUrl)
            .uid(wkUid)
            .token(wkToken)
            .deviceId(clientId)
            .deviceFlag(WuKongDeviceFlag.APP)
            .debugLogging(true)
            .connectionTimeout(mConnectTimeOutMillis)
            .requestTimeout(mAckMessageTimeout)
            .pingInterval(mHeartbeatIntervalMillis)
            .maxReconnectAttempts(maxRetryCount)
            .build()

        sdk.init(config, true)
    }


    /**
     * Idle is the starting value. Connecting, Connected and Disconnected are set both by
     * changeConnectStatus and directly by SDK events.
     */
    sealed class LcState {

        object Connected : LcState()

        object Connecting : LcState()

        object Disconnected : LcState()

        object Idle : LcState()

    }

    internal val _lcState: MutableStateFlow<LcState> = MutableStateFlow(LcState.Idle)
    /**
     * Callers get a read-only view. Writes go through _lcState, which every connect, event and
     * shutdown path updates.
     */
    val connectState: StateFlow<LcState> = _lcState.asStateFlow()

    /**
     * Offset in ms between server and local clock, taken from the Connect event's timeDiff and
     * applied in requireNowMs.
     */
    internal val diffMs: AtomicLong = AtomicLong(0L)


    /**
     * Updated only through changeConnectStatus(true). A Connect event sets the state directly and
     * does not touch this timestamp.
     */
    private val lastSuccessConnMs: AtomicLong = AtomicLong(0L)

    internal val msgListenerList = ConcurrentMutableList<(PbWkMessage) -> Unit>()

    /**
     * Reads isConnected on each access, while conn and the network watcher check
     * hasInternetCapability instead.
     */
    private val netOk
        get() = FNetwork.currentNetwork.isConnected


    /**
     * Runs block with userScope as its receiver inside the caller's coroutine, so launches inside
     * it go to userScope.
     */
    internal suspend fun safeAppStateSuspend(block: suspend CoroutineScope.() -> Unit) = userScope.block()


    /**
     * By default the new scope's Job is a child of userScope's job, so cancelling userScope (as
     * shutdown does) cancels it too. A null userId is only logged; the scope is still returned.
     */
    fun inheritScope(block: (Job) -> CoroutineContext = { Job(it) }): CoroutineScope {
        if (userScope.userId.value == null) {
            logger.e { "[inheritScope] scopeId is null" }
        }
        return userScope + block(userScope.coroutineContext.job)
    }





    /**
     * 首次无异常代表 大概率 链接成功
     */
    private suspend fun conn(): CallResult<Boolean> {


        val currentNetwork = FNetwork.currentNetwork

        logger.i { "checkConn 进行中 netOk:${currentNetwork.isConnected}, hasInternetCapability:${currentNetwork.hasInternetCapability}" }

        // With no internet capability it fails at once without touching the SDK. That failure then
        // goes through the retry policy in checkConn.
        if (!currentNetwork.hasInternetCapability) return CallResult.Failure(CallError.GenericCallError("网络异常"))


        logger.i { "NET conn 开始" }



        return runCatching {


            sdk.connect()

        }.mapCatching {

            // This is reached only when connect() did not throw, so the watchers start only after
            // a first connect succeeds. Later successful connects find the job already active.
            initClientWatchLogic() // 此处 一定要 在 connect 之后
            CallResult.Success(true)

        }.onFailure {


            it.printStackTrace()
            // Any failure, whether from connect or from starting the watchers, disconnects the SDK
            // before a Failure is returned.
            sdk.disconnect("链接真正失败 :${it.message}")


        }.getOrElse {
            CallResult.Failure(CallError.GenericCallError("链接真正失败: ${it.message}"))
        }


    }

    private fun checkConn(forceRetry: Boolean = false): Call<Boolean>? {

        val connected = isConnected()

        logger.i { "checkConn 准备 forceRetry:${forceRetry},  connected:$connected, wsUrl:$wsUrl" }

        // Returns null when a connection already exists and no retry is forced, so every caller
        // uses ?.enqueue().
        if (!forceRetry && connected) {
            return null
        }


        userScope.launch {
            logger.i { "checkConn 准备  userScope.launch" }
        }


        return CoroutineCall(userScope) { conn() }.retry(userScope, object : RetryPolicy {
            override fun shouldRetry(attempt: Int, callError: CallError): Boolean {
                val connectedNow = isConnected()


                logger.i { "NET checkConn shouldRetry attempt:${attempt}, netOk:${netOk} isConnected:${connectedNow}" }
                if (attempt > maxRetryCount) {
                    // The health monitor is stopped only once attempt goes past maxRetryCount.
                    healthMonitor.stop()
                }

                // The attempt is repeated only while the network is up, the state is not Connected
                // and fewer than maxRetryCount attempts have run. With the default 6, attempt 6 is
                // the last.
                return netOk && !connectedNow && attempt < maxRetryCount //尝试 N 次
            }


            override fun retryTimeout(attempt: Int, callError: CallError): Long {
                // The wait before the next attempt comes from the configured RetryInterval, by
                // default HealthMonitor.ExponentialRetryInterval.
                return mRetryInterval.nextInterval(attempt)


            }

        }).doOnStart(userScope) {
            logger.i { "checkConn 开始" }
            // Marks the state Connecting and stops the health monitor. The success path in
            // changeConnectStatus calls healthMonitor.ack().
            changeConnectStatus(null)
            healthMonitor.stop()

        }.doOnResult(userScope) { it ->
            logger.i { "checkConn  isSuccess:${it is CallResult.Success}" }
            // Only the final result after retries sets Connected or Disconnected.
            changeConnectStatus(it is CallResult.Success)
        }.share(userScope) { wsUrl.hashCode() }


    }


    /**
     * 链接到 有应答
     */
    private fun initClientWatchLogic() {

        // Keeps repeated connects from starting a second set of watchers while the first job is
        // still running.
        if (clientWatchJob?.isActive == true) return

        clientWatchJob = userScope.launch {


            // ============ 连接状态变化监听 ============
            launch {

                safeAppStateSuspend {

                    sdk.connStateFlow.collect { state ->
                        logger.i { "engine 状态: $state" }
                        when (state) {

                            WuKongEasySDK.ConnState.Connected -> {
                                changeConnectStatus(true)
                            }


                            WuKongEasySDK.ConnState.Connecting, WuKongEasySDK.ConnState.Disconnected, WuKongEasySDK.ConnState.Idle -> {
                            }
                        }

                        // Any state other than Connected starts checkConn. checkConn then returns
                        // null if _lcState already says Connected.
                        if (state !is WuKongEasySDK.ConnState.Connected) {
                            checkConn()?.enqueue()
                        }

                    }


                }
            }
            launch {
                // ============ 事件接收 ============
                while (isActive) {

                    // The outer while loop starts a new collection if the event flow completes
                    // while the job is still active.
                    sdk.observeEvent().collect { event ->
                        runCatching {

                            when (event) {
                                is WuKongEvent.Connect -> {
                                    logger.d { "Connected: ${event.data}" }
                                    diffMs.set(event.data.timeDiff)
                                    _lcState.value = LcState.Connected
                                }

                                is WuKongEvent.Disconnect -> {

                                    logger.d { " Disconnected: ${event.data}" }
                                    _lcState.value = LcState.Disconnected
                                }

                                is WuKongEvent.Reconnecting -> {
                                    logger.d { " Reconnecting: attempt ${event.attempt}, delay ${event.delayMs}ms" }
                                    _lcState.value = LcState.Connecting
                                }

                                is WuKongEvent.Error -> {
                                    logger.e { " Error: ${event.data}" }

                                    // An SDK error event disconnects the SDK, passing along the
                                    // error's message.
                                    sdk.disconnect(event.data.message)
                                }

                                is WuKongEvent.Message -> {
                                    logger.d { " Message received: ${event.data}" }


                                    runCatching {


                                        try {
                                            val msg = event.data
                                            val wkMsg = PbWkMessage(
                                                channelId = msg.channelId,
                                                channelType = msg.channelType,
                                                messageId = msg.messageId.toLong(),
                                                clientMsgNo = msg.clientMsgNo ?: "",
                                                messageSeq = msg.messageSeq,
                                                fromUid = msg.fromUid,
                                                timestamp = msg.timestamp,
                                                payload = msg.payload

                                            )
                                            // Listeners are called on a copy of the list, so a
                                            // listener can be added or removed during dispatch. An
                                            // exception from building the message or from a
                                            // listener is printed and the loop goes on.
                                            msgListenerList.block { it.toList() }.forEach { it.invoke(wkMsg) }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }

                                    }


                                }
                            }
                            // Every event that gets this far, whatever its kind, counts as an ack
                            // to the health monitor.
                            healthMonitor.ack()

                        }.exceptionOrNull()?.let {
                            // Other exceptions are swallowed so one bad event does not end the
                            // collection, but cancellation is rethrown.
                            if (it is CancellationException) throw it
                        }
                    }
                }
            }


        }
        clientWatchJob?.invokeOnCompletion {
            logger.w { "NET clientWatchJob ktor客户端状态： invokeOnCompletion $it" }

        }


    }

    /**
     * null sets Connecting. true sets Connected, records the success time and acks the monitor.
     * false sets Disconnected. Only true returns true.
     */
    internal fun changeConnectStatus(isConnected: Boolean? = null): Boolean {


        if (isConnected == null) {
            _lcState.value = LcState.Connecting
        } else {
            if (isConnected) {
                _lcState.value = LcState.Connected
                lastSuccessConnMs.set(TimeProvider.provideCurrentTimeInMilliseconds())
                healthMonitor.ack()
            } else {
                _lcState.value = LcState.Disconnected
            }
        }




        return isConnected == true
    }


    fun isConnecting(): Boolean {
        return _lcState.value is LcState.Connecting
    }


    fun isConnected(): Boolean {
        return _lcState.value is LcState.Connected
    }


    /**
     * The watchers and monitor are cancelled before the SDK disconnect, so the state collector
     * cannot start a reconnect from it. Cancelling userScope afterwards ends every coroutine and
     * call that uses this client's scope.
     */
    fun shutdown() {


        appWatchJob.cancel()
        clientWatchJob?.cancel()
        clientWatchJob = null
        healthMonitor.stop()
        runCatching {
            sdk.disconnect("shutdown 主动")
        }


        userScope.cancel()
        _lcState.value = LcState.Disconnected

    }


    /**
     * Local time corrected by the server offset, for example 1000 + 250 = 1250 ms.
     */
    fun requireNowMs(): Long = getTimeMillis() + diffMs.get()


    fun getLastSuccessConnMs() = lastSuccessConnMs.get()



    suspend fun sendMsg(
        channelId: String,
        channelType: Int,
        requestId: String,
        msgContent: JsonElement
    ): CallResult<WuKongJsonRpc.Send.SendResult> {
        return CoroutineCall(userScope) {

                val result = sdk.send(
                    channelId, WuKongChannelType.fromValue(channelType)!!, requestId,
                    WkMessagePayload(1, msgContent)
                )

                // A result counts as failed if it is null, or if messageId is blank and the reason
                // is not ReasonRealAuthRequired. A blank id with that reason is still returned as
                // Success so the caller can read its reasonCode.
                if (result == null ||
                    result.messageId.isBlank() &&
                    result.reasonCode != WuKongReason.ReasonRealAuthRequired.value
                ) {
                    CallResult.Failure(CallError.GenericCallError("sendInfo 失败"))
                } else {
                    CallResult.Success(result)
                }
            }.withPrecondition(
            scope = userScope,
            checkCallback = {
                if (isConnected()) {
                    return@withPrecondition CallResult.Success(Unit)
                } else {
                    // When the state is not Connected, this starts a connection attempt but still
                    // fails this send at once instead of waiting for it.
                    checkConn()?.enqueue()
                }
                CallResult.Failure(CallError.GenericCallError("sendInfo 失败， 未链接"))
            }
        ).share(userScope) { requestId.hashCode().toUInt().toInt() }.await()


    }


    fun observeMsg(): Flow<PbWkMessage> = callbackFlow<PbWkMessage> {
        // trySendBlocking blocks the thread that dispatches the message while this flow's buffer
        // is full.
        val lis: (PbWkMessage) -> Unit = {
            trySendBlocking(it)

        }


        msgListenerList.add(lis)

        // The listener stays registered until the collector cancels, then it is removed.
        awaitClose {
            msgListenerList.remove(lis)
        }

    }


    /**
     * Started lazily by backToFront. With internet capability it attempts a connect, and without
     * it it disconnects the SDK and stops the monitor only if the state is Connected or
     * Connecting.
     */
    private val appWatchJob = userScope.launch(start = CoroutineStart.LAZY) {

        safeAppStateSuspend {

            FNetwork.currentNetworkFlow.collect { it ->


                logger.i { "NET 网络状态  : $it" }

                if (it.hasInternetCapability) {
                    checkConn()?.enqueue()
                } else {
                    if (isConnected() || isConnecting()) {
                        sdk.disconnect("网络已断开")
                        healthMonitor.stop()

                    }
                }


            }


        }

    }.apply {
        invokeOnCompletion {
            logger.w { "NET appWatchJob app状态 ： invokeOnCompletion, ${it}" }
        }
    }



    fun backToFront() {
        // The first call's start() returns true and launches the network watcher, which does its
        // own connect check. Later calls get false and, if the watcher is still active and
        // internet is available, start a connect directly.
        if (appWatchJob.start().not() && appWatchJob.isActive && FNetwork.currentNetwork.hasInternetCapability) {
            checkConn()?.enqueue()
        }


    }


}
