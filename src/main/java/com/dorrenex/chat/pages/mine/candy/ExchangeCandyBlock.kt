/*
 * Sends the exchange request for one item. If it succeeds, it shows a tip and reloads the user's
 * candy total from the network.
 */
package com.dorrenex.chat.pages.mine.candy

import com.dorrenex.chat.data.feature.candy.CandyVM
import com.dorrenex.chat.data.process.cache.UserCache

import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbCandyRequest

internal class ExchangeCandyBlock(
    private val candyVM: CandyVM,
    private val item: CandyUseItem,
    private val setCandyNum: (Float) -> Unit
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val pbCandyRequest = PbCandyRequest(title = item.title, candyNum = item.candyNum.toFloat(), vipT = item.vipMs.toInt())
        val exchanged = candyVM.exchangeVip(pbCandyRequest)
        if (exchanged) {
            TipNotifier.notifyTipEvent("兑换成功")
            // If the refresh returns null, setCandyNum is not called and the shown count stays as
            // it was.
            UserCache.refreshSelfByNet()?.let {
                setCandyNum.invoke(it.candy)
            }
        }
    }

}
