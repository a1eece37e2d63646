package io.modifier.core.net.platform

import io.ktor.client.HttpClient
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.TcpSocketBuilder
import io.ktor.network.sockets.UDPSocketBuilder
import io.ktor.network.sockets.aSocket
import kotlinx.coroutines.Dispatchers

object KtorClients {
    private val selectorManager by lazy { SelectorManager(Dispatchers.IO) }

    // 创建 HTTP 客户端，传入 baseUrl
    fun httpClient(baseUrl: String): HttpClient = HttpClient(commonHttpClient) {
        customConfigs(baseUrl)
    }

    // 创建 TCP Socket
    fun tcpSocket(): TcpSocketBuilder {
        // All builders share one SelectorManager on Dispatchers.IO.
        return aSocket(selectorManager).tcp()
    }

    // 创建 UDP Socket
    fun udpSocket(): UDPSocketBuilder {
        return aSocket(selectorManager).udp()
    }
}
