/*
 * Called with the pay type picked in the pay dialog. It launches a coroutine that creates and pays
 * an order for this item using that type.
 */
package com.dorrenex.chat.pages.mine.candy

import com.dorrenex.chat.data.feature.order.OrderVM

import io.modifier.kmp.chat.pb.PbPayType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PayTypeSelectedAction(
    private val scope: CoroutineScope,
    private val orderVM: OrderVM,
    private val item: CandyChargeItem
) : (PbPayType) -> Unit {

    override fun invoke(payType: PbPayType) {
        scope.launch(block = CreateAndPayOrderBlock(orderVM, item, payType))
    }

}
