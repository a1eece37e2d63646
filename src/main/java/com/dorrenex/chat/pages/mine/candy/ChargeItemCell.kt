/*
 * Renders one cell of the charge grid. It looks up the item by index, marks it selected when it
 * equals the current choice, and passes MyCandyChargeItem a click action that is kept across
 * recompositions.
 */
package com.dorrenex.chat.pages.mine.candy

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.data.feature.order.OrderVM

import kotlinx.coroutines.CoroutineScope

internal class ChargeItemCell(
    private val items: List<CandyChargeItem>,
    private val chooseCharge: CandyChargeItem?,
    private val setChooseCharge: (CandyChargeItem) -> Unit,
    private val dialogState: DialogState,
    private val orderVM: OrderVM,
    private val scope: CoroutineScope
) {

    @Composable
    operator fun invoke(p1: LazyGridItemScope, idx: Int) {
        // idx must be a valid index into items, or this lookup throws.
        val item = items[idx]
        // This is an equality check, so a null choice leaves every cell unselected.
        val selected = chooseCharge == item
        // The action is keyed on all five inputs, so it is rebuilt only when one of them changes.
        val onClick = remember(setChooseCharge, item, dialogState, orderVM, scope) {
            ChargeClickAction(setChooseCharge, item, dialogState, orderVM, scope)
        }
        MyCandyChargeItem(item, selected, onClick)
    }

}
