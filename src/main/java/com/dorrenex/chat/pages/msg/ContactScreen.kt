/*
 * Builds the contacts page and the call that opens it. The screen gets a view model and collects
 * two things from it: the paged contacts and a contact count. It puts them in a back-only page,
 * with the count in the title and the paged items in a refreshable list.
 */
package com.dorrenex.chat.pages.msg

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems

import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.data.feature.user.ContactListViewModel
import com.dorrenex.chat.nav.Destinations

import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.paging.PagingRefreshList

/**
 * Pushes the contact route with no arguments, so every call opens the same screen.
 */
fun navToContactScreen() {
    Nav.to(Destinations.Msg.ContactScreenRoute)
}

/**
 * 通讯录：联系人总数在标题里，列表末尾留 50dp 空白。
 */
@Composable
fun ContactScreen() {
    // The factory lambda runs only when no view model of this type is held for the current owner,
    // so recomposition reuses the instance and its paging state.
    val viewModel: ContactListViewModel = viewModel { ContactListViewModel() }
    val contacts = viewModel.contactPaging.collectAsLazyPagingItems()
    // Collection pauses while the lifecycle is below STARTED, and the title uses the latest count;
    // for example, 12 gives 通讯录(12).
    val count by viewModel.contactCountFlow.collectAsStateWithLifecycle()
    OnlyBackPage(
        title = "通讯录($count)",
        values = PaddingValues(vertical = 10.dp),
    ) {
        PagingRefreshList(
            contacts,
            content = { item(content = contactSpacerItemLambda) },
            itemContent = contactUserItemLambda
        )
    }
}
