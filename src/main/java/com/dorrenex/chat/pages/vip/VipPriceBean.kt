/*
 * Holds one VIP price option; payVipOrder charges its discountPrice for vipMonth months.
 */
package com.dorrenex.chat.pages.vip

data class VipPriceBean(
    val title: String,
    val dayPrice: Float,
    val discountPrice: Float,
    val originPrice: Float = 0F,
    val vipMonth: Int = 0,
    val limitDiscount: Boolean = false
)
