/*
 * Opens a confirm dialog asking whether to spend the item's candy count on its title. The
 * right-hand button starts the exchange through ExchangeCandyLaunch.
 */
package com.dorrenex.chat.pages.mine.candy

import androidx.compose.ui.text.buildAnnotatedString

import com.dorrenex.chat.comm.showConfirmDlg
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.data.feature.candy.CandyVM

import kotlinx.coroutines.CoroutineScope

internal class ConfirmExchangeAction(
    private val dialogState: DialogState,
    private val item: CandyUseItem,
    private val scope: CoroutineScope,
    private val candyVM: CandyVM,
    private val setCandyNum: (Float) -> Unit
) : () -> Unit {

    override operator fun invoke() {
        dialogState.showConfirmDlg(
            buildAnnotatedString {
                // The text is built from item.candyNum and item.title at the moment the action
                // runs.
                append("消耗${item.candyNum} 兑换 ${item.title}?")
            },
            onRightClick = ExchangeCandyLaunch(scope, candyVM, item, setCandyNum)
        )
    }

}
