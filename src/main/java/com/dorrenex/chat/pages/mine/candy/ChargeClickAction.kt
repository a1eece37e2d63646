/*
 * Handles a click on one charge item by marking it chosen, then opening the pay dialog for the
 * item's amount.
 */
package com.dorrenex.chat.pages.mine.candy

import com.dorrenex.chat.comm.showPayDlg
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.data.feature.order.OrderVM

import kotlinx.coroutines.CoroutineScope

internal class ChargeClickAction(
    private val setChooseCharge: (CandyChargeItem) -> Unit,
    private val item: CandyChargeItem,
    private val dialogState: DialogState,
    private val orderVM: OrderVM,
    private val scope: CoroutineScope
) : () -> Unit {

    override operator fun invoke() {
        // This runs before the dialog opens, and the pay type callback later builds its order from
        // this same item.
        setChooseCharge(item)
        dialogState.showPayDlg(
            item.money.toFloat(),
            WechatPayAvailabilityCheck(orderVM), PayTypeSelectedAction(scope, orderVM, item)
        )
    }

}
