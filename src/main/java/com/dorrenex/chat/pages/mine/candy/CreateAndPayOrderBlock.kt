package com.dorrenex.chat.pages.mine.candy

import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.data.local.kv.KVHolder

import io.modifier.kmp.chat.pb.PbOrderCreateReq
import io.modifier.kmp.chat.pb.PbPayType

import kotlinx.coroutines.CoroutineScope

internal class CreateAndPayOrderBlock(
    private val orderVM: OrderVM,
    private val item: CandyChargeItem,
    private val payType: PbPayType
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The uid is read from KVHolder when the block runs, not when the item was chosen. The
        // item's candy count goes in the chargeCandy field.
        val pbOrderCreateReq = PbOrderCreateReq(
            uid = KVHolder.uid,
            payType = payType,
            money = item.money,
            chargeCandy = item.candyNum.toFloat()
        )
        orderVM.createAndPay(pbOrderCreateReq)
    }

}
