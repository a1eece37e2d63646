/*
 * Holds one order as raw fields plus display strings derived from them when the object is built.
 */
package com.dorrenex.chat.shared.beans

import io.modifier.compat.time.toDateStr
import com.dorrenex.chat.shared.OrderConst
import kotlinx.serialization.Serializable

/**
 * The string fields default from the earlier constructor values, so copy() that changes createMs,
 * payMs, status or payType keeps the old strings unless they are passed too.
 */
@Serializable
data class OrderResp(

    val id: String = "", //订单id
    val uid: String = "",
    val money: Double = 0.0, // 支付金额
    val status: Int = 0,
    val payMs: Long = 0, // 支付时间
    val payType: Int = 0, // 交易类型
    val payNo: String = "", // 三方支付订单号
    val chargeCandy: Float = 0.0F, // 充值糖果数
    val payToUserId: String = "",  // 支付给代理商的用户
    val buyVipMonth: Int = 0, // 购买会员月份

    val createMs: Long = 0, // 创建时间
    val createMsStr: String = createMs.toDateStr(),

    val payMsStr: String = payMs.toDateStr(),
    val statusStr: String = OrderConst.statusStr(status),
    val payTypeStr: String = OrderConst.payTypeStr(payType)
)
