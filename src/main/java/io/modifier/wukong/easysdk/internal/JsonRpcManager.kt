/*
 * Matches outgoing JSON-RPC 2.0 requests to their replies over a send function supplied by the
 * caller. sendRequest encodes a request and parks the calling coroutine in pendingRequests under
 * its id, with a timeout job. handleMessage later sorts incoming text: objects with "id" go to
 * handleResponse, which removes the entry, cancels its timer and resumes the caller, while objects
 * with only "method" go to onNotification. The first of reply, timeout, cancellation, send failure
 * or cancelAllRequests removes the entry, and isActive checks keep each continuation from resuming
 * twice.
 */
package io.modifier.wukong.easysdk.internal

import co.touchlab.stately.collections.ConcurrentMutableMap
import io.modifier.wukong.easysdk.WuKongCommon
import io.modifier.wukong.easysdk.enums.WuKongMethod
import io.modifier.wukong.easysdk.model.WuKongJsonRpc
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Manages JSON-RPC 2.0 communication protocol
 */
internal class JsonRpcManager {
    @Serializable
    private data class JsonRpcRequest(
        val method: String,
        val params: JsonElement?,
        val id: String,
        val jsonrpc: String = "2.0"
    )

    /**
     * Every field has a default, so replies missing result, error, id or jsonrpc still decode; a
     * missing id becomes the empty string.
     */
    @Serializable
    data class JsonRpcResponse(
        val result: JsonElement? = null,
        val error: JsonRpcError? = null,
        val id: String = "",
        val jsonrpc: String = "2.0"
    )

    @Serializable
    data class JsonRpcNotification(
        val method: String,
        val params: JsonObject
    )

    @Serializable
    data class JsonRpcError(
        val code: Int = 0,
        val message: String = "",
        val data: JsonElement? = null
    )

    /**
     * The request is kept so handleResponse can tell whether a reply answers a ping.
     */
    private data class PendingRequest(
        val continuation: CancellableContinuation<JsonRpcResponse>,
        val timeoutJob: Job,
        val req: JsonRpcRequest
    )

    private val jsonHandler = WuKongCommon.jsonHandler
    /**
     * Holds one entry per request id, so ids must be unique among requests still waiting. It is a
     * concurrent map because timeout coroutines on Dispatchers.IO touch it, as do whichever
     * threads call handleMessage or cancelAllRequests.
     */
    private val pendingRequests = ConcurrentMutableMap<String, PendingRequest>()

    suspend fun sendRequest (
        method: String,
        requestId: String = WuKongCommon.generateRequestId(),
        params: JsonElement?,
        timeoutMs: Long,
        sendMessage: (message: String) -> Unit
    ): JsonRpcResponse = withContext(Dispatchers.IO) {
        val request = JsonRpcRequest(method, params, requestId)
        val requestStr = jsonHandler.encodeToString(request)

        suspendCancellableCoroutine<JsonRpcResponse> { continuation ->
            // Create timeout job
            val timeoutJob = CoroutineScope(Dispatchers.IO).launch {
                delay(timeoutMs)
                pendingRequests.remove(requestId)
                if (continuation.isActive) {
                    continuation.resumeWithException(
                        Exception("Request timeout for method $method (id: $requestId)")
                    )
                }
            }

            // Store the pending request
            pendingRequests[requestId] = PendingRequest(continuation, timeoutJob, request)

            // Handle cancellation
            continuation.invokeOnCancellation {
                pendingRequests.remove(requestId)
                timeoutJob.cancel()
            }

            // If sending throws, the entry and timer are discarded and the same exception is
            // delivered to the suspended caller.
            try {
                sendMessage(requestStr)
            } catch (e: Exception) {
                pendingRequests.remove(requestId)
                timeoutJob.cancel()
                if (continuation.isActive) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * A notification has no id, so no reply is awaited. The params must encode to a JSON object,
     * or the jsonObject accessor throws to the caller.
     */
    fun sendNotification(method: String, params: WuKongJsonRpc.RecvAckReq, sendMessage: (message: String) -> Unit) {
        val jsonObject = jsonHandler.encodeToJsonElement(params).jsonObject
        val notification = JsonRpcNotification(method, jsonObject)
        sendMessage(jsonHandler.encodeToString(notification))
    }

    fun handleMessage(
        message: String,
        onNotification: (method: String, params: JsonObject) -> Unit
    ) {
        try {
            val jsonObject =
                jsonHandler.decodeFromString<JsonObject>(message)

            // "id" is checked first, so a message carrying both id and method is treated as a
            // response. Any parse failure below is only logged and never reaches a waiting caller.
            when {
                jsonObject.containsKey("id") -> {
                    // This is a response to a request
                    handleResponse(jsonObject, onNotification)
                }

                jsonObject.containsKey("method") -> {
                    // This is a notification from server
                    val method = jsonObject["method"]?.jsonPrimitive?.content
                    // Missing params become an empty object. Params that are not an object throw
                    // and are caught by the outer handler.
                    val params = jsonObject["params"]?.jsonObject ?: JsonObject(emptyMap())
                    method?.let { onNotification.invoke(it, params) }
                }

                else -> {
                    EasySdkLogger.w { "JsonRpcManager Unknown message format: $message" }
                }
            }
        } catch (e: Exception) {
            EasySdkLogger.w(e) { "JsonRpcManager Failed to parse JSON-RPC message: $message" }
        }
    }

    private fun handleResponse(
        jsonObject: JsonObject,
        onNotification: (method: String, params: JsonObject) -> Unit
    ) {
        // Ids that are unknown, already timed out or already answered are dropped silently. The id
        // is compared as text, so a numeric 7 matches a request sent with "7".
        val id = jsonObject["id"]?.jsonPrimitive?.content ?: return
        val pendingRequest = pendingRequests.remove(id) ?: return

        // Cancel timeout
        pendingRequest.timeoutJob.cancel()

        // The pong is raised before the reply is decoded, so it fires even when the ping reply is
        // an error.
        if(pendingRequest.req.method == WuKongMethod.PING.methodName) {
            // Notify Pong
            onNotification(WuKongMethod.PONG.methodName, JsonObject(emptyMap()))
        }

        // Only an object makes an error response; "error": null beside a result is a success. A
        // reply that fails to decode resumes the caller with that failure.
        try {
            if (jsonObject["error"] is JsonObject) {
                // Error response
                val error = jsonObject["error"] as? JsonObject
                if (error != null) {
                    // The exception message keeps only code and message; data is discarded.
                    val errorObj = jsonHandler.decodeFromJsonElement<JsonRpcError>(error)
                    val exception = Exception(
                        "JSON-RPC Error ${errorObj.code}: ${errorObj.message}")
                    if (pendingRequest.continuation.isActive) {
                        pendingRequest.continuation.resumeWithException(exception)
                    }
                }
            } else {
                // Success response
                val response = jsonHandler.decodeFromJsonElement<JsonRpcResponse>(jsonObject)
                if (pendingRequest.continuation.isActive) {
                    pendingRequest.continuation.resume(response)
                }
            }
        } catch (e: Exception) {
            if (pendingRequest.continuation.isActive) {
                pendingRequest.continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Each waiter is failed with a "Connection closed" exception and its timer is stopped; the map
     * is then emptied so later replies are ignored.
     */
    fun cancelAllRequests() {
        pendingRequests.values.forEach { pendingRequest ->
            pendingRequest.timeoutJob.cancel()
            if (pendingRequest.continuation.isActive) {
                pendingRequest.continuation.resumeWithException(Exception("Connection closed"))
            }
        }
        pendingRequests.clear()
    }
}
