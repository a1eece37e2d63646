/*
 * Outcome of polling an order's payment status.
 */
package com.dorrenex.chat.data.feature.order

/** 支付确认结果。 */
enum class PaymentConfirmation {
    Confirmed,
    Closed,
    Pending,
}
