/*
 * pay first checks for cancellation and rejects a blank orderInfo with 4000. It then try-locks the
 * mutex and, without waiting, returns 5000 if another payment holds it. The SDK call runs on
 * workerDispatcher. A result with no resultStatus, or any exception other than cancellation,
 * becomes 6004, which parseAlipayResult maps to Pending.
 */
package io.modifier.core.platform

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/** SDK 调用边界：串行、后台执行，并把"跳转后未返回"收敛为待确认。 */
internal class AlipayPaymentRunner(
    private val workerDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val inFlight: Mutex = Mutex(),
) {
    suspend fun pay(
        orderInfo: String,
        callSdk: suspend () -> Map<String, String>,
    ): Map<String, String> {
        coroutineContext.ensureActive()
        if (orderInfo.isBlank()) return alipayResult("4000", "支付宝支付参数为空，请重新下单")
        // The lock is taken only after the early returns, so those paths never unlock, and finally
        // releases it on every later exit.
        if (!inFlight.tryLock()) return alipayResult("5000", "已有支付正在处理中，请勿重复付款")
        return try {
            withContext(workerDispatcher) {
                val result = callSdk()
                if (result["resultStatus"].isNullOrBlank()) alipayResult("6004", "支付结果暂未确认，请稍后查看订单") else result
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine stops instead of receiving a
            // result.
            throw e
        } catch (e: Exception) {
            alipayResult("6004", "支付结果暂未确认，请稍后查看订单")
        } finally {
            inFlight.unlock()
        }
    }
}
