/*
 * Keeps one shared MQTT 5 client for the app and tracks whether it is connected. start replaces
 * any existing client with a new one and runs it on an IO coroutine. The client's callbacks update
 * the status, and once connected they subscribe to an inbox topic built from KVHolder.uid.
 * Incoming publishes are logged and decoded as MsgRespItem on the shared scope. subscribe,
 * unsubscribe and publish pass their calls to the current client, and stop disconnects it and
 * clears it.
 */
package com.dorrenex.chat.mqtt

import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.helper.logd
import com.dorrenex.chat.shared.beans.MsgRespItem
import io.github.davidepianca98.MQTTClient
import io.github.davidepianca98.mqtt.MQTTVersion
import io.github.davidepianca98.mqtt.Subscription
import io.github.davidepianca98.mqtt.packets.Qos
import io.github.davidepianca98.mqtt.packets.mqttv5.MQTT5Properties
import io.github.davidepianca98.mqtt.packets.mqttv5.ReasonCode
import io.github.davidepianca98.mqtt.packets.mqttv5.SubscriptionOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object Mqtt {

    /**
     * This is null before start, after stop, or after run throws, and every member uses ?. on it,
     * so calls do nothing until start is called again.
     */
    private var client: MQTTClient? = null


    sealed class Status {
        object Connected : Status()
        object Connecting : Status()
        object Disconnected : Status()
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The flow starts as Disconnected. tryEmit on a MutableStateFlow always succeeds and simply
     * replaces the current value.
     */
    private val stateFlow = MutableStateFlow<Status>(Status.Disconnected)

    /**
     * Only the latest value is exposed, not the flow, so callers must read it again to see
     * changes.
     */
    val state: Status
        get() = stateFlow.value

    fun start() {
        stateFlow.tryEmit(Status.Connecting)
        // The previous client is closed before it is replaced, so a restart does not leave an old
        // connection running under the same clientId.
        client?.disconnect(ReasonCode.SUCCESS)
        client = MQTTClient(
            mqttVersion = MQTTVersion.MQTT5,
            address = "203.0.113.10",
            port = 2030,
            tls = null,
            userName = "user",
            password = "pass".encodeToByteArray().toUByteArray(),
            clientId = KVHolder.uid,
            onConnected = {
                "Mqtt 连接成功".logd()
                stateFlow.tryEmit(Status.Connected)
                subscribe("/${KVHolder.uid}/inbox")
            },
            onDisconnected = {
                "Mqtt 连接断开".logd()
                stateFlow.tryEmit(Status.Disconnected)
            },
            onSubscribed = {
                ("Mqtt 订阅成功：" + "topic: ${it.packetIdentifier}").logd()
            },
            publishReceived = {
                (
                    "Mqtt 接收到消息：" +
                            "retain: ${it.retain}, qos: ${it.qos}, topic: ${it.topicName}, payload: ${
                                it.payload?.toByteArray()?.decodeToString()
                            }"
                ).logd()
                scope.launch {
                    // A null payload skips decoding, and bytes are read as UTF-8.
                    it.payload?.toByteArray()?.decodeToString()?.let { json: String ->
                        // The message is parsed but not dispatched anywhere yet
                        try {
                            Json.decodeFromString<MsgRespItem>(json)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            },
        )

        // When run throws, the client is cleared and the status is set back to Disconnected, so
        // later subscribe or publish calls do nothing.
        scope.launch {
            try {
                client?.run()
            } catch (e: Exception) {
                e.printStackTrace()
                client = null
                stateFlow.tryEmit(Status.Disconnected)
            }
        }

    }

    /**
     * The default QoS is EXACTLY_ONCE, which is level 2.
     */
    fun subscribe(topic: String, qos: Qos = Qos.EXACTLY_ONCE) {
        client?.subscribe(
            listOf(
                Subscription(
                    topic,
                    SubscriptionOptions(qos),
                )
            )
        )
    }

    /**
     * The varargs are turned into a list, so all topics go out in one unsubscribe call.
     */
    fun unsubscribe(vararg topic: String) {
        client?.unsubscribe(topic.toList())
    }

    /**
     * By default a message is not retained, is sent at QoS 2 and carries empty MQTT5 properties.
     */
    fun publish(
        topic: String,
        bytes: UByteArray,
        retain: Boolean = false,
        qos: Qos = Qos.EXACTLY_ONCE,
        properties: MQTT5Properties = MQTT5Properties(),
    ) {
        client?.publish(
            retain,
            qos,
            topic,
            bytes,
            properties,
        )
    }


    fun stop() {
        client?.disconnect(ReasonCode.SUCCESS)
        client = null
        // Disconnected is set here directly rather than waiting for the onDisconnected callback.
        stateFlow.tryEmit(Status.Disconnected)
    }

}
