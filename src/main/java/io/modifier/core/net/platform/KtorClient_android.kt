package io.modifier.core.net.platform

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp

@Throws(Exception::class)
internal actual fun getHttpClient(): HttpClientEngine {
    // Each call creates a new OkHttp engine with default settings.
    return OkHttp.create {
    }
}

@Throws(Exception::class)
actual fun getWebSocketHttpClient(): HttpClientEngine = getHttpClient()
