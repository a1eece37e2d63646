/*
 * Creates payment orders and drives them through the WeChat or Alipay SDK, then polls the order
 * status and refreshes the user profile once payment is confirmed. Each payment is bound to the
 * AccountSession captured at its start. After every suspension point, the code checks that this
 * session is still the current one, and if it is not, results are dropped and tips are suppressed.
 * createAndPay and simplePay both go through runPayment, which checks the channel and catches
 * failures. runPayment then calls payAndConfirm, which launches the SDK, polls the order status
 * and reports the outcome.
 */
package com.dorrenex.chat.data.feature.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.local.kv.accountForOperation
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import io.modifier.core.platform.PaymentSdkResult
import io.modifier.core.platform.WechatPayParams
import io.modifier.core.platform.payAlipay
import io.modifier.core.platform.supportsAlipay
import io.modifier.core.platform.supportsWechatPay
import io.modifier.core.platform.wechatDoPay
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbOrderCreateReq
import io.modifier.kmp.chat.pb.PbPayType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

class OrderVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {
    private val paymentOperation = PaymentOperation(viewModelScope)

    suspend fun isWechatPayAvailable(): Boolean {
        // Short-circuits, so the server is never asked when the platform lacks WeChat Pay support.
        return if (supportsWechatPay) {
            DorrenexHttp.apiResource.isWechatPayEnabled()
        } else {
            false
        }
    }

    suspend fun isTestCandyRechargeEnabled(): Boolean {
        return DorrenexHttp.apiResource.isTestCandyRechargeEnabled()
    }

    suspend fun sumCharge(): Double {
        return DorrenexHttp.apiResource.orderSumCharge()
    }

    /**
     * 创建支付订单
     */
    suspend fun createPayNo(req: PbOrderCreateReq): String {
        // A blank productId is derived from the request. Candy takes precedence over VIP, and
        // entry_fee is the fallback.
        val productId =
            req.productId.ifBlank {
                when {
                    // toInt truncates toward zero, so a chargeCandy of 12.7 gives "candy_12". A
                    // buyVipMonth of 3 with no candy would give "vip_3".
                    req.chargeCandy > 0f -> "candy_${req.chargeCandy.toInt()}"
                    req.buyVipMonth > 0 -> "vip_${req.buyVipMonth}"
                    else -> "entry_fee"
                }
            }
        return DorrenexHttp.apiResource.orderCreatePayNo(req.copy(productId = productId))
    }

    /**
     * 按指定渠道创建订单并拉起支付
     */
    suspend fun createAndPay(req: PbOrderCreateReq): Boolean {
        // Returns false without any tip when no account can be resolved for the operation.
        val account = accountForOperation() ?: return false
        val payType = req.payType
        return runPayment(account, payType) payment@{
            // Refuses to pay for a uid other than the captured account's, before any order is
            // created.
            if (req.uid != account.uid) return@payment false
            val payNo = createPayNo(req)
            // Stops before the SDK is launched if the server returned no order number or the user
            // switched accounts meanwhile.
            if (payNo.isBlank() || !isCurrentAccount(account)) return@payment false
            payAndConfirm(payNo, req.payType, account)
        }
    }

    /**
     * 按已有订单号拉起支付
     */
    suspend fun simplePay(payNo: String, payType: PbPayType = PbPayType.payTypeAlipay): Boolean {
        val account = accountForOperation() ?: return false
        return runPayment(account, payType) payment@{
            if (payNo.isBlank()) return@payment false
            payAndConfirm(payNo, payType, account)
        }
    }

    /**
     * Passes an onBusy callback to paymentOperation.run that shows an already-processing tip for
     * this account.
     */
    private suspend fun runPayment(
        account: AccountSession,
        payType: PbPayType,
        block: suspend () -> Boolean,
    ): Boolean = paymentOperation.run(
        onBusy = { notifyForAccount(account, "已有支付正在处理中") },
    ) payment@{
        if (!isCurrentAccount(account)) return@payment false
        return@payment try {
            val hasPayMethod =
                when (payType) {
                    PbPayType.payTypeWechat -> supportsWechatPay
                    PbPayType.payTypeAlipay -> supportsAlipay
                    else -> false
                }
            // Any payType other than WeChat or Alipay, or a channel the platform does not support,
            // fails here with a tip.
            if (!hasPayMethod) {
                notifyForAccount(account, "当前支付方式不可用，请选择其他方式")
                return@payment false
            }
            // Runs the payment steps with the account session added to the coroutine context.
            withContext(account) { block() }
        } catch (ce: CancellationException) {
            throw ce
        } catch (_: Exception) {
            // Any other failure, including network errors, is reported as unconfirmed rather than
            // failed, because the charge may already have gone through.
            notifyForAccount(account, "支付结果暂未确认，请稍后查看账户")
            false
        }
    }

