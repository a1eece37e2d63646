/*
 * Wraps HTTP calls on the shared client so that callers get a BaseResponse, and turns a global
 * loading indicator on and off around each request. apiCall runs a block from the caller on
 * Dispatchers.IO and turns any thrown error into a failed response that carries the error's
 * message. apiPbCall posts raw protobuf bytes. It maps a non-200 status to a failed response,
 * built from the server's JSON error body or else from the status itself, and passes the bytes of
 * a successful reply to convert. Each return, and the rethrow of a body-read error, turns the
 * loading flag off first.
 */
package com.dorrenex.chat.data.remote

import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.remote.ktor.addHeader
import com.dorrenex.chat.shared.SharedHelper
import com.dorrenex.chat.shared.resp.BaseResponse
import com.dorrenex.chat.shared.resp.ErrorResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.modifier.core.ui.TipNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface ISource {

    val client: HttpClient

    /**
     * Extension on the request builder, so it can be called inside request blocks; KVHolder.token
     * is read when the request is built.
     */
    fun HttpRequestBuilder.addTokenHeader() {
        addHeader("Dorrenex_token", KVHolder.token)
    }

    /**
     * 异步请求方法
     */
    suspend fun <T> apiCall(call: suspend (client: HttpClient) -> BaseResponse<T>): BaseResponse<T> =
        withContext(Dispatchers.IO) {

            TipNotifier.notifyLoadingEvent(true)

            // runCatching traps every Throwable from the block, so the flag reset below is always
            // reached.
            val result = runCatching { call(client) }

            val returnData = if (result.isSuccess) {
                result.getOrThrow()
            } else {
                // Uses the exception's message, or an empty string when it has none.
                BaseResponse<T>().fail().copy(msg = result.exceptionOrNull()?.message ?: "")
            }

            TipNotifier.notifyLoadingEvent(false)

            returnData
        }

    suspend fun <T> apiPbCall(
        url: String,
        reqBytes: ByteArray,
        convert: (ByteArray) -> T
    ): BaseResponse<T> = withContext(Dispatchers.IO) {
        TipNotifier.notifyLoadingEvent(true)

        val result = runCatching {
            client.request {
                method = HttpMethod.Post
                url(url)

                // Protobuf 二进制请求体
                contentType(ContentType.Application.ProtoBuf)
                setBody(reqBytes)
            }
        }

        // A transport failure returns early, so the flag must be cleared here because the final
        // reset is skipped.
        val response = result.getOrElse { error ->
            TipNotifier.notifyLoadingEvent(false)
            return@withContext BaseResponse<T>()
                .fail()
                .copy(msg = error.message ?: "网络请求失败")
        }

        // Only exactly 200 counts as success; for example, 204 goes to the error branch.
        if (response.status.value != 200) {
            val serverError: BaseResponse<T> = try {
                val body = response.bodyAsText()
                val error = SharedHelper.json.decodeFromString(OriginErrorResponse.serializer(), body)
                BaseResponse<T>().fail().copy(error.code, error.message)
            } catch (_: Exception) {
                // Fallback when the body is not an error JSON of that shape; it uses the status
                // code and description, for example 500 and its reason phrase.
                @Suppress("UNCHECKED_CAST")
                ErrorResponse().copy(response.status.value, response.status.description) as BaseResponse<T>
            }

            TipNotifier.notifyLoadingEvent(false)
            return@withContext serverError
        }

        // Unlike the other failures, a body read error is rethrown to the caller after the flag is
        // cleared.
        val bytes = try {
            response.bodyAsBytes()
        } catch (error: Throwable) {
            TipNotifier.notifyLoadingEvent(false)
            throw error
        }
        // An empty body yields success with no data, so convert is never called on zero bytes.
        val data = if (bytes.isEmpty()) {
            BaseResponse<T>().success()
        } else {
            try {
                BaseResponse<T>().success(data = convert(bytes))
            } catch (error: Exception) {
                BaseResponse<T>()
                    .fail()
                    .copy(msg = error.message ?: "解析响应失败")
            }
        }

        TipNotifier.notifyLoadingEvent(false)
        data
    }
}
