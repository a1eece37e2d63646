/*
 * Runs one WeChat payment at a time and joins the caller's wait to the SDK's later callback. pay
 * takes the mutex, records an active Request and hands its transaction to start. It then waits for
 * onResponse to complete that request's deferred, up to timeoutMillis. The release step clears the
 * request and frees the lock on every exit path.
 */
package io.modifier.core.platform

import com.tencent.mm.opensdk.modelpay.PayResp
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull

class WechatPaymentSession(
    private val scope: CoroutineScope,
    private val timeoutMillis: Long = 120_000L,
    private val mutex: Mutex = Mutex(),
) {
    /**
     * Set only while the mutex is held; onResponse reads it to find the request still waiting, and
     * release clears it.
     */
    private var active: Request? = null

    suspend fun pay(
        payNo: String,
        prepayId: String,
        start: (transaction: String) -> PaymentSdkResult?,
        finish: () -> Unit = {},
    ): PaymentSdkResult {
        currentCoroutineContext().ensureActive()
        // tryLock rather than lock, so a second pay call during a running one gets Failed at once
        // instead of queuing.
        if (!mutex.tryLock()) return PaymentSdkResult.Failed("已有支付正在处理中，请勿重复付款")

        val request = Request(payNo = payNo, prepayId = prepayId)
        active = request
        // The work runs in scope, not the caller's job, so cancelling the caller stops only the
        // outer await and the lock stays held until this block ends.
        return scope.async(start = CoroutineStart.UNDISPATCHED) {
            // Clearing active first makes late responses drop out, and runCatching keeps a
            // throwing finish from skipping unlock.
            fun release() {
                active = null
                runCatching { finish() }
                mutex.unlock()
            }
            try {
                currentCoroutineContext().ensureActive()
                // A non-null result ends the payment at once; null means it waits for onResponse.
                val invocationResult = start(request.transaction)
                if (invocationResult != null) {
                    release()
                    return@async invocationResult
                }
                // With the default 120_000 ms, a response after two minutes finds active cleared
                // and is ignored, and the caller gets Pending.
                val result = withTimeoutOrNull(timeoutMillis) { request.result.await() } ?: PaymentSdkResult.Pending
                release()
                result
            } catch (error: CancellationException) {
                release()
                throw error
            } catch (_: Exception) {
                release()
                PaymentSdkResult.Failed("微信支付暂时不可用，请稍后重试")
            } catch (error: Throwable) {
                release()
                throw error
            }
        }.await()
    }

    fun onResponse(response: PayResp) {
        val request = active ?: return
        // Responses that carry identifiers of a different request are ignored.
        if (
            (!response.extData.isNullOrBlank() && response.extData != request.payNo) ||
            (!response.prepayId.isNullOrBlank() && response.prepayId != request.prepayId) ||
            (!response.transaction.isNullOrBlank() && response.transaction != request.transaction)
        ) return

        // A code such as -3 falls to else, which uses errStr when it is not blank and a default
        // message otherwise.
        val result = when (response.errCode) {
            0 -> PaymentSdkResult.Returned
            -2 -> PaymentSdkResult.Cancelled
            -4 -> PaymentSdkResult.Failed("微信支付授权失败，请检查应用配置")
            -5 -> PaymentSdkResult.Failed("当前微信版本不支持支付，请升级微信")
            else -> PaymentSdkResult.Failed(response.errStr?.takeIf(String::isNotBlank) ?: "微信支付未完成")
        }
        // Only the first completion counts, so a duplicate response keeps the earlier result.
        request.result.complete(result)
    }

    private class Request(val payNo: String, val prepayId: String) {
        val transaction: String = UUID.randomUUID().toString()
        val result = CompletableDeferred<PaymentSdkResult>()
    }
}
