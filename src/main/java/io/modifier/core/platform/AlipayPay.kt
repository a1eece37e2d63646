/*
 * Turns an Alipay payment into a PaymentSdkResult. payAlipay hands orderInfo to the platform
 * alipayDoPay and parses the status map it returns. Parsing trims resultStatus and memo, and uses
 * memo as the failure text only when it is non-empty.
 */
package io.modifier.core.platform

/**
 * 支付宝真实支付入口。
 *
 * 结果由 Alipay SDK 返回后再解析，敏感 orderInfo 不写入日志。
 */
suspend fun payAlipay(orderInfo: String): PaymentSdkResult =
    parseAlipayResult(alipayDoPay(orderInfo))

internal fun parseAlipayResult(rawResult: Map<String, String>): PaymentSdkResult {
    val statusCode = rawResult["resultStatus"]?.trim()
    // A missing or blank status is a failure, not pending: a map holding only memo yields Failed
    // with the fixed text.
    if (statusCode.isNullOrEmpty()) {
        return PaymentSdkResult.Failed("支付结果为空，请稍后查看订单")
    }
    val rawMessage = rawResult["memo"]?.trim()?.takeIf { it.isNotEmpty() }
    // Unknown codes fall to else, which puts the code in the message, while 5001 ignores memo.
    return when (statusCode) {
        "9000" -> PaymentSdkResult.Returned
        "6001" -> PaymentSdkResult.Cancelled
        "6002", "6004", "8000" -> PaymentSdkResult.Pending
        "4000" -> PaymentSdkResult.Failed(rawMessage ?: "支付失败，请重试")
        "5000" -> PaymentSdkResult.Failed(rawMessage ?: "已有支付正在处理中，请稍后再试")
        "5001" -> PaymentSdkResult.Failed("无法打开支付宝，请确认已安装鸿蒙版支付宝，或选择其他支付方式")
        "NOT_CONFIGURED", "CONFIGURATION_ERROR", "INVALID_ORDER", "NATIVE_BRIDGE_UNAVAILABLE" ->
            PaymentSdkResult.Failed(rawMessage ?: "当前支付方式不可用，请稍后再试")
        "INVALID_PARAMETERS", "UNSUPPORTED_PLATFORM", "PAYMENT_BUSY", "DUPLICATE_PAY" ->
            PaymentSdkResult.Failed(rawMessage ?: "当前支付方式不可用，请稍后再试")
        "SDK_ERROR" -> PaymentSdkResult.Pending
        else -> PaymentSdkResult.Failed("无法识别支付结果：$statusCode，请稍后查看订单")
    }
}
