/*
 * On Android, Alipay is supported and payment goes to AlipayPayment.
 */
package io.modifier.core.platform

internal val supportsAlipay: Boolean = true

internal suspend fun alipayDoPay(orderInfo: String): Map<String, String> =
    AlipayPayment.pay(orderInfo)
