/*
 * Starts a WeChat Pay order and routes its result back through a shared session. pay checks the
 * order fields and the current activity on the main thread, then passes two lambdas to the
 * session: start creates and registers the WeChat API and sends the request, and finish detaches
 * that API. The start step saves the app id, which savedAppId reads back later. onResponse passes
 * only PayResp callbacks on to the same session.
 */
package io.modifier.core.platform

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.modifier.core.comm.context.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

object WechatPayment {
    /**
     * The session's lock is AndroidPaymentGate.inFlight, so it is shared with any other code that
     * uses that gate. The SupervisorJob keeps a failed child from cancelling the scope.
     */
    private val session = WechatPaymentSession(
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
        mutex = AndroidPaymentGate.inFlight
    )

    /**
     * Returns an empty string until start has saved an app id at least once.
     */
    fun savedAppId(context: Context): String =
        context.getSharedPreferences("wechat_payment", Context.MODE_PRIVATE).getString("appId", "").orEmpty()

    suspend fun pay(params: WechatPayParams, payNo: String): PaymentSdkResult = withContext(Dispatchers.Main.immediate) {
        val values = listOf(params.appId, params.partnerId, params.prepayId, params.nonceStr, params.sign)
        if (payNo.isBlank() || values.any(String::isBlank)) return@withContext PaymentSdkResult.Failed("微信支付参数不完整")
        // A timestamp that is not a number, such as "abc", becomes 0 and is rejected on the next
        // line.
        val timestamp = params.timeStamp.toLongOrNull() ?: 0L
        if (timestamp <= 0L || params.packageValue != "Sign=WXPay") return@withContext PaymentSdkResult.Failed("微信支付参数不完整")
        val sourceActivity = AppContext.activity
        if (sourceActivity == null || sourceActivity.isFinishing || sourceActivity.isDestroyed) return@withContext PaymentSdkResult.Failed("当前页面不可用，请返回后重试")
        // The API and the preferences use the application context, not the activity object itself.
        val context = sourceActivity.applicationContext
        // Kept outside start so finish can detach the API even after an early failure; it stays
        // null if createWXAPI never ran.
        var api: IWXAPI? = null
        session.pay(
            payNo = payNo,
            prepayId = params.prepayId,
            start = {
                val createdApi = WXAPIFactory.createWXAPI(context, params.appId, true).also { api = it }
                if (!createdApi.isWXAppInstalled) return@pay PaymentSdkResult.Failed("请先安装微信")
                // Minimum WeChat API level that supports payment
                if (createdApi.wxAppSupportAPI < 0x22000001) return@pay PaymentSdkResult.Failed("当前微信版本不支持支付，请升级微信")
                if (!createdApi.registerApp(params.appId)) return@pay PaymentSdkResult.Failed("微信支付注册失败")
                context.getSharedPreferences("wechat_payment", Context.MODE_PRIVATE).edit().putString("appId", params.appId).apply()
                val request = PayReq().apply {
                    appId = params.appId
                    partnerId = params.partnerId
                    prepayId = params.prepayId
                    packageValue = params.packageValue
                    nonceStr = params.nonceStr
                    timeStamp = params.timeStamp
                    sign = params.sign
                    // The payment number is sent as extData, and transaction is the value the
                    // session passes into start.
                    extData = payNo
                    transaction = it
                }
                if (!request.checkArgs()) return@pay PaymentSdkResult.Failed("微信支付参数无效")
                createdApi.sendReq(request).let { accepted ->
                    if (!accepted) PaymentSdkResult.Failed("无法打开微信支付")
                    else null
                }
            },
            finish = { api?.detach() }
        )
    }

    /**
     * Responses of any other type are ignored.
     */
    fun onResponse(response: BaseResp) {
        if (response is PayResp) session.onResponse(response)
    }
}