    /**
     * 调起支付（微信 SDK 或支付宝 SDK），之后校验订单状态，确认后刷新账户，返回是否真正支付成功。
     *
     * 支付结果处理策略：
     * - Returned / Pending → 轮询订单状态（最多10次）
     * - 其他结果 → 轮询订单状态（1次）
     * - Cancelled → 提示用户已取消
     * - Failed → 提示失败原因
     */
    internal suspend fun payAndConfirm(
        payNo: String,
        payType: PbPayType,
        account: AccountSession,
    ): Boolean {
        // A null pay response aborts silently, with no tip.
        val payResp = DorrenexHttp.apiResource.orderPay(payNo, payType) ?: return false
        if (!isCurrentAccount(account)) return false
        val sdkResult =
            when (payType) {
                PbPayType.payTypeWechat -> {
                    val wechatPayInfo = payResp.wechat
                    if (wechatPayInfo != null) {
                        // A null result from wechatDoPay is treated the same as missing
                        // parameters.
                        wechatDoPay(
                            params =
                                WechatPayParams(
                                    appId = wechatPayInfo.appId,
                                    partnerId = wechatPayInfo.partnerId,
                                    prepayId = wechatPayInfo.prepayId,
                                    packageValue = wechatPayInfo.packageValue,
                                    nonceStr = wechatPayInfo.nonceStr,
                                    timeStamp = wechatPayInfo.timeStamp,
                                    sign = wechatPayInfo.sign,
                                ),
                            payNo = payNo,
                        ) ?: PaymentSdkResult.Failed("微信支付参数缺失")
                    } else {
                        PaymentSdkResult.Failed("微信支付参数缺失")
                    }
                }

                PbPayType.payTypeAlipay -> {
                    payAlipay(payResp.alipayInfo)
                }

                else -> {
                    PaymentSdkResult.Failed("暂不支持此支付方式")
                }
            }
        if (!isCurrentAccount(account)) return false
        // Returned or Pending mean the SDK handed control back without a final answer, so polling
        // gets 10 attempts. Cancelled or Failed get a single check, in case the server still
        // recorded payment.
        val maxRetries =
            when (sdkResult) {
                is PaymentSdkResult.Returned -> 10
                is PaymentSdkResult.Pending -> 10
                else -> 1
            }
        val confirmStatus =
            awaitPaymentConfirmation(
                payNo = payNo,
                attempts = maxRetries,
                load = { orderNo ->
                    if (!isCurrentAccount(account)) {
                        null
                    } else {
                        DorrenexHttp.apiResource.orderStatus(orderNo)
                    }
                },
            )
        if (!isCurrentAccount(account)) return false
        // Tip precedence: a closed order wins over the SDK result. Next come cancellation and then
        // the SDK's failure message. Anything else, such as a Returned result whose polling never
        // confirmed, gets the still-confirming warning.
        if (confirmStatus != PaymentConfirmation.Confirmed) {
            notifyForAccount(
                account,
                when {
                    confirmStatus == PaymentConfirmation.Closed -> "订单已关闭，请重新下单"
                    sdkResult is PaymentSdkResult.Cancelled -> "已取消支付"
                    sdkResult is PaymentSdkResult.Failed -> sdkResult.message
                    else -> "支付结果确认中，到账后将自动更新，请勿重复付款"
                },
            )
            return false
        }
        // A refresh failure is swallowed, so a confirmed payment is not turned into a failure.
        refreshPaidAccount(account)
        notifyForAccount(account, "支付成功")
        // Can return false even after a confirmed payment if the account switched during the
        // refresh.
        return isCurrentAccount(account)
    }

    /**
     * Uses identity rather than equality, so a fresh session object from a re-login counts as a
     * different account even with the same uid.
     */
    internal fun isCurrentAccount(account: AccountSession): Boolean = KVHolder.session.value === account

    /**
     * Tips for a stale account are dropped so they never appear under another user's session.
     */
    private fun notifyForAccount(account: AccountSession, message: String) {
        if (isCurrentAccount(account)) {
            TipNotifier.notifyTipEvent(message)
        }
    }

    private suspend fun refreshPaidAccount(account: AccountSession) {
        try {
            if (isCurrentAccount(account)) {
                UserCache.refreshSelfByNet()
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (_: Exception) {
            // 刷新本地账户资料失败不影响已确认的支付结果
        }
    }
}
