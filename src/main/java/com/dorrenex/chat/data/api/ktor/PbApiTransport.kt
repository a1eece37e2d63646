/*
 * Sends HTTP requests carrying a session token header and decodes every response body as a
 * protobuf PbBaseResp. The session is checked against sessionProvider before sending, after
 * decoding and on failure, so a switched session cancels the call instead of returning a result.
 * Other exceptions become an error response from makePbError, and a NOT_AUTH code passes the
 * session used to onUnauthorized.
 */
package com.dorrenex.chat.data.api.ktor

import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.shared.resp.makePbError
import io.ktor.client.HttpClient
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.InternalAPI
import io.ktor.util.reflect.typeInfo
import io.modifier.core.comm.platform.logw
import io.modifier.kmp.chat.pb.PbBaseResp
import io.modifier.kmp.chat.pb.PbNetRespCode
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class PbApiTransport(
    private val client: HttpClient,
    private val baseUrl: String,
    private val sessionProvider: () -> AccountSession? = { null },
    private val onUnauthorized: suspend (AccountSession) -> Unit = {},
) {

    @OptIn(InternalAPI::class)
    suspend fun execute(
        method: HttpMethod,
        path: String,
        queryParams: List<Pair<String, String>> = emptyList(),
        requestBody: Any? = null,
    ): PbBaseResp {
        val requestContext = coroutineContext
        // A session in the coroutine context takes precedence over the provider, pinning one call
        // to that account.
        val account = requestContext[AccountSession] ?: sessionProvider()
        return try {
            requestContext.ensureRequestStillCurrent(account)
            val response = client.prepareRequest {
                // Only trailing slashes of the base are trimmed: "api/" with "v1/login" gives
                // "api/v1/login".
                url("${baseUrl.trimEnd('/')}/$path")
                this.method = method
                // Sent even without a session, then with an empty value.
                headers.append("Dorrenex_token", account?.token.orEmpty())
                queryParams.forEach { (name, value) -> parameter(name, value) }
                requestBody?.let {
                    when (it) {
                        is OutgoingContent -> {
                            this.body = it
                            bodyType = null
                        }
                        else -> {
                            this.body = it
                            // Other objects are left to the client's configured conversion.
                            bodyType = typeInfo<Any>()
                        }
                    }
                }
            }.execute().bodyAsBytes()
            val decoded = PbBaseResp.ADAPTER.decode(response)
            // Rechecked after decoding so a late response for a replaced session never reaches
            // onUnauthorized.
            requestContext.ensureRequestStillCurrent(account)
            if (decoded.code == PbNetRespCode.NOT_AUTH.value && account != null) onUnauthorized(account)
            decoded
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            requestContext.ensureRequestStillCurrent(account)
            logw("Protobuf API $method $path failed: ${exception.message}")
            makePbError(exception.message ?: "\u5931\u8d25")
        }
    }

    // Cancels the call once the job is inactive or the active session has been switched.
    private fun CoroutineContext.ensureRequestStillCurrent(expected: AccountSession?) {
        ensureActive()
        if (expected != sessionProvider()) throw CancellationException("\u767b\u5f55\u4f1a\u8bdd\u5df2\u5207\u6362")
    }
}
