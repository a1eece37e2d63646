package io.modifier.wukong.easysdk.internal

/**
 * One text frame of the WebSocket.
 */
internal data class WsPacket(val msg: String)
