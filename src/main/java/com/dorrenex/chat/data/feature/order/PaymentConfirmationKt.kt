/*
 * Polls an order's status by pay number until the payment is settled or the attempts run out.
 */
@file:JvmName("PaymentConfirmationKt")

package com.dorrenex.chat.data.feature.order

import io.modifier.kmp.chat.pb.PbOrderStatus
import io.modifier.kmp.chat.pb.PbOrderStatusResp

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

/**
 * 轮询订单状态，直到确认支付结果或查询次数用尽。
 */
suspend fun awaitPaymentConfirmation(
    payNo: String,
    attempts: Int,
    load: suspend (String) -> PbOrderStatusResp?,
): PaymentConfirmation {
    // Returns Pending without calling load.
    if (payNo.isBlank() || attempts <= 0) return PaymentConfirmation.Pending
    repeat(attempts) { index ->
        val status = try {
            load(payNo)
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that polling stops. Any other failure counts as an
            // unanswered attempt.
            throw error
        } catch (error: Exception) {
            null
        }
        // A null result or a response for another pay number is ignored.
        if (status?.payNo == payNo) {
            // An order that is paid but not fulfilled keeps polling.
            if (status.status == PbOrderStatus.orderStatusPaid && status.fulfilled) {
                return PaymentConfirmation.Confirmed
            }
            if (status.status == PbOrderStatus.orderStatusFailed ||
                status.status == PbOrderStatus.orderStatusRefund
            ) {
                return PaymentConfirmation.Closed
            }
        }
        // No wait follows the last attempt, so attempts = 3 waits twice, 4 seconds in total.
        if (index < attempts - 1) {
            delay(2000L)
        }
    }
    return PaymentConfirmation.Pending
}
