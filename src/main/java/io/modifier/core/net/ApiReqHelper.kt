/*
 * Sends the app's user-related requests to the business-config endpoints through one lazily built
 * Ktor client, on a private coroutine scope. Each method reads the current user from UserHolder,
 * builds a parameter map, wraps it with ReqHelper.getCommonRequestBody and posts it as JSON
 * through the http extension, which takes separate callbacks for success and failure. appStart
 * runs in the background and writes the returned user back into UserHolder. sendFeedBackMessage
 * suspends its caller until a callback reports the outcome.
 */
package io.modifier.core.net

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.modifier.core.comm.LogX
import io.modifier.core.net.bean.MBaseModel
import io.modifier.core.net.bean.UserInfo
import io.modifier.core.net.core.ReqHelper
import io.modifier.core.net.core.http
import io.modifier.core.net.platform.KtorClients
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.suspendCancellableCoroutine

object ApiReqHelper {
    // 网络请求异常捕获器
    private val defScopeHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        LogX.e("网络请求错误处理器，coroutineContext:$coroutineContext, errorMessage：${throwable.message}")
    }

    /**
     * SupervisorJob keeps one failed request from cancelling the others on this scope, and the
     * two-thread pool is created only on first use.
     */
    private val apiScope: CoroutineScope by lazy {
        CoroutineScope(
            newFixedThreadPoolContext(2, "net_req ApiReqHelper ") +
                    SupervisorJob() + defScopeHandler
        )
    }

    private val client by lazy {
        KtorClients.httpClient(AppConfig.BASE_URL)
    }

    fun appStart() {
        // If no user is stored, the map stays empty and the request is still sent with only the
        // common body.
        val paramMap: MutableMap<String, Any> = HashMap()
        UserHolder.userInfo.asStateFlow().value?.let {
            LogX.d("=========userInfo:userId:${it.id} isVip:${it.isVip()}  nickName:${it.nickname} avatar:${it.avatar}")
            paramMap["userId"] = it.id
            // Blank or null profile fields are left out rather than sent as empty strings.
            if (!it.mobile.isNullOrBlank()) {
                paramMap["mobile"] = it.mobile ?: ""
            }
            if (!it.avatar.isNullOrBlank()) {
                paramMap["avatar"] = it.avatar ?: ""
            }
            if (!it.nickname.isNullOrBlank()) {
                paramMap["nickname"] = it.nickname ?: ""
            }
            paramMap["userType"] = it.userType
        }
        apiScope.http({ Unit }, {
            client.post("/business-config/common/appStart") {
                contentType(ContentType.Application.Json)
                setBody(ReqHelper.getCommonRequestBody(paramMap))
            }.body<MBaseModel<UserInfo?>?>()
        }, { it: UserInfo? ->
            it?.let {
                // A non-null user from the server replaces the stored one; a null result leaves
                // UserHolder unchanged.
                UserHolder.userInfo.updateValue(it)
                LogX.d("appStart调用成功。")
            }

        }, { code: Int, msg: String, ->

            LogX.e("appStart调用失败，errorMessage：$msg")
        }, { })
    }

    suspend fun sendFeedBackMessage(contact: String, message: String): Boolean {
        // With no stored user this returns false at once and sends nothing.
        return UserHolder.userInfo.asStateFlow().value?.let {
            val paramMap: MutableMap<String, String> = HashMap()
            paramMap["userId"] = it.id.toString()
            paramMap["userName"] = it.nickname ?: ""
            paramMap["contact"] = contact
            paramMap["message"] = message
            // The caller stays suspended until the success or error callback resumes this
            // continuation.
            suspendCancellableCoroutine { continuation ->
                apiScope.http({ }, {
                    client.post("/business-config/common/sendFeedBackMessage") {
                        contentType(ContentType.Application.Json)
                        setBody(ReqHelper.getCommonRequestBody(paramMap))
                    }.body<MBaseModel<Any?>?>()
                }, {
                    it?.let {
                        LogX.d("sendFeedBackMessage" + " 调用成功。")
                    }
                    // This reports true even when the response body is null.
                    continuation.resume(true)
                }, { code: Int, msg: String, ->

                    LogX.e("sendFeedBackMessage" + " 调用失败，errorMessage：$msg")
                    continuation.resume(false)
                }, { })
            }
        } ?: false
    }


}
