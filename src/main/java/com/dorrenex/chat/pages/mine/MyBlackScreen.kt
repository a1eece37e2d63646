/*
 * Shows the blacklist page: navToMyBlackScreen pushes its route, and MyBlackScreen refreshes the
 * ContactVM blacklist pager on mount, then lists that pager's items under a back-only titled page.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.data.feature.user.ContactVM
import com.dorrenex.chat.nav.Destinations
import io.modifier.core.ui.core.hooks.useMountIo
import io.modifier.core.ui.core.kmpPaging.util.WithKMPRef
import io.modifier.core.ui.nav.core.Nav
import org.koin.compose.koinInject

fun navToMyBlackScreen() {
    Nav.to(Destinations.Mine.MyBlackScreenRoute)
}

@Composable
fun MyBlackScreen() {
    val scope = rememberCoroutineScope()
    // Resolved from Koin, so the pager used here comes from the container's ContactVM.
    val vm = koinInject<ContactVM>()

    // Reload the blacklist when the page is first shown
    useMountIo {
        vm.blackKmpPaging.refresh()
    }
    OnlyBackPage(
        title = "黑名单",
        values = PaddingValues(vertical = AppThemeHolder.config.gap),
    ) {
        // Lists the same pager refreshed above, with each row drawn by blackUserItemLambda.
        WithKMPRef(vm.blackKmpPaging, itemContent = blackUserItemLambda)
    }
}
