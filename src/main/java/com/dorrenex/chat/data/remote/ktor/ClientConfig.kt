/*
 * Builds a shared Ktor HttpClient on the common engine that decodes JSON with the shared handler,
 * logs at INFO, times out after 15 seconds, resolves relative paths against the host URL and adds
 * configured headers. After construction, an HttpSend interceptor wraps each send to time it and
 * log the URL and status as success or error.
 */
package com.dorrenex.chat.data.remote.ktor

import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.data.remote.ktor.plugins.CustomHeaderConfigurablePlugin
import com.dorrenex.chat.platform.getHttpHeaderMap
import com.dorrenex.chat.shared.SharedHelper
import com.dorrenex.chat.shared.nowChainTimestamp
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.plugin
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import io.modifier.core.comm.platform.logd
import io.modifier.core.comm.platform.loge
import io.modifier.core.net.platform.commonHttpClient

val dorreNexHttpClient = HttpClient(commonHttpClient) {

	// 安装 Json 序列化
	install(ContentNegotiation) {
		json(SharedHelper.jsonHandler)
	}
	install(Logging) {
		level = LogLevel.INFO
	}

	install(HttpTimeout) {
		// Covers the whole request, so a call slower than 15000 ms fails with a timeout instead of
		// waiting.
		requestTimeoutMillis = 15000 // 15s 超时时间
	}

	install(DefaultRequest)
	defaultRequest {
		url(AppConfig.HOST_URL)
	}

	install(CustomHeaderConfigurablePlugin) {
		// The header map is read once, when the client is built.
		this.kvPair = getHttpHeaderMap()
	}

}.also {

	// 打印 完整 调用链 时长
	it.plugin(HttpSend).intercept { request ->
		val startTime = nowChainTimestamp()
		val originalCall = execute(request)
		val finished = nowChainTimestamp()
		// For example, a start of 1000 and a finish of 1250 give 250 ms.
		val costMs = finished - startTime
		// 判断请求是否成功
		if (originalCall.response.status.isSuccess()) {
			"""
                网络 Dorrenex Http Response Success: 耗时：$costMs ms
                ${originalCall.request.url}, ${originalCall.response.status}
            """.trimIndent().logd()

		} else {
			"""
                网络 Dorrenex Http Response Error: 耗时：$costMs ms
                ${originalCall.request.url}, ${originalCall.response.status}
            """.trimIndent().loge()
		}
		// Returning the call unchanged means logging never alters the response callers see.
		originalCall
	}

}
