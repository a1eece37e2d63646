/*
 * Shows the candy history as a paged, refreshable list inside a page with only a back action,
 * reached through the route helper.
 */
package com.dorrenex.chat.pages.mine.candy

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems

import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.data.feature.candy.CandyLogViewModel
import com.dorrenex.chat.nav.Destinations

import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.paging.PagingRefreshList

fun navToCandyLogScreen() {
    Nav.to(Destinations.Mine.CandyLogScreenRoute)
}

@Composable
fun CandyLogScreen() {
    // The factory runs only when no stored instance exists, so recompositions reuse one paging
    // flow.
    val viewModel: CandyLogViewModel = viewModel { CandyLogViewModel() }
    // Turns the paging flow into lazy items that the list reads and refreshes.
    val candyLogs = viewModel.candyPaging.collectAsLazyPagingItems()
    OnlyBackPage(
        title = "糖果记录",
        values = PaddingValues(vertical = 10.dp),
    ) {
        PagingRefreshList(candyLogs, itemContent = candyLogItemLambda)
    }
}
