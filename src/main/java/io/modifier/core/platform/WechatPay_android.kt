/*
 * On Android, WeChat Pay is supported, and payment is delegated to WechatPayment.
 */
package io.modifier.core.platform

val supportsWechatPay: Boolean = true

suspend fun wechatDoPay(
    params: WechatPayParams,
    payNo: String,
): PaymentSdkResult = WechatPayment.pay(params, payNo)
