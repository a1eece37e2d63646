/*
 * Shared Ktor client setup. customConfigs installs full-level logging through CustomHttpLogger,
 * JSON content negotiation using the shared JSON instance, timeouts and per-request defaults.
 * commonHttpClient returns the engine from getHttpClient on each access.
 */
package io.modifier.core.net.platform

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import io.modifier.core.comm.utils.JSON

/** 返回当前平台的 HttpClient 引擎 */
@get:Throws(Exception::class)
val commonHttpClient: HttpClientEngine get() = getHttpClient()

/**
 * 配置HttpClient
 * @param customParameters 默认添加参数
 * @param customHeaders 默认添加 header
 */
internal fun HttpClientConfig<*>.customConfigs(
    baseUrl: String,
    customParameters: List<KeyValue<String, String>> = emptyList(),
    customHeaders: List<KeyValue<String, Any>> = listOf(
        KeyValue(HttpHeaders.ContentType, ContentType.Application.Json),
    ),
) {
    install(Logging) {
        logger = CustomHttpLogger // 使用自定义的控制台打印
        level = LogLevel.ALL
    }
    install(ContentNegotiation) {
        json(JSON)
    }
    // 超时等待
    install(HttpTimeout) {
        // The same 10000 ms limit applies to the whole request, to socket inactivity and to
        // connecting, so a response that is slow but steady still fails after 10 seconds.
        val timeout = 10000L
        requestTimeoutMillis = timeout
        socketTimeoutMillis = timeout
        connectTimeoutMillis = timeout
    }
    // 默认请求
    install(DefaultRequest) {
        // Relative request URLs resolve against baseUrl, and every custom parameter is added to
        // each request's query. With the default list, every request carries Content-Type
        // application/json.
        url(baseUrl)
        url {
            customParameters.forEach { param ->
                parameters.append(param.key, param.value)
            }
        }
        customHeaders.forEach { item ->
            header(item.key, item.value)
        }
    }
}
