/*
 * Creates and pays an order for the stored uid and fee amount with the chosen pay type, then
 * navigates to the root screen.
 */
package com.dorrenex.chat.pages.login.fee

import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbOrderCreateReq
import io.modifier.kmp.chat.pb.PbPayType

suspend fun payAndLeave(orderVM: OrderVM, payType: PbPayType) {
    val uid = KVHolder.uid
    val createOrderReq = PbOrderCreateReq(
        uid,
        payType,
        KVHolder.feeMoney
    )
    val payRes = orderVM.createAndPay(createOrderReq)
    // On a false result nothing navigates, so the current screen stays.
    if (payRes) {
        Nav.offAllTo(Destinations.RootScreenRoute)
    }
}
