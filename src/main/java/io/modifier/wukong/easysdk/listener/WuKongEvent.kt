package io.modifier.wukong.easysdk.listener

import io.modifier.wukong.easysdk.model.WuKongError
import io.modifier.wukong.easysdk.model.WuKongJsonRpc

/**
 * What [io.modifier.wukong.easysdk.WuKongEasySDK.observeEvent] reports.
 */
sealed class WuKongEvent {
    /** The server accepted the connection. */
    data class Connect(val data: WuKongJsonRpc.Conn.ConnectResult) : WuKongEvent()

    /** The connection ended: closed by us, by the server or by the network. */
    data class Disconnect(val data: WuKongJsonRpc.Disconnect) : WuKongEvent()

    /** A reconnect is scheduled after [delayMs]. */
    data class Reconnecting(val attempt: Int, val delayMs: Long) : WuKongEvent()

    data class Error(val data: WuKongError) : WuKongEvent()

    /** A message pushed by the server; its receipt is already acknowledged. */
    data class Message(val data: WuKongJsonRpc.Recv) : WuKongEvent()
}
