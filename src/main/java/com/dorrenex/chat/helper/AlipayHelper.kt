/*
 * Runs Alipay SDK payments off the main thread and reports a mapped Result on the main thread. pay
 * starts a new thread and calls PayTask.payV2 with the signed order string. It then posts
 * parseResult's outcome, or a Failure for any exception, through a main-looper Handler to the
 * caller's callback. genMockOrderInfoFromServer supplies a placeholder signed order string for
 * testing.
 */
package com.dorrenex.chat.helper

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alipay.sdk.app.PayTask
import io.modifier.core.comm.context.AppContext as AppCtx

object AlipayHelper {
    /**
     * Created lazily on the main looper so every onResult call runs on the UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    sealed class Result {
        data class Success(val message: String) : Result()
        data class Failure(val message: String) : Result()
        data class Cancelled(val message: String) : Result()
        data class Pending(val message: String) : Result()
    }
    // 支付宝支付成功后的回调码：{"resultStatus":"9000"}

    //mock接口出返回，签名加密的字符串（注意，是返回的字符串，不是实际的参数）
    fun genMockOrderInfoFromServer(): String {
        return "partner=\"PID\"&seller_id=\"PID\"&out_trade_no=\"ORDER_123\"" +
                "&subject=\"测试商品\"&body=\"测试描述\"&total_amount=\"0.01\"" +
                "&notify_url=\"http://yourdomain.com/notify\"&service=\"mobile.securitypay.pay\"" +
                "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"" +
                "&sign=\"SIGNATURE\"&sign_type=\"RSA2\""
    }

    /**
     * @param orderInfo 从服务器返回的已签名数据
     */
    fun pay(orderInfo: String, onResult: (Result) -> Unit) {
        object : Thread() {
            override fun run() {
                try {
                    // PayTask is built on the current activity from AppCtx, and payV2 waits here
                    // for the payment flow to end.
                    val alipay = PayTask(AppCtx.activity)
                    val rawResult = alipay.payV2(orderInfo, true)
                    handler.post {
                        Log.d("AlipayHelper", "Raw result: $rawResult")
                        onResult(parseResult(rawResult))
                    }
                } catch (e: Exception) {
                    handler.post {
                        onResult(Result.Failure(e.message ?: "Unknown error"))
                    }
                }
            }
        }.start()
    }

    private fun parseResult(rawResult: Map<String, String>): Result {
        // A missing resultStatus becomes a Failure; only 9000 maps to Success, 8000 to Pending and
        // 6001 to Cancelled, while every other code maps to Failure.
        val resultStatus = rawResult["resultStatus"] ?: return Result.Failure("Empty response")

        return when (resultStatus) {
            "9000" -> Result.Success(rawResult["memo"] ?: "Payment success")
            "8000" -> Result.Pending("Payment pending")
            "4000" -> Result.Failure("Payment failed")
            "5000" -> Result.Failure("Repeat request")
            "6001" -> Result.Cancelled("User cancelled")
            "6002" -> Result.Failure("Network error")
            else -> Result.Failure("Unknown code: $resultStatus")
        }
    }
}
