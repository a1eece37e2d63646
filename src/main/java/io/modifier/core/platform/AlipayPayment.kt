/*
 * Runs a real Alipay payment on Android through a runner that shares AndroidPaymentGate's mutex,
 * so only one payment runs at a time.
 */
package io.modifier.core.platform

import com.alipay.sdk.app.PayTask
import io.modifier.core.comm.context.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 调用支付宝官方 SDK。
 */
internal object AlipayPayment {
    private val runner =
        AlipayPaymentRunner(inFlight = AndroidPaymentGate.inFlight)
    suspend fun pay(orderInfo: String): Map<String, String> =
        runner.pay(orderInfo) {
            // The activity is checked on the main thread. A finishing or destroyed activity counts
            // as absent and gives a 4000 result.
            val activity = withContext(Dispatchers.Main.immediate) {
                AppContext.activity?.takeUnless { it.isFinishing || it.isDestroyed }
            }
            if (activity == null) {
                alipayResult("4000", "当前页面不可用，请返回后重试")
            } else {
                // A null SDK result becomes an empty map, which the runner turns into 6004.
                PayTask(activity).payV2(orderInfo, true) ?: emptyMap()
            }
        }
}
