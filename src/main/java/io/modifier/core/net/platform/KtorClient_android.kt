/*
 * Each call to getHttpClient builds a new OkHttp engine with default settings. webSocketHttpClient
 * also returns a fresh engine on each access.
 */
package io.modifier.core.net.platform

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp

@Throws(Exception::class)
internal fun getHttpClient(): HttpClientEngine {
    return OkHttp.create {
    }
}

@get:Throws(Exception::class)
val webSocketHttpClient: HttpClientEngine get() = getHttpClient()
