/*
 * This is the coroutine body started by ExchangeCandyLaunch. It hands ExchangeCandyBlock to
 * TipNotifier.wrapLoading, so the exchange runs inside that loading wrapper.
 */
package com.dorrenex.chat.pages.mine.candy

import com.dorrenex.chat.data.feature.candy.CandyVM

import io.modifier.core.ui.TipNotifier

import kotlinx.coroutines.CoroutineScope

internal class ExchangeCandyLoadingBlock(
    private val candyVM: CandyVM,
    private val item: CandyUseItem,
    private val setCandyNum: (Float) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        TipNotifier.wrapLoading(ExchangeCandyBlock(candyVM, item, setCandyNum))
    }

}
