/*
 * Builds an order request for the VIP price option picked from vipList, passes it to
 * OrderVM.createAndPay, and leaves the screen when that call reports completion.
 */
package com.dorrenex.chat.pages.vip

import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.data.local.kv.KVHolder

import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbOrderCreateReq
import io.modifier.kmp.chat.pb.PbPayType

internal suspend fun payVipOrder(checkedIndex: Int, orderVM: OrderVM, payType: PbPayType) {
    // The loading tip is cleared in finally, so it is hidden even if the lookup or the payment
    // call throws.
    TipNotifier.notifyLoadingEvent(true)
    try {
        val priceBeans = vipList
        // checkedIndex must be a valid index into vipList, or get throws before any request is
        // sent.
        val priceBean = priceBeans.get(checkedIndex)
        val req = PbOrderCreateReq(
            uid = KVHolder.uid,
            payType = payType,
            money = priceBean.discountPrice.toDouble(),
            buyVipMonth = priceBean.vipMonth
        )
        val finish = orderVM.createAndPay(req)
        // If createAndPay returns false, the user stays on the page.
        if (finish) {
            Nav.back()
        }
    } finally {
        TipNotifier.notifyLoadingEvent(false)
    }
}
