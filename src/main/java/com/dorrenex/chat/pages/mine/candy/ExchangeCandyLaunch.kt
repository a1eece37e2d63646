/*
 * Starts the exchange in a new coroutine on the given scope, so the dialog click returns at once
 * while the request runs.
 */
package com.dorrenex.chat.pages.mine.candy

import com.dorrenex.chat.data.feature.candy.CandyVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ExchangeCandyLaunch(
    private val scope: CoroutineScope,
    private val candyVM: CandyVM,
    private val item: CandyUseItem,
    private val setCandyNum: (Float) -> Unit
) : () -> Unit {

    override operator fun invoke() {
        scope.launch(block = ExchangeCandyLoadingBlock(candyVM, item, setCandyNum))
    }

}
