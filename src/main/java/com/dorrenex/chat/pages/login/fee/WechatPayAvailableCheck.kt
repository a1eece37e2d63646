/*
 * Callable wrapper that suspends while asking OrderVM's isWechatPayAvailable for its result.
 */
package com.dorrenex.chat.pages.login.fee

import com.dorrenex.chat.data.feature.order.OrderVM

class WechatPayAvailableCheck(private val orderVM: OrderVM) {
    suspend operator fun invoke(): Boolean {
        return orderVM.isWechatPayAvailable()
    }
}
