/*
 * A suspending check passed to the pay dialog that returns orderVM.isWechatPayAvailable()
 * unchanged.
 */
package com.dorrenex.chat.pages.mine.candy

import com.dorrenex.chat.data.feature.order.OrderVM

internal class WechatPayAvailabilityCheck(
    private val orderVM: OrderVM
) : suspend () -> Boolean {

    override suspend fun invoke(): Boolean = orderVM.isWechatPayAvailable()

}
