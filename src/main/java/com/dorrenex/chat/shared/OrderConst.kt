/*
 * Turns numeric order status and payment type values, taken from the protobuf enums, into Chinese
 * labels for display.
 */
package com.dorrenex.chat.shared

import io.modifier.kmp.chat.pb.PbOrderStatus
import io.modifier.kmp.chat.pb.PbPayType

object OrderConst {
    /**
     * Any status outside the four named values falls through to 未知.
     */
    fun statusStr(status: Int): String {
        return when (status) {
            Status.unpaid -> "未支付"
            Status.paid -> "已支付"
            Status.failed -> "支付失败"
            Status.refund -> "退款中"
            else -> "未知"
        }
    }

    /**
     * payTypeUnknown and any unrecognised number both map to 未知, so the label cannot tell them
     * apart.
     */
    fun payTypeStr(payType: Int): String {
        return when (payType) {
            PayType.unknown -> "未知"
            PayType.alipay -> "支付宝"
            PayType.wechat -> "微信"
            else -> "未知"
        }
    }

    object Status {
        val unpaid = PbOrderStatus.orderStatusUnpaid.value
        val paid = PbOrderStatus.orderStatusPaid.value
        val failed = PbOrderStatus.orderStatusFailed.value
        val refund = PbOrderStatus.orderStatusRefund.value
    }

    object PayType {
        val unknown = PbPayType.payTypeUnknown.value
        val alipay = PbPayType.payTypeAlipay.value
        val wechat = PbPayType.payTypeWechat.value
    }

}
