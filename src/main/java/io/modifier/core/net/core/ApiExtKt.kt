/*
 * Adds two network-call launchers to CoroutineScope. Each runs start, then the request on the IO
 * dispatcher, then response or error, with end in a finally block, and all callbacks run on the
 * main thread. http unwraps an MBaseModel and treats a non-success result or null data as an
 * error, while httpOri hands over any non-null raw value. Exceptions other than cancellation
 * become error calls with code 400.
 */
package io.modifier.core.net.core

import io.modifier.core.net.bean.MBaseModel

import java.net.SocketTimeoutException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 说明：页面中网络请求的拓展，使用直接写协程完成请求
 */


/**
 * 在页面中通过超时、异常拦截、的通用接口直接获取到data回调！
 */
fun <T> CoroutineScope.http(
    start: () -> Unit = {},
    request: suspend CoroutineScope.() -> MBaseModel<T>?,
    response: (T) -> Unit,
    error: (code: Int, msg: String) -> Unit = { _, _ -> },
    end: () -> Unit = {}
) {
    launch(Dispatchers.Main) {
        try {
            start()
            val result: MBaseModel<T>? =
                withContext(Dispatchers.IO) {
                    request() //协程写在页面中，就是要返回到页面的主线程去执行！
                }
            if (result?.isSuccess() == true) {
                result.data?.let {
                    response(it)
                } ?: error(400, "data is null")
            } else {
                // A failed or null result reports its code, or 400 when the result is null, and
                // its msg, or a fixed fallback when msg is null or blank. For example, a null
                // result gives (400, "Server connection failed!").
                error(result?.code ?: 400, if (result?.msg.isNullOrBlank()) "Server connection failed!" else result!!.msg.orEmpty())
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine ends without calling error, while end
            // still runs from finally.
            if (e is CancellationException) throw e
            if (e is SocketTimeoutException) {
                error(400, "Server connection failed!")
            } else {
                error(400, e.message.orEmpty().ifBlank { "Server connection failed!" })
            }
        } finally {
            end()
        }
    }
}

/**
 * 异常拦截,返回原始类型
 */
fun <T> CoroutineScope.httpOri(
    start: () -> Unit = {},
    request: suspend CoroutineScope.() -> T?,
    response: (T) -> Unit,
    error: (code: Int, msg: String) -> Unit = { _, _ -> },
    end: () -> Unit = {}
) {
    launch(Dispatchers.Main) {
        try {
            start()
            val result: T? =
                withContext(Dispatchers.IO) {
                    request() //协程写在页面中，就是要返回到页面的主线程去执行！
                }
            // Only null counts as failure here; no success check is made on the value.
            if (result != null) {
                result.let(response)
            } else {
                error(400, "data is null")
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e is SocketTimeoutException) {
                error(400, "Server connection failed!")
            } else {
                error(400, e.message.orEmpty().ifBlank { "Server connection failed!" })
            }
        } finally {
            end()
        }
    }
}
