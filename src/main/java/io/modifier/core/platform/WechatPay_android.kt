package io.modifier.core.platform

/**
 * Always true on Android; payment goes through WechatPayment.
 */
actual val supportsWechatPay: Boolean = true

actual suspend fun wechatDoPay(
    params: WechatPayParams,
    payNo: String,
): PaymentSdkResult = WechatPayment.pay(params, payNo)
