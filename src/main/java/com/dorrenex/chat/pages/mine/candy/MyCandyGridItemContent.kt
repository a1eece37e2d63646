package com.dorrenex.chat.pages.mine.candy

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.data.feature.candy.CandyVM

import kotlinx.coroutines.CoroutineScope

internal class MyCandyGridItemContent(
    private val items: List<CandyUseItem>,
    private val dialogState: DialogState,
    private val coroutineScope: CoroutineScope,
    private val candyVM: CandyVM,
    private val setCandyNum: (Float) -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        // Uses the list held by this class; the scope parameter is not used.
        val item = items[index]
        // The use action is only rebuilt when one of its inputs changes
        val useAction = remember(dialogState, item, coroutineScope, candyVM, setCandyNum) {
            ConfirmExchangeAction(
                dialogState,
                item,
                coroutineScope,
                candyVM,
                setCandyNum
            )
        }
        // Checkbox mode is always off for items built here.
        MyCandyForWoManScreenItem(
            item = item,
            selected = false,
            onClick = useAction
        )
    }

}
